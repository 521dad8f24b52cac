/*
 * Handles a swipe-delete in the downloaded list: it deletes the lesson's audio file from the app's
 * external downloads folder, saves listened as 0, and drops the row. If the shared player queue
 * holds downloaded lessons, it also removes the same position there and repoints
 * PlayViewActivity.currentIndex.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.os.Environment;
import android.view.View;

import com.galdaren.elearning.voa.listening.english.ListLessonsActivity;
import com.galdaren.elearning.voa.listening.english.PlayViewActivity;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.io.File;

class DownloadedDeleteListener implements SlideAndDragListView.OnItemDeleteListener {
    final DownloadedLessonsFragment fragment;

    DownloadedDeleteListener(DownloadedLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(View view, int position) {


        Lesson lesson = (Lesson) fragment.downloadedLessons.get(position);

        File file = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                lesson.getFileName());

        file.delete();
        // Storing listened as 0 changes the record that DownloadedListTask reads through
        // getListenedLessons when it rebuilds this list.
        lesson.setListened(0);

        fragment.database.setListened(lesson);

        fragment.downloadedLessons.remove(position);

        if (ListLessonsActivity.lessons.size() > 0) {

            // keep the player's queue in step when it is playing the downloaded list
            if (ListLessonsActivity.lessons.get(0).getCategory().equals("downloaded")) {

                // Captured before the removal so its new index can be found afterward. Lesson does
                // not override equals, so contains and indexOf match only this exact object.
                Lesson currentLesson = ListLessonsActivity.lessons.get(PlayViewActivity.currentIndex);
                // The queue is a separate copy made on click, so the row must be removed from it
                // too, at the same position.
                ListLessonsActivity.lessons.remove(position);

                if (ListLessonsActivity.lessons.size() == 0) {

                    fragment.rootView.findViewById(R.id.playView).setVisibility(View.GONE);
                    PlayerUtils.stopSpinner();
                    PlayerUtils.resetMiniPlayer(fragment.rootView.findViewById(R.id.playView));
                } else {

                    // For example, with currentIndex 2, deleting position 2 removes the playing
                    // lesson, so the index becomes 0. Deleting position 0 keeps it, and indexOf
                    // gives 1.
                    if (!ListLessonsActivity.lessons.contains(currentLesson)) {
                        PlayViewActivity.currentIndex = 0;
                        PlayerUtils.resetMiniPlayer(fragment.rootView.findViewById(R.id.playView));
                    } else if (ListLessonsActivity.lessons.contains(currentLesson)) {
                        PlayViewActivity.currentIndex =
                                ListLessonsActivity.lessons.indexOf(currentLesson);
                    }
                }

            }

        }

        fragment.updateEmptyState();
        fragment.lessonAdapter.notifyDataSetChanged();
    }


}
