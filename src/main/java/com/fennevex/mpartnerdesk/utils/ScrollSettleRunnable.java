/*
 * Polls a MyScrollView's vertical offset to tell when scrolling has settled, reporting each
 * still-moving check to the scrolling listener and a settled check to the stopped listener.
 */
package com.fennevex.mpartnerdesk.utils;

class ScrollSettleRunnable implements Runnable {

    final MyScrollView scrollView;

    ScrollSettleRunnable(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        int l = scrollView.getScrollY();

        // No change since the last check means settled; nothing is reposted then, so polling ends.
        if (scrollView.lastScrollY - l == 0) {
            if (scrollView.onScrollStoppedListener != null) {
                scrollView.onScrollStoppedListener.onScrollStopped();
            }
        } else {
            if (scrollView.onScrollingListener != null) {
                scrollView.onScrollingListener.onScrolling();
            }

            // still moving: remember the position and check again later
            scrollView.lastScrollY = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.scrollCheckTask, scrollView.scrollCheckDelay);
        }
    }
}
