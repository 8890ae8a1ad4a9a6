package com.fennevex.mpartnerdesk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that can tell when a scroll has come to rest. startScrollerTask() records the
 * position and checks it again after scrollCheckDelay ms (ScrollSettleRunnable): while it keeps
 * moving onScrollingListener hears of it, and once it stands still onScrollStoppedListener does.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public interface OnScrollingListener {
        void onScrolling();
    }

    int lastScrollY;
    int scrollCheckDelay = 100;
    OnScrollStoppedListener onScrollStoppedListener;
    OnScrollingListener onScrollingListener;
    final Runnable scrollCheckTask = new ScrollSettleRunnable(this);

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void setOnScrollingListener(OnScrollingListener listener) {
        onScrollingListener = listener;
    }

    /**
     * Starts watching for the end of the current scroll.
     */
    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollCheckTask, scrollCheckDelay);
    }
}
