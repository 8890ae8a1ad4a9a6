package com.fennevex.mpartnerdesk.utils.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewFlipper;

/**
 * Flips a ViewFlipper to its other child with a card-turn animation around the vertical axis:
 * the shown child turns away over the first half, the next one turns in over the second half.
 */
public final class FlipHelper {

    private static final long HALF_DURATION_MS = 250;

    /**
     * Which way the card turns. RIGHT_LEFT moves on to the next child, LEFT_RIGHT back to the
     * previous one (with two children both show the other one).
     */
    public enum Direction {
        LEFT_RIGHT,
        RIGHT_LEFT
    }

    private FlipHelper() {
    }

    public static void animate(ViewFlipper flipper, Direction direction) {
        float sign = direction == Direction.RIGHT_LEFT ? 1f : -1f;

        Animation out = new FlipAnimation(0f, -90f * sign);
        out.setDuration(HALF_DURATION_MS);
        out.setInterpolator(new AccelerateInterpolator());

        Animation in = new FlipAnimation(90f * sign, 0f);
        in.setDuration(HALF_DURATION_MS);
        in.setStartOffset(HALF_DURATION_MS);
        in.setInterpolator(new DecelerateInterpolator());

        flipper.setOutAnimation(out);
        flipper.setInAnimation(in);
        if (direction == Direction.RIGHT_LEFT) {
            flipper.showNext();
        } else {
            flipper.showPrevious();
        }
    }

    /**
     * Turns a view about its vertical centre line from one angle to another.
     */
    static final class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private float centerX;
        private float centerY;
        private Camera camera;

        FlipAnimation(float fromDegrees, float toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            setFillAfter(false);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            centerX = width / 2f;
            centerY = height / 2f;
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
