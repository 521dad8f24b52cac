/*
 * Opens the full PlayViewActivity screen for the current lesson when the mini player is tapped,
 * passing category, index and a plain-text title as extras. The shared player is kept while it
 * plays and released while it is paused. The rotating disc is stopped before the new screen slides
 * up.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.tdapps.voalisteningenglish.R;

class OpenPlayerClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Fragment fragment;

    OpenPlayerClickListener(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Requires a non-null lesson list and a currentIndex inside it; nothing here checks the
        // range.
        Lesson lesson=ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);

        Intent intent = new Intent(activity, PlayViewActivity.class);
        intent.putExtra("category", lesson.getCategory());
        intent.putExtra("index", PlayViewActivity.currentIndex);

        if (PlayViewActivity.mediaPlayer!=null&&PlayViewActivity.mediaPlayer.isPlaying())
        {

            // The key_load_audio extra is added, as false, only while audio plays. A paused player
            // is released and cleared instead, and with no player neither happens.
            intent.putExtra("key_load_audio", false);
        }
        else if (PlayViewActivity.mediaPlayer!=null)
        {
            PlayViewActivity.mediaPlayer.release();
            PlayViewActivity.mediaPlayer=null;
        }
        // Html.fromHtml strips markup and decodes entities, so a stored title "A &amp; B" travels
        // as "A & B".
        intent.putExtra("title", Html.fromHtml(lesson.getTitle()).toString());
        // Starting through the fragment sends the result for request code 2000 to that fragment
        // rather than to the activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 2000);
        } else {
            activity.startActivityForResult(intent, 2000);

        }
        PlayerUtils.stopSpinner();
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }
}
