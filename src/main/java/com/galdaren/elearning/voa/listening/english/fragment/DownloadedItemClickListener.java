/*
 * Opens the player for a tapped downloaded lesson and may then show an interstitial ad. The click
 * replaces the shared ListLessonsActivity.lessons queue with a copy of the fragment's list and
 * starts PlayViewActivity with the category, index and plain-text title. Its two ad counters live
 * on the fragment, so they last across clicks.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;

class DownloadedItemClickListener implements SlideAndDragListView.OnListItemClickListener {

    final DownloadedLessonsFragment fragment;

    DownloadedItemClickListener(DownloadedLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemClick(View view, int i) {

        view.setBackgroundResource(R.drawable.bg_sub_item);
        // This is a copy, not the fragment's list itself, so DownloadedDeleteListener has to
        // remove deleted rows from both lists.
        ListLessonsActivity.lessons = new ArrayList<>(fragment.downloadedLessons);
        Intent intent = new Intent(fragment.getActivity(), PlayViewActivity.class);
        intent.putExtra("category", fragment.category);
        intent.putExtra("index", i);
        // Html.fromHtml turns any markup in the stored title into plain text for the extra.
        intent.putExtra("title", Html.fromHtml(((Lesson) fragment.downloadedLessons.get(i)).getTitle()).toString());
        // The fragment's onActivityResult refreshes the mini player when the player returns,
        // whatever the request code.
        fragment.startActivityForResult(intent, 1000);
        PlayerUtils.stopSpinner();
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        // every second click shows an interstitial, alternating which network is tried first
        if (fragment.clickCount % 2 == 0 && PlayerUtils.adsEnabled) {
            // adCounter is 0 on the first ad attempt, so Facebook is tried first; on the next
            // attempt AdMob is tried first, and so on.
            if (fragment.adCounter % 2 == 0) {
                if (fragment.facebookInterstitial != null && fragment.facebookInterstitial.isAdLoaded()) {
                    fragment.facebookInterstitial.show();
                } else if (fragment.interstitialAd != null && fragment.interstitialAd.isLoaded()) {
                    fragment.interstitialAd.show();
                }

            } else {
                if (fragment.interstitialAd != null && fragment.interstitialAd.isLoaded()) {
                    fragment.interstitialAd.show();
                } else if (fragment.facebookInterstitial != null && fragment.facebookInterstitial.isAdLoaded()) {
                    fragment.facebookInterstitial.show();
                }

            }

            // Advances even when neither ad was loaded, so the order alternates per attempt, not
            // per ad shown.
            fragment.adCounter++;
        }

        // Counted after the check, so the very first click (clickCount 0) is one that tries an ad.
        fragment.clickCount++;


    }

}
