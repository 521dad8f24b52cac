/*
 * Stand-in for the SlideAndDragListView library's row menu, which no registry serves: the buttons
 * that a sideways swipe on a row can reach.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private final List<MenuItem> items = new ArrayList<>();

    public Menu(Drawable background, boolean wannaOver, int viewType) {
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    /** The first button on the side that a swipe in this direction reaches, or -1. */
    int indexOf(int direction) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).direction == direction) {
                return i;
            }
        }
        return -1;
    }
}
