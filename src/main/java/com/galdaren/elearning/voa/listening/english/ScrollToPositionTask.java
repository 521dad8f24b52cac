/*
 * When run, smoothly scrolls the lesson list of ListLessonsActivity to the row index given at
 * construction.
 */
package com.galdaren.elearning.voa.listening.english;

class ScrollToPositionTask implements Runnable {
    final ListLessonsActivity activity;
    private final int position;

    ScrollToPositionTask(ListLessonsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(position);
    }
}
