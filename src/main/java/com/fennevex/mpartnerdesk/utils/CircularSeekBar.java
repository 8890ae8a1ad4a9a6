/*
 * Draws a light full circle with a coloured arc over it for progress out of max. The setters store
 * their value without checks and repaint. onDraw then fits a square ring inside the padding and
 * clamps the arc to one full turn.
 */
package com.fennevex.mpartnerdesk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows progress out of max as a coloured arc over a light full circle, starting at
 * twelve o'clock and running clockwise. It only displays; it takes no touch input.
 */
public class CircularSeekBar extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * 5 dp in pixels, e.g. 10 px at a density of 2.0. Both paints share it, so the arc lies
     * exactly on the circle.
     */
    private float strokeWidth;
    private int max = 100;
    private float progress = 0f;

    public CircularSeekBar(Context context) {
        super(context);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.rgb(230, 230, 230));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Round caps stretch each arc end by half a stroke past its sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GRAY);
    }

    /**
     * A max of zero or below leaves only the grey circle, because onDraw then skips the arc.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Values above max are clamped only when drawn, and zero or negative values draw no arc.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        // The ring uses the shorter content side and is centred along the longer one.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Insetting by half a stroke keeps the outer edge of the stroke inside the square.
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(arcRect, circlePaint);
        if (max > 0 && progress > 0) {
            // Progress 30 of max 120 gives a sweep of 90 degrees; progress 150 of max 100 clamps
            // to 360.
            float sweep = 360f * Math.min(progress, max) / max;
            // Android measures angles clockwise from three o'clock, so -90 starts the arc at
            // twelve o'clock.
            canvas.drawArc(arcRect, -90f, sweep, false, progressPaint);
        }
    }
}
