/*
 * Menu-button handler for the favorites list. It ignores all arguments, returns 2 for every press,
 * and leaves that value's meaning to SlideAndDragListView.
 */
package com.galdaren.elearning.voa.listening.english.fragment;

import android.view.View;

import com.yydcdut.sdlv.SlideAndDragListView;

class FavoritesMenuItemClickListener implements SlideAndDragListView.OnMenuItemClickListener {
    final FavoriteLessonsFragment fragment;

    FavoritesMenuItemClickListener(FavoriteLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int onMenuItemClick(View view, int itemPosition, int buttonPosition, int direction) {
        return 2;
    }

}
