/*
 * Wraps a PopupWindow whose content view must be set before show. show first runs the onPrepare
 * hook, then applies a background, wrap-content size, and the touchable, focusable and
 * outside-touchable flags.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Render a popup view.
 */

public class PopupHelper {

	protected Context    context;

	protected PopupWindow popup;

	protected View contentView;

	protected Drawable background = null;

	protected WindowManager windowManager;

	public PopupHelper (Context context) {
		this.context = context;

		popup = new PopupWindow(context);
		popup.setTouchInterceptor(new PopupTouchInterceptor(this));

		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setContentView (View root) {
		contentView = root;

		popup.setContentView(contentView);
	}

	protected void show () {
		if (contentView == null)
			throw new IllegalStateException("setContentView was not called with a view to display.");

		onPrepare();

		// A background drawable is always set: an empty BitmapDrawable when none was given.
		if (background == null)
			popup.setBackgroundDrawable(new BitmapDrawable());
		else
			popup.setBackgroundDrawable(background);

		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView);
	}

	public void dismiss () {
		popup.dismiss();
	}

	/**
	 * Empty hook for subclasses, run before show configures the window.
	 */
	protected void onPrepare () {
	}
};
