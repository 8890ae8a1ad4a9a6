package com.fennevex.mpartnerdesk.valuation;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the chart's scroll view: when the finger lifts, the view starts watching for the
 * scroll to come to rest. The touch itself is left to the scroll view.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final ValuationReportFragment fragment;

    ScrollTouchListener(ValuationReportFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.chartScrollView.startScrollerTask();
        }
        return false;
    }
}
