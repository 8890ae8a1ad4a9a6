/*
 * Lays out children left to right in rows, starting a new row when the next child would exceed the
 * width inside horizontal padding. onMeasure walks the children once to size the container to its
 * widest row and the sum of its row heights. onLayout then splits the rows again from the measured
 * sizes and stores each row's views, height and starting x in three parallel lists before placing
 * the children. Container gravity shifts each row sideways and the whole block vertically, and a
 * child's own vertical gravity aligns it within its row. setGravity triggers a new layout pass.
 */
package com.fennevex.mpartnerdesk.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fennevex.mpartnerdesk.Styleable;

import java.util.ArrayList;
import java.util.List;

/**
 * A Layout where the views are positioned from left to right. If there is no
 * room a new row is added.
 */

@TargetApi(14)
public class FlowLayout extends ViewGroup {

	/**
	 * LayoutParams have a gravity property to indicate their position in the
	 * Layout.
	 */
	public static class FlowLayoutParams extends MarginLayoutParams {

		/**
		 * The gravity to apply with the View to which these layout parameters
		 * are associated.
		 * 
		 * @see Gravity
		 */
		public int gravity = -1;

		/**
		 * Reads the per-child gravity from the first entry of the styled attribute array, keeping
		 * -1 when it is unset.
		 */
		public FlowLayoutParams (Context c, AttributeSet attrs) {
			super(c, attrs);

			final TypedArray a =
			c.obtainStyledAttributes(attrs, Styleable.FlowLayout_Layout);

			try {
				gravity = a.getInt(0, -1);
			}
		    finally {
			a.recycle();
			}
		}

		public FlowLayoutParams (LayoutParams source) {
			super(source);
		}

		public FlowLayoutParams (int width, int height) {
			super(width, height);
		}
	}

	/**
	 * The RTL-aware START gravity is used only from API 14 on; older levels fall back to LEFT.
	 */
	private final static boolean isRtlSupported () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Container gravity; setGravity keeps it holding both a horizontal and a vertical part.
	 */
	private int gravity = (isRtlSupported() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

	/**
	 * Rows found by the last onLayout; index i here, in rowHeights and in rowOffsets describes the
	 * same row.
	 */
	private final List<List<View>> childRows  = new ArrayList<List<View>>();

	private final List<Integer> rowHeights = new ArrayList<Integer>();

	/**
	 * Starting x of each row: paddingLeft plus the share of unused width chosen by horizontal
	 * gravity.
	 */
	private final List<Integer> rowOffsets = new ArrayList<Integer>();

	public FlowLayout (Context context) {
		this(context, null);
	}

	public FlowLayout (Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a =
		context.obtainStyledAttributes(attrs, Styleable.FlowLayout, defStyle, 0);

		try {
			// Only a positive value replaces the default, so an absent attribute (-1) or 0 keeps
			// start/top.
			final int g = a.getInt(0, -1);
			if (g > 0)
				setGravity(g);
		}
	    finally {
		a.recycle();
		}
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams () {
		// Children added without params fill the parent in both directions.
		return new FlowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected FlowLayoutParams generateLayoutParams (ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p);
	}

	@Override
	public FlowLayoutParams generateLayoutParams (AttributeSet attrs) {
		return new FlowLayoutParams(this.getContext(), attrs);
	}

	/**
	 * @return the container's gravity
	 */
	public int getGravity () {
		return gravity;
	}

	@SuppressWarnings("fallthrough")
	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
		// Cleared on every pass so the parallel row lists never carry rows from an earlier layout.
		childRows.clear();
		rowHeights.clear();
		rowOffsets.clear();

		final int width = getWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getHeight();
		int growthY = getPaddingTop();

		List<View> row = new ArrayList<View>();
		float rowGrowthPcnt;

		// Turns horizontal gravity into the fraction of a row's unused width placed before it: 0
		// for left or start, 0.5 for center, 1 for right.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL :
				rowGrowthPcnt = 0.5f;
				break;
			case Gravity.RIGHT :
				rowGrowthPcnt = 1;
				break;
			default:
				rowGrowthPcnt = 0;
				break;
		}

		int rowHeight = 0;
		int rowGrowth = 0;

		// Determine the components' rows
		for (int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				final FlowLayoutParams lp = (FlowLayoutParams)child.getLayoutParams();

				int sizeX = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				final int sizeY = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

				// A child that would push the row past the inner width closes the current row
				// first; the unused width times the fraction gives the offset, e.g. width 300 with
				// 200 of content, centered, gives 50 plus paddingLeft.
				if ((rowGrowth + sizeX) > width) {
					rowHeights.add(rowHeight);
					childRows.add(row);
					rowOffsets.add((int)(((width - rowGrowth) * rowGrowthPcnt)) + getPaddingLeft());

					growthY += rowHeight;

					row = new ArrayList<View>();
					rowGrowth = 0;
					rowHeight = 0;
				}

				rowGrowth += sizeX;
				rowHeight = Math.max(rowHeight, sizeY);

				row.add(child);
			}
		}

		// Add the last row to the lists
		rowHeights.add(rowHeight);
		// The final row is always recorded, even when no child is visible, so there is at least
		// one row.
		childRows.add(row);

		rowOffsets.add((int)(((width - rowGrowth) * rowGrowthPcnt)) + getPaddingLeft());

		growthY += rowHeight;

		// Vertical offset of all rows inside the container
		int extraY;

		// growthY now covers paddingTop plus all row heights; e.g. height 500 and growthY 300 give
		// extraY 100 for center and 200 for bottom.
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL :
				extraY = (height - growthY) / 2;
				break;
			case Gravity.BOTTOM :
				extraY = height - growthY;
				break;
			default:
				extraY = 0;
				break;
		}

		final int rows = childRows.size();
		int rowY = getPaddingTop();
		int x;
		int y;

		for (int i = 0; i < rows; ++i) {
			rowHeight = rowHeights.get(i);
			row = childRows. get(i);
			x = rowOffsets.get(i);
			y = rowY;

			final int children = row.size();

			for (int j = 0; j < children; ++j) {
				final View child = row.get(j);

				if (child.getVisibility() != GONE) {
					int blockGrowth = 0;
					final FlowLayoutParams lp = (FlowLayoutParams)child.getLayoutParams();

					// Children that fill the parent vertically are measured again to exactly the
					// row height minus their vertical margins, so they stretch to the tallest
					// child in the row.
					if (lp.height == LayoutParams.MATCH_PARENT) {
						final int hspec;
						int wspec;

						// Width spec follows the same rule as onMeasure: match parent gives the
						// inner width minus margins exactly, wrap content (negative) caps it at
						// the inner width, and a fixed size is used exactly.
						if (lp.width == LayoutParams.MATCH_PARENT) {
							wspec = width - lp.leftMargin - lp.rightMargin;
							hspec = MeasureSpec.EXACTLY;
						}
						else
							if (lp.width < 0) {
								wspec = width;
								hspec = MeasureSpec.AT_MOST;
							}
							else {
								wspec = lp.width;
								hspec = MeasureSpec.EXACTLY;
							}

						child.measure(
						MeasureSpec.makeMeasureSpec(wspec, hspec),
						MeasureSpec.makeMeasureSpec(rowHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
					}

					final int wspec = child.getMeasuredWidth();
					final int hspec = child.getMeasuredHeight();

					// Per-child vertical gravity applies only when lp.gravity is vertical, and the
					// switch compares the whole value, so a gravity that also has horizontal bits
					// takes the default and stays at the row top; e.g. rowHeight 60, child 40, no
					// margins, center gives 10.
					if (Gravity.isVertical(lp.gravity)) {
						switch (lp.gravity) {
							case Gravity.TOP :
								blockGrowth = 0;
								break;
							case Gravity.CENTER_VERTICAL :
							case Gravity.CENTER :
								blockGrowth = (rowHeight - hspec - lp.topMargin - lp.bottomMargin) / 2;
								break;
							case Gravity.BOTTOM :
								blockGrowth = rowHeight - hspec - lp.topMargin - lp.bottomMargin;
								break;
							default:
								blockGrowth = 0;
								break;
						}
					}

					// Margins sit inside the child's cell, and extraY shifts every row by the same
					// container-level offset.
					child.layout(
					x + lp.leftMargin,
					y + blockGrowth + lp.topMargin + extraY,
					x + wspec     + lp.leftMargin,
					y + blockGrowth + lp.topMargin + extraY + hspec);

					// Advances past the child's full horizontal footprint, both margins included.
					x += wspec + lp.leftMargin + lp.rightMargin;
				}
			}

			rowY += rowHeight;
		}
	}

	/**
	 * Computes the size needed to hold the children in rows, using the same wrapping rule as
	 * onLayout against the width spec size minus horizontal padding.
	 */
	@Override
	protected void onMeasure (int wMS, int hMS) {
		// Configure the base calls in a default way e.g. to make sure all the MeasureSpecs are processed somehow
		super.onMeasure(wMS, hMS);

		// pxw excludes horizontal padding, while pxh is the full height spec size.
		final int pxw = MeasureSpec.getSize(wMS) - getPaddingLeft() - getPaddingRight();
		final int pxh = MeasureSpec.getSize(hMS);

		final int wmode = MeasureSpec.getMode(wMS);
		final int hmode = MeasureSpec.getMode(hMS);

		int my = getPaddingTop() + getPaddingBottom();
		int mx = 0;

		int rowX = 0;
		int rowY = getPaddingTop() + getPaddingBottom();
		int rowHeight = 0;

		for (int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);

			final boolean lastChild = i == getChildCount() - 1;

			// When the last child is gone, the row still open is added into the totals here, since
			// the visible branch never reaches it.
			if (child.getVisibility() == GONE) {
				if (lastChild) {
					mx = Math.max(mx, rowX);
					my = rowY + rowHeight;
				}
			}
			else {
				// The base helper measures the child, then it is measured again below with specs
				// built from its own params; that later call sets the sizes used.
				measureChildWithMargins(child, wMS, rowX, hMS, rowY);

				final FlowLayoutParams lp = (FlowLayoutParams)child.getLayoutParams();
				int wmsx, mswx;

				if (lp.width == LayoutParams.MATCH_PARENT) {
					wmsx = pxw - (lp.leftMargin + lp.rightMargin);
					mswx = MeasureSpec.EXACTLY;
				}
				else
					if (lp.width < 0) {
						wmsx = pxw;
						mswx = MeasureSpec.AT_MOST;
					}
					else {
						wmsx = lp.width;
						mswx = MeasureSpec.EXACTLY;
					}

				int wmsy, mswy;

				// Fixed heights are exact; otherwise an unspecified parent leaves the child
				// unconstrained, and any other parent caps it at pxh.
				if (lp.height >= 0) {
					wmsy = lp.height;
					mswy = MeasureSpec.EXACTLY;
				}
				else
					if (hmode == MeasureSpec.UNSPECIFIED) {
						wmsy = 0;
						mswy = MeasureSpec.UNSPECIFIED;
					}
					else {
						wmsy = pxh;
						mswy = MeasureSpec.AT_MOST;
					}

				child.measure(MeasureSpec.makeMeasureSpec(wmsx, mswx), MeasureSpec.makeMeasureSpec(wmsy, mswy));

				final int rmw = rowX + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

				// Example: pxw 300 and three children 120 wide and 40 tall without margins give
				// rowX 120, then 240, then 360 exceeds 300, so mx becomes 240 and the third child
				// starts a new row; at the last child my is the vertical padding plus 80.
				if (rmw > pxw) {
					mx = Math.max(mx, rowX);

					rowX = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
					rowY += rowHeight;
					rowHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
				}
				else {
					rowX += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
					rowHeight = Math.max(rowHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
				}

				if (lastChild) {
					mx = Math.max(mx, rowX);
					my = rowY + rowHeight;
				}
			}
		}

		// check max with padding
		mx = getPaddingLeft() + getPaddingRight() + mx;

		// An exact spec wins in each direction; otherwise width is the widest row plus horizontal
		// padding, and height is the row total, which already includes vertical padding. With no
		// children mx stays 0 and my is only the vertical padding.
		setMeasuredDimension(
		wmode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(wMS) : mx,
		hmode == MeasureSpec.EXACTLY ? pxh : my);
	}

	/**
	 * Sets the container's gravity used to arrange the children views. If the
	 * combined width of the views does not fill the width of the container then
	 * the remaining area will be used to shift the children left, center or
	 * right.
	 * 
	 * @param v
	 *            the new gravity
	 */
	@TargetApi(14)
	public void setGravity (int v) {
		// Only a changed value is handled; a missing horizontal or vertical part is filled with
		// start (or left) and top so onLayout's masks always find both, then a new layout is
		// requested.
		if (gravity != v) {
			// if there's no horizontal gravity use the Start orientation
			if ((v & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0)
				v |= isRtlSupported() ? Gravity.START : Gravity.LEFT;

			// if there's no vertical gravity use the top orientation
			if ((v & Gravity.VERTICAL_GRAVITY_MASK) == 0)
				v |= Gravity.TOP;

			gravity = v;

			requestLayout();
		}
	}
}
