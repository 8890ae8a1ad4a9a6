/*
 * Draws a rim circle and a bar arc inside a square fitted into the padded view. onDraw is its own
 * animation loop: each frame measures the time since the last through lastTimeAnimated, advances
 * either the spin angle or the shown progress toward targetProgress, and calls invalidate while
 * anything is still moving. Colour and width setters push their values into the two paints through
 * applyPaints; a bar width change also recomputes circleBounds, and a radius change asks for a new
 * layout.
 */
package com.fennevex.mpartnerdesk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A circular progress indicator. While spinning, an arc of the bar colour turns round the rim
 * at spinSpeed turns per second. Otherwise it shows progress from 0 to 1 as an arc from twelve
 * o'clock, moving there smoothly (setProgress) or at once (setInstantProgress); a progress below
 * 0 shows nothing.
 */
public class ProgressWheel extends View {

    /**
     * Length in degrees of the arc that turns while spinning.
     */
    private static final float SPIN_ARC = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private int circleRadius;
    private int barWidth;
    private int rimWidth;
    /**
     * Alpha 0xAA makes the default bar a semi-transparent black.
     */
    private int barColor = 0xAA000000;
    /**
     * Alpha 0 makes the default rim invisible until setRimColor gives it one.
     */
    private int rimColor = 0x00FFFFFF;
    private float spinSpeed = 0.75f;
    private boolean spinning = false;

    /**
     * The value currently drawn, which onDraw moves toward targetProgress a step per frame.
     */
    private float progress = 0f;
    private float targetProgress = 0f;
    private float spinAngle = 0f;
    /**
     * Zero means no frame has been timed yet, so the first frame gets a delta of 0 instead of a
     * jump.
     */
    private long lastTimeAnimated = 0;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // 28 dp in pixels; at density 2 that is 56 px, the default radius.
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        // Truncated to whole pixels: at density 1.5, 4 dp gives 6 px.
        barWidth = (int) (4 * density);
        rimWidth = (int) (4 * density);
        applyPaints();
    }

    private void applyPaints() {
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the diameter plus one bar width plus padding; with radius 56 and bar 8 that is
        // 120 px before padding, and resolveSize lets the parent's limit override it.
        int wanted = circleRadius * 2 + barWidth + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(circleRadius * 2 + barWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    private void updateBounds(int w, int h) {
        // Example with radius 56, bar 8, a 200x120 view and no padding: diameter is min(200, 120,
        // 96) = 96, left is (200-96)/2 = 52, top is (120-96)/2 = 12, and the bounds come to 60,20
        // to 140,100 after the bar-width inset.
        int diameter = Math.min(Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()),
                circleRadius * 2 - barWidth * 2);
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - diameter) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - diameter) / 2;
        circleBounds.set(left + barWidth, top + barWidth, left + diameter - barWidth, top + diameter - barWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full rim is drawn every frame, beneath the bar.
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        long delta = lastTimeAnimated == 0 ? 0 : now - lastTimeAnimated;
        lastTimeAnimated = now;
        if (spinning) {
            // At speed 0.75, a 16 ms frame adds 16·0.75·360/1000 = 4.32°; the modulo keeps the
            // angle below 360, and the −90 below puts angle 0 at twelve o'clock.
            spinAngle = (spinAngle + delta * spinSpeed * 360f / 1000f) % 360f;
            canvas.drawArc(circleBounds, spinAngle - 90f, SPIN_ARC, false, barPaint);
            // Redrawing every frame keeps the spin going until stopSpinning or a progress setter
            // clears spinning.
            invalidate();
        } else if (targetProgress >= 0) {
            if (progress != targetProgress) {
                // Progress units per frame: at speed 0.75, a 16 ms frame moves 0.012; the min/max
                // clamps stop at the target, and once it is reached invalidate is no longer
                // called.
                float step = delta * spinSpeed / 1000f;
                progress = progress < targetProgress ? Math.min(targetProgress, progress + step)
                        : Math.max(targetProgress, progress - step);
                invalidate();
            }
            canvas.drawArc(circleBounds, -90f, progress * 360f, false, barPaint);
        }
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        // Restarts the clock so the first spin frame's delta doesn't include the time the wheel
        // sat idle.
        lastTimeAnimated = SystemClock.uptimeMillis();
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // Both values go to 0, so later frames draw from zero rather than from the old progress.
        progress = 0f;
        targetProgress = 0f;
        invalidate();
    }

    /**
     * Moves the arc smoothly to progress (0 to 1); stops any spinning.
     */
    public void setProgress(float progress) {
        spinning = false;
        // Restarts the clock so the move is timed from now, not from the last drawn frame.
        lastTimeAnimated = SystemClock.uptimeMillis();
        // Only the upper end is clamped: 1.5 becomes 1, while a negative value passes through and
        // hides the bar.
        this.targetProgress = Math.min(progress, 1f);
        // If the bar was hidden by a negative value, the move starts from 0 rather than from below
        // it.
        if (this.progress < 0) {
            this.progress = 0f;
        }
        invalidate();
    }

    /**
     * Sets the arc to progress (0 to 1) at once; stops any spinning.
     */
    public void setInstantProgress(float progress) {
        spinning = false;
        this.targetProgress = Math.min(progress, 1f);
        this.progress = this.targetProgress;
        invalidate();
    }

    public float getProgress() {
        // −1 stands for spinning; otherwise the target is returned, not the value the arc has
        // reached so far.
        return spinning ? -1 : targetProgress;
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    /** Turns per second while spinning, and progress per second while moving. */
    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        applyPaints();
        // The bar width sets the inset of circleBounds, so the bounds are recomputed from the
        // current size.
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        applyPaints();
        invalidate();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        applyPaints();
        invalidate();
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        applyPaints();
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        // The radius only enters onMeasure and updateBounds; requestLayout re-runs measuring, and
        // circleBounds follows through onSizeChanged when the view's size changes.
        requestLayout();
        invalidate();
    }
}
