/*
 * Animation that grows a view's layout height from 0 toward targetHeight as the interpolated time
 * runs from 0 to 1.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandCollapseAnimation extends Animation {
    final View view;
    final int targetHeight;

    ExpandCollapseAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // grows the height step by step and ends on wrap_content
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: targetHeight 200 at time 0.25 gives 50 px; at exactly 1 the height becomes
        // WRAP_CONTENT and the view settles on its measured size.
        params.height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Declares that the animation changes the view's bounds, since its height changes on every
        // frame.
        return true;
    }
}
