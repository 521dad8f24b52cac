/*
 * Stand-in for the SlideAndDragListView library's item delete listener, which no registry serves.
 */
package com.yydcdut.sdlv;

import android.view.View;

public interface o {
    void a(View view, int position);
}
