/*
 * Stand-in for the RecyclerView variant of handmark's PullToRefresh library (not served here):
 * part of the small PullToRefreshBase replacement, holding an AndroidX RecyclerView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    /** The inner list; same as getRefreshableView(). */
    public RecyclerView getRecyclerView() {
        return getRefreshableView();
    }

    /** Sets the two-way refresh listener; same as setOnRefreshListener(OnRefreshListener2). */
    public void setmOnRefreshListener2(OnRefreshListener2<RecyclerView> listener) {
        setOnRefreshListener(listener);
    }
}
