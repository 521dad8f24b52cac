/*
 * Stand-in for the SlideAndDragListView library's menu button builder, which no registry serves.
 * Only the direction (the side of the row: 1 or -1) matters to the stand-in list.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class m {
    int direction;

    /** Width. */
    public m a(int width) {
        return this;
    }

    /** Background. */
    public m b(Drawable background) {
        return this;
    }

    /** Direction. */
    public m b(int direction) {
        this.direction = direction;
        return this;
    }

    /** Icon. */
    public m a(Drawable icon) {
        return this;
    }

    /** Builds the button. */
    public m a() {
        return this;
    }
}
