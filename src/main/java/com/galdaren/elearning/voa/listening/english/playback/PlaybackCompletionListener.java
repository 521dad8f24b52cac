/*
 * Decides what happens when the shared player reaches the end of a lesson. With repeatEnabled it
 * loads the following lesson into the given root view; otherwise it rewinds and replays the same
 * lesson.
 */
package com.galdaren.elearning.voa.listening.english.playback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Activity activity;
    private final View rootView;

    PlaybackCompletionListener(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completions of a zero-length track, or of a player cleared meanwhile, are ignored, so
        // they neither advance nor replay.
        if (PlayViewActivity.mediaPlayer==null||PlayViewActivity.mediaPlayer.getDuration()==0)
            return;

        if(PlayViewActivity.repeatEnabled)// move on to the next lesson, wrapping around
        {
            // The last index wraps to the first: with 5 lessons, index 4 becomes 0 and index 2
            // becomes 3.
            if (PlayViewActivity.currentIndex== ListLessonsActivity.lessons.size()-1)
                PlayViewActivity.currentIndex=0;
            else
                PlayViewActivity.currentIndex++;
            PlayerUtils.startPlayback(activity,rootView);
        }
        else
        {

            if (PlayViewActivity.mediaPlayer!=null)
            {
                // Rewinding before start replays the finished lesson from its beginning without a
                // new load.
                PlayViewActivity.mediaPlayer.seekTo(0);
                PlayViewActivity.mediaPlayer.start();
            }

        }
    }
}
