package com.fennevex.mpartnerdesk.crm.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The busy indicator of the loading overlays: an arc that turns round the centre, growing and
 * shrinking, for as long as it is shown. Its colour and ring thickness (pixels) are set in code.
 */
public class CircularProgressView extends View {

	private static final long TURN_MS = 2000, SWEEP_MS = 1400;
	private static final float MIN_SWEEP = 20f, MAX_SWEEP = 280f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int thickness;

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0xFF2196F3);
		setThickness(Math.round(4 * context.getResources().getDisplayMetrics().density));
	}

	/** The colour of the arc. */
	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	/** The thickness of the ring, in pixels. */
	public void setThickness(int thickness) {
		this.thickness = thickness;
		paint.setStrokeWidth(thickness);
		invalidate();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = thickness / 2f;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		float side = Math.min(bounds.width(), bounds.height());
		bounds.inset((bounds.width() - side) / 2f, (bounds.height() - side) / 2f);
		long now = SystemClock.uptimeMillis();
		float turn = (now % TURN_MS) / (float) TURN_MS;
		float phase = (now % SWEEP_MS) / (float) SWEEP_MS;
		float grow = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
		canvas.drawArc(bounds, turn * 360f, MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * grow, false, paint);
		// Keeps turning only while on screen; showing the view again redraws it.
		if (isShown())
			postInvalidateOnAnimation();
	}
}
