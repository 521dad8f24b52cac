package com.galdaren.elearning.voa.listening.english.fragment;

import android.view.View;

import com.yydcdut.sdlv.r;

class FavoritesMenuItemClickListener implements r {
    final FavoriteLessonsFragment fragment;

    FavoritesMenuItemClickListener(FavoriteLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(View view, int i, int i1, int i2) {
        // Like the downloaded version, returns 2 for every button and position.
        return 2;
    }

}
