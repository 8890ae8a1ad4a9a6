/*
 * Grows a view's height linearly from zero towards targetHeight, requesting a new layout on each
 * frame. For example, with a target of 200 at an interpolated time of 0.5, the height is 100.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final int targetHeight;
    final View view;

    ExpandAnimation(View view, int targetHeight2) {
        this.view = view;
        targetHeight = targetHeight2;
    }

    // At the end the height becomes WRAP_CONTENT (-2)
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        this.view.getLayoutParams().height = interpolatedTime == 1.0f ? -2 : (int) (((float) this.targetHeight) * interpolatedTime);
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
