/*
 * Stand-in for the SlideAndDragListView library's menu button and its builder, which no registry
 * serves. Only the direction (the side of the row: 1 or -1) matters to the stand-in list.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {
    final int direction;

    private MenuItem(int direction) {
        this.direction = direction;
    }

    public static class Builder {
        private int direction;

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setBackground(Drawable background) {
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            return this;
        }

        public MenuItem build() {
            return new MenuItem(direction);
        }
    }
}
