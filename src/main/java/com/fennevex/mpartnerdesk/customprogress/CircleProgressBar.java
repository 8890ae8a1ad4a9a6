/*
 * Draws a fixed ring split into one arc per colour. setColorSchemeResources swaps the colours and
 * repaints, and onDraw sizes the stroke and arcs from the current view size on each pass.
 */
package com.fennevex.mpartnerdesk.customprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The busy indicator: a ring of arcs in the scheme colours.
 */
public class CircleProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	/**
	 * One colour by default, so a bar whose colours are never set still draws a single arc.
	 */
	private int[] colors = {0xFF2196F3};

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setColorSchemeResources(int... colorResIds) {
		colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, e.g. 10 px for a 100 by 120 view.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		// The bounds are inset by a full stroke width, so half a stroke of margin stays around the
		// ring.
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		// With no colours the loop below never runs, and nothing is drawn.
		float sweep = 360f / colors.length;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			// Each arc covers 80% of its share, leaving a gap: with three colours, arcs of 96
			// degrees start at 0, 120 and 240.
			canvas.drawArc(bounds, i * sweep, sweep * 0.8f, false, paint);
		}
	}
}
