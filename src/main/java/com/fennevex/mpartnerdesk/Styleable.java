package com.fennevex.mpartnerdesk;

/**
 * Attribute sets that the app's custom views read with obtainStyledAttributes, by index. Each
 * array must be in ascending attribute-id order, and its indices are the ones the views use.
 */
public final class Styleable {

	private Styleable() {
	}

	/** FlowLayout: 0 = android:gravity, the gravity of the rows. */
	public static final int[] FlowLayout = {
			android.R.attr.gravity
	};

	/** FlowLayout's children: 0 = android:layout_gravity, a child's gravity within its row. */
	public static final int[] FlowLayout_Layout = {
			android.R.attr.layout_gravity
	};

	/**
	 * SegmentedGroup: 0 = sc_border_width (dimension), 1 = sc_checked_text_color (color),
	 * 2 = sc_corner_radius (dimension), 3 = sc_tint_color (color). aapt numbers attributes in
	 * the order attrs.xml declares them, so they must be declared in this order.
	 */
	public static final int[] SegmentedGroup = {
			R.attr.sc_border_width,
			R.attr.sc_checked_text_color,
			R.attr.sc_corner_radius,
			R.attr.sc_tint_color
	};
}
