/*
 * Opens the tapped lesson in PlayViewActivity and, on some taps, shows an interstitial ad. The
 * chosen position and the copied list become the player's shared state, which the playback classes
 * read through PlayViewActivity.currentIndex.
 */
package com.galdaren.elearning.voa.listening.english;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

class LessonItemClickListener implements AdapterView.OnItemClickListener {
    final ListLessonsActivity activity;

    LessonItemClickListener(ListLessonsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // resultPending blocks further taps once a launch has started, so a double tap opens only
        // one player screen; this listener never clears the flag.
        if (!activity.resultPending) {
            activity.resultPending = true;
            // A copy is taken so that later changes to currentLessons do not shift the list the
            // player walks through.
            ListLessonsActivity.lessons = new ArrayList<Lesson>(activity.currentLessons);
            Intent intent = new Intent(activity.getBaseContext(), PlayViewActivity.class);
            intent.putExtra("category", activity.category);
            intent.putExtra("index", position);
            // Html.fromHtml strips markup from the stored title, so the extra holds plain text.
            intent.putExtra("title", Html.fromHtml(ListLessonsActivity.lessons.get(position).getTitle()).toString());
            activity.startActivityForResult(intent, 1000);
            PlayerUtils.stopSpinner();
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            // On every second click, show an interstitial, alternating which ad source is tried first
            if (activity.clickCount % 2 == 0 && PlayerUtils.adsEnabled) {
                // clickCount counts every accepted tap; adCounter counts only the even taps,
                // so the ad source tried first alternates between them.
                if (activity.adCounter % 2 == 0) {
                    if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
                        activity.facebookInterstitial.show();
                    } else if (activity.interstitialAd != null && activity.interstitialAd.isLoaded())
                        activity.interstitialAd.show();
                } else {
                    if (activity.interstitialAd != null && activity.interstitialAd.isLoaded())
                        activity.interstitialAd.show();
                    else if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded())
                        activity.facebookInterstitial.show();
                }
                // If both counters start at zero, the taps with clickCount 0, 2 and 4 try ads,
                // trying facebookInterstitial first, then interstitialAd first, then
                // facebookInterstitial first again; adCounter advances even when neither ad was
                // loaded.
                activity.adCounter++;
            }
            activity.clickCount++;
        }
    }
}
