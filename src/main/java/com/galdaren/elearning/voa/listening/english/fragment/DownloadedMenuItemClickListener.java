package com.galdaren.elearning.voa.listening.english.fragment;

import android.view.View;

import com.yydcdut.sdlv.r;

class DownloadedMenuItemClickListener implements r {

    final DownloadedLessonsFragment fragment;

    DownloadedMenuItemClickListener(DownloadedLessonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(View view, int i, int i1, int i2) {
        // Returns 2 for every button and position, whatever view is passed.
        return 2;
    }

}
