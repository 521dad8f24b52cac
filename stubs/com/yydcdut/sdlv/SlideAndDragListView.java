/*
 * Stand-in for the SlideAndDragListView library, which no registry serves: a ListView where a tap
 * on a row calls p, and a sideways swipe on a row calls r for the menu button on that side, then o
 * (the row is deleted) when r returns 2.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class SlideAndDragListView extends ListView {
    private List menus;
    private r menuItemClickListener;
    private o itemDeleteListener;
    private float downX;
    private float downY;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(List menus) {
        this.menus = menus;
    }

    public void setOnMenuItemClickListener(r listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(o listener) {
        itemDeleteListener = listener;
    }

    public void setOnListItemClickListener(final p listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.a(view, position);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4 && Math.abs(dx) > Math.abs(event.getY() - downY)
                    && swiped(pointToPosition((int) downX, (int) downY), dx > 0 ? 1 : -1)) {
                // a swipe is no tap
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean swiped(int position, int direction) {
        int button = menus == null || menus.isEmpty() ? -1 : ((k) menus.get(0)).indexOf(direction);
        if (position == INVALID_POSITION || button < 0 || menuItemClickListener == null) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (menuItemClickListener.a(row, position, button, direction) == 2 && itemDeleteListener != null) {
            itemDeleteListener.a(row, position);
        }
        return true;
    }
}
