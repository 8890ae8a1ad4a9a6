package com.fennevex.mpartnerdesk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A message box with a title, an icon, a message and one button that closes it.
 */
public class MessageDialog {

	private final Context context;
	private String title;
	private String message;
	private String buttonText = "OK";
	private Drawable icon;
	private int iconRes;

	/**
	 * @param dialogType the kind of message (2 for errors, 3 for an ended session); every kind
	 *                   looks the same
	 */
	public MessageDialog(Context context, int dialogType) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDialogTitle(String title) {
		setTitle(title);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDialogMessage(String message) {
		setMessage(message);
	}

	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setDialogIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(buttonText, null);
		if (icon != null) {
			builder.setIcon(icon);
		} else if (iconRes != 0) {
			builder.setIcon(iconRes);
		}
		builder.show();
	}
}
