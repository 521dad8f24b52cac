/*
 * Menu-button handler for the downloaded list. It ignores the view, the positions and the
 * direction, returns 2 for every press, and leaves that value's meaning to SlideAndDragListView.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.view.View;

import com.yydcdut.sdlv.SlideAndDragListView;

class DownloadedMenuItemClickListener implements SlideAndDragListView.OnMenuItemClickListener {

    final DownloadedLessonsFragment fragment;

    DownloadedMenuItemClickListener(DownloadedLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMenuItemClick(View view, int itemPosition, int buttonPosition, int direction) {
        return 2;
    }

}
