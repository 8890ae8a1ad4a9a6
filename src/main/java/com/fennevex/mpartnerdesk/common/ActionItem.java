package com.fennevex.mpartnerdesk.common;

import android.graphics.drawable.Drawable;

/**
 * One entry of an {@link ActionPopupMenu}: an id handed back to the item listener, a title and an
 * icon. A selected item keeps the menu open when tapped.
 */
public class ActionItem {

	private final int actionId;
	private final String title;
	private final Drawable icon;
	private boolean selected;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
