/*
 * Stand-in for handmark's PullToRefresh library (not served here): a small working replacement
 * written for this app. A vertical LinearLayout holds one refreshable view; a vertical drag past a
 * threshold while that view is at its top (pull from start) or bottom (pull from end) calls the
 * refresh listeners, and onRefreshComplete() ends the refreshing state. No animations or header
 * art: a plain label TextView is shown above (or below) the view while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pull directions may start a refresh. */
    public enum Mode {
        /** No pulling at all. */
        DISABLED,
        /** Pull down while the view is at its top. */
        PULL_FROM_START,
        /** Pull up while the view is at its bottom. */
        PULL_FROM_END,
        /** Either direction. */
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Single callback, called for a refresh started from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for a pull from the top and a pull from the bottom. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Raw finger travel is divided by this before it is compared with the threshold. */
    private static final float FRICTION = 2.0f;
    private static final int THRESHOLD_DP = 40;

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final T refreshableView;
    private final TextView headerLabel;
    private final TextView footerLabel;
    private final int touchSlop;
    private final int threshold;
    private final boolean ready;

    private Mode mode = Mode.PULL_FROM_START;
    private CharSequence pullLabel = "Pull to refresh";
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private boolean refreshing;
    private int pullDirection = PULL_NONE;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(THRESHOLD_DP * context.getResources().getDisplayMetrics().density);

        headerLabel = makeLabel(context);
        footerLabel = makeLabel(context);
        refreshableView = createRefreshableView(context, attrs);

        super.addView(headerLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ready = true;
    }

    /** Builds the inner view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(GONE);
        return label;
    }

    /** The inner view that scrolls and is refreshed. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Whether children declared inside this view in a layout file belong in the refreshable view
     * (true for the ScrollView variant). Otherwise they are added to this layout as usual.
     */
    protected boolean takesLayoutChildren() {
        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (ready && takesLayoutChildren() && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Text shown while pulling; an empty text hides the label. */
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        headerLabel.setText(label);
        footerLabel.setText(label);
        if (label == null || label.length() == 0) {
            headerLabel.setVisibility(GONE);
            footerLabel.setVisibility(GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refreshing state started by a pull. */
    public void onRefreshComplete() {
        refreshing = false;
        pullDirection = PULL_NONE;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    private boolean atStart() {
        return refreshableView.getVisibility() == VISIBLE
                && !refreshableView.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return refreshableView.getVisibility() == VISIBLE
                && !refreshableView.canScrollVertically(1);
    }

    private boolean pullEnabled() {
        return isEnabled() && !refreshing && mode != Mode.DISABLED;
    }

    /** Decides from the movement since ACTION_DOWN whether a pull starts. */
    private void checkPullStart(float x, float y) {
        float dy = y - initialY;
        float dx = x - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.allowsStart() && atStart()) {
            pullDirection = PULL_START;
        } else if (dy < 0 && mode.allowsEnd() && atEnd()) {
            pullDirection = PULL_END;
        }
        if (pullDirection != PULL_NONE) {
            showLabel();
        }
    }

    private void showLabel() {
        if (pullLabel == null || pullLabel.length() == 0) {
            return;
        }
        TextView label = pullDirection == PULL_START ? headerLabel : footerLabel;
        label.setText(pullLabel);
        label.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                pullDirection = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == PULL_NONE) {
                    checkPullStart(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullDirection = PULL_NONE;
                break;
            default:
                break;
        }
        return pullDirection != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. an empty list.
                initialX = ev.getX();
                initialY = ev.getY();
                pullDirection = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == PULL_NONE) {
                    checkPullStart(ev.getX(), ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP: {
                int direction = pullDirection;
                float pulled = Math.abs(ev.getY() - initialY) / FRICTION;
                boolean rightWay = direction == PULL_START ? ev.getY() > initialY
                        : ev.getY() < initialY;
                if (direction != PULL_NONE && rightWay && pulled >= threshold) {
                    startRefresh(direction);
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(int direction) {
        refreshing = true;
        pullDirection = direction;
        showLabel();
        if (onRefreshListener2 != null) {
            if (direction == PULL_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
