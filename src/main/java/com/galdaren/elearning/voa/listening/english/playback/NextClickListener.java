/*
 * Moves the shared lesson index one step forward when the next button is clicked. It then updates
 * the mini player's title and group labels and starts loading that lesson through
 * PlayerUtils.startPlayback.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;

class NextClickListener implements View.OnClickListener {
    private final TextView titleView;
    private final TextView groupView;
    private final Activity activity;
    private final View rootView;

    NextClickListener(TextView titleView, TextView groupView, Activity activity, View rootView) {
        this.titleView = titleView;
        this.groupView = groupView;
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        // Advances only while below the last index and never wraps. With 5 lessons, index 2 goes
        // to 3, while index 4 stays put and nothing reloads.
        if (ListLessonsActivity.lessons != null && PlayViewActivity.currentIndex < ListLessonsActivity.lessons.size() - 1) {
            PlayViewActivity.currentIndex++;
            Lesson lesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            titleView.setText(lesson.getTitle());
            // The group label is wrapped in angle brackets, so a group News shows as "<News>".
            groupView.setText("<" + lesson.getGroup() + ">");
            PlayerUtils.startPlayback(activity,rootView);

        }
    }
}
