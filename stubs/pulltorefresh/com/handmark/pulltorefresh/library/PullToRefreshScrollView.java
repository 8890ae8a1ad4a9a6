/*
 * Stand-in for handmark's PullToRefresh library (not served here): the ScrollView variant of the
 * small PullToRefreshBase replacement. Children declared inside it in a layout file are placed in
 * the inner ScrollView, so they are found with findViewById as usual.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        if (attrs != null) {
            // android:fillViewport written on this view is meant for the scrolling view inside.
            scrollView.setFillViewport(
                    attrs.getAttributeBooleanValue(ANDROID_NS, "fillViewport", false));
        }
        return scrollView;
    }

    @Override
    protected boolean takesLayoutChildren() {
        return true;
    }
}
