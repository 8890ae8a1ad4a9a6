/*
 * Shrinks a view's height linearly from targetHeight to zero, then hides it. For example, with a
 * target of 200 and an interpolated time of 0.25, the height is 200 - 50 = 150. On the final frame
 * the view becomes GONE, and its height is left at the last computed value.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final int targetHeight;
    final View view;

    CollapseAnimation(View view2, int targetHeight2) {
        this.view = view2;
        this.targetHeight = targetHeight2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1.0f) {
            this.view.setVisibility(View.GONE);
            return;
        }
        android.view.ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        int i = this.targetHeight;
        layoutParams.height = i - ((int) (((float) i) * interpolatedTime));
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
