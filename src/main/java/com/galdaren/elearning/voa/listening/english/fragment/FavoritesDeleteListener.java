/*
 * Handles a swipe-delete in the favorites list. The lesson is unmarked in the database and removed
 * from the fragment's list. When the shared playback list holds favorites, it is removed there
 * too, and PlayViewActivity.currentIndex is kept on the lesson that was playing.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.SlideAndDragListView;

class FavoritesDeleteListener implements SlideAndDragListView.OnItemDeleteListener {

    final FavoriteLessonsFragment fragment;

    FavoritesDeleteListener(FavoriteLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(View view, int position) {
        Lesson lesson = fragment.favoriteLessons.get(position);
        lesson.setFavorite(0);
        fragment.database.setFavorite(lesson);
        fragment.favoriteLessons.remove(position);
        // The shared list is a separate copy, so it must be edited as well. It counts as the
        // favorites list only when its first entry's category is "favorites". Removing by the same
        // position assumes both lists share one order.
        if (ListLessonsActivity.lessons != null
                && ListLessonsActivity.lessons.size() > 0
                && ListLessonsActivity.lessons.get(0).getCategory().equals("favorites")) {
            // The playing lesson is captured before removal so it can be found again once
            // positions shift.
            Lesson currentLesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
            ListLessonsActivity.lessons.remove(position);
            if (ListLessonsActivity.lessons.size() == 0) {
                View view2 = fragment.rootView.findViewById(R.id.playView);
                view2.setVisibility(View.GONE);
                PlayerUtils.stopSpinner();
                PlayerUtils.resetMiniPlayer(fragment.rootView.findViewById(R.id.playView));
            } else {
                // Example: playing index 3 and deleting position 1 moves the playing lesson to
                // index 2; if the playing lesson itself was deleted, the index resets to 0.
                if (!ListLessonsActivity.lessons.contains(currentLesson)) {
                    PlayViewActivity.currentIndex = 0;
                    PlayerUtils.resetMiniPlayer(fragment.rootView.findViewById(R.id.playView));

                } else {
                    if (ListLessonsActivity.lessons.contains(currentLesson)) {
                        PlayViewActivity.currentIndex = ListLessonsActivity.lessons.indexOf(currentLesson);
                    }
                }
            }
        }
        fragment.updateEmptyState();
        fragment.lessonAdapter.notifyDataSetChanged();
    }
}
