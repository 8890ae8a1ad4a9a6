/*
 * Keeps a set of progress wheel settings, seeded from app resources, and pushes them onto a
 * ProgressWheel once one is attached through setWheel. applySettings compares each setting with
 * the wheel's current value and calls the matching setter only where the two differ; with no wheel
 * attached it does nothing.
 */
package com.fennevex.mpartnerdesk.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;

public class ProgressWheelBinder {
	private ProgressWheel wheel;
	private boolean spinning = true;
	private float spinSpeed = 0.75f;
	private int barWidth;
	private int barColor;
	private int rimWidth;
	private int rimColor;
	private boolean instantProgress;
	private float progress;
	private int circleRadius;
	
	public ProgressWheelBinder (Context context) {
		// One pixel wider than the common circle width dimension.
		this.barWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width) + 1;
		this.barColor = ContextCompat.getColor(context, R.color.success_stroke_color);
		this.rimWidth = 0;
		this.rimColor = 0;
		this.instantProgress = false;
		this.progress = -1;
		this.circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
	}
	
	public void setWheel (ProgressWheel wheel) {
		this.wheel = wheel;
		applySettings();
	}
	
	private void applySettings () {
		if (wheel != null) {
			// Spinning is toggled only when the desired state and the wheel's state disagree, so
			// an already spinning wheel is not restarted.
			if (!spinning && wheel.isSpinning()) {
				wheel.stopSpinning();
			} else {
				if (spinning && !wheel.isSpinning()) {
					wheel.spin();
				}
			}
			
			if (spinSpeed != wheel.getSpinSpeed()) {
				wheel.setSpinSpeed(spinSpeed);
			}
			
			if (barWidth != wheel.getBarWidth()) {
				wheel.setBarWidth(barWidth);
			}
			
			if (barColor != wheel.getBarColor()) {
				wheel.setBarColor(barColor);
			}
			
			if (rimWidth != wheel.getRimWidth()) {
				wheel.setRimWidth(rimWidth);
			}
			
			if (rimColor != wheel.getRimColor()) {
				wheel.setRimColor(rimColor);
			}
			
			if (progress != wheel.getProgress()) {
				// instantProgress chooses setInstantProgress over setProgress; the constructor
				// sets it to false, so setProgress is used.
				if (instantProgress) {
					wheel.setInstantProgress(progress);
				} else {
					wheel.setProgress(progress);
				}
			}
			
			if (circleRadius != wheel.getCircleRadius()) {
				wheel.setCircleRadius(circleRadius);
			}
		}
	}
}
