/*
 * Stand-in for the SlideAndDragListView library's menu button click listener, which no registry
 * serves. Returning 2 deletes the row.
 */
package com.yydcdut.sdlv;

import android.view.View;

public interface r {
    int a(View view, int itemPosition, int buttonPosition, int direction);
}
