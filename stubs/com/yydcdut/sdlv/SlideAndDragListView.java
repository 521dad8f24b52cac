/*
 * Stand-in for the SlideAndDragListView library, which no registry serves: a ListView where a tap
 * on a row calls the OnListItemClickListener, and a sideways swipe on a row calls the
 * OnMenuItemClickListener for the menu button on that side, then the OnItemDeleteListener (the row
 * is deleted) when it returns 2.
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
    public interface OnListItemClickListener {
        void onListItemClick(View view, int position);
    }

    public interface OnMenuItemClickListener {
        /** Returning 2 deletes the row. */
        int onMenuItemClick(View view, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private List menus;
    private OnMenuItemClickListener menuItemClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private float downX;
    private float downY;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(List menus) {
        this.menus = menus;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    public void setOnListItemClickListener(final OnListItemClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onListItemClick(view, position);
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
        // Only the first menu is consulted, whatever the row's view type, and the swipe fires the
        // button at once. In the library, each menu serves the rows of its viewType, and a swipe
        // only slides the buttons into view; onMenuItemClick comes when one is tapped.
        int button = menus == null || menus.isEmpty() ? -1 : ((Menu) menus.get(0)).indexOf(direction);
        if (position == INVALID_POSITION || button < 0 || menuItemClickListener == null) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (menuItemClickListener.onMenuItemClick(row, position, button, direction) == 2 && itemDeleteListener != null) {
            itemDeleteListener.onItemDelete(row, position);
        }
        return true;
    }
}
