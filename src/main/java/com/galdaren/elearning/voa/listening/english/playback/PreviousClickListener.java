/*
 * Moves the shared lesson index one step back when the previous button is clicked. It then updates
 * the title and group labels and starts loading that lesson through PlayerUtils.startPlayback.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;

class PreviousClickListener implements View.OnClickListener {
    private final TextView titleView;
    private final TextView groupView;
    private final Activity activity;
    private final View rootView;

    PreviousClickListener(TextView titleView, TextView groupView, Activity activity, View rootView) {
        this.titleView = titleView;
        this.groupView = groupView;
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        // Only an index above 0 moves, and it never wraps. Index 3 goes to 2, while 0 or -1 leaves
        // everything unchanged.
        if (ListLessonsActivity.lessons != null && PlayViewActivity.currentIndex > 0) {
            PlayViewActivity.currentIndex--;
            Lesson lesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            titleView.setText(lesson.getTitle());
            // The labels are set at once; PlayerLoadTask.onPreExecute writes the same values again
            // when the load begins.
            groupView.setText("<" + lesson.getGroup() + ">");

            PlayerUtils.startPlayback(activity,rootView);
        }
    }
}
