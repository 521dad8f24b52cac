/*
 * Stand-in for the SlideAndDragListView library's item click listener, which no registry serves.
 */
package com.yydcdut.sdlv;

import android.view.View;

public interface p {
    void a(View view, int position);
}
