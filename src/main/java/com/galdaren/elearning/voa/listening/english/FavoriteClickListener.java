/*
 * Toggles the current lesson's favorite flag from the player screen. It flips the value on the
 * lesson object, swaps the icon to match, then saves the lesson through the activity's
 * lessonLoader, keeping the button's parent disabled until the save call returns.
 */
package com.galdaren.elearning.voa.listening.english;

import android.view.View;

import com.tdapps.voalisteningenglish.R;

class FavoriteClickListener implements View.OnClickListener {
    final PlayViewActivity activity;

    FavoriteClickListener(PlayViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disable favorite button while we're updating this lesson
        ((View) activity.favoriteButton.getParent()).setEnabled(false);

        // Only 0 counts as not favorite; any other value, for example 2, is set to 0.
        if (activity.currentLesson.getFavorite() == 0) {
            // NOT FAVORITE -> FAVORITE
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_do);
            activity.currentLesson.setFavorite(1);
        } else {
            // FAVORITE -> NOT FAVORITE
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite);
            activity.currentLesson.setFavorite(0);
        }
        activity.lessonLoader.setFavorite(activity.currentLesson);
        ((View) activity.favoriteButton.getParent()).setEnabled(true);
    }
}
