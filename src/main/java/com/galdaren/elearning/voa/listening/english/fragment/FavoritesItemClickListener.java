/*
 * Opens the player for a tapped favorite. The fragment's favorites are copied into the shared
 * playback list, and PlayViewActivity starts with the category "favorites", the position and a
 * plain-text title. The listener may then show an interstitial ad and advances the fragment's
 * click and ad counters.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;

class FavoritesItemClickListener implements SlideAndDragListView.OnListItemClickListener {

    final FavoriteLessonsFragment fragment;

    FavoritesItemClickListener(FavoriteLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), PlayViewActivity.class);
        // This is a copy, so later removals from favoriteLessons do not reach the shared list by
        // themselves; the delete listener edits both.
        ListLessonsActivity.lessons = new ArrayList<>(fragment.favoriteLessons);
        intent.putExtra("category", "favorites");
        intent.putExtra("index", position);
        // Html.fromHtml strips markup from the stored title before it is passed on.
        intent.putExtra("title", Html.fromHtml(fragment.favoriteLessons.get(position).getTitle()).toString());
        fragment.startActivityForResult(intent, 1001);
        PlayerUtils.stopSpinner();
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        // On every other launch show an interstitial, alternating which ad is tried first
        if (fragment.clickCount % 2 == 0 && PlayerUtils.adsEnabled) {

            // Example: the first click (clickCount 0, adCounter 0) tries facebookInterstitial
            // first, and the second click shows nothing. The third click (adCounter 1) tries
            // interstitialAd first.
            if (fragment.adCounter % 2 == 0) {
                if (fragment.facebookInterstitial != null && fragment.facebookInterstitial.isAdLoaded())
                    fragment.facebookInterstitial.show();
                else {
                    if (fragment.interstitialAd != null && fragment.interstitialAd.isLoaded()) {
                        fragment.interstitialAd.show();
                    }
                }
            } else {
                if (fragment.interstitialAd != null && fragment.interstitialAd.isLoaded()) {
                    fragment.interstitialAd.show();
                } else {
                    if (fragment.facebookInterstitial != null && fragment.facebookInterstitial.isAdLoaded())
                        fragment.facebookInterstitial.show();
                }
            }
            // The counter goes up even when neither ad was loaded, so the order still flips on the
            // next ad turn.
            fragment.adCounter++;
        }
        fragment.clickCount++;
        fragment.navigating = true;
    }
}
