/*
 * Click handler for the entry at a group and child index of an ActionPopupMenu: it notifies the
 * owner's item listener when one is set, then sets suppressDismiss and dismisses the menu unless
 * that group's action item is selected.
 */
package com.fennevex.mpartnerdesk.common;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final ActionPopupMenu owner;
	final int group;
	final int child;

	PositionClickListener (ActionPopupMenu owner, int group, int child) {
		this.owner = owner;
		this.group = group;
		this.child = child;
	}

	@Override
	public void onClick (View v) {
		if (owner.itemClickListener != null)
			owner.itemClickListener.onItemClick(owner, group, child);

		if (!owner.getActionItem(group).isSelected()) {
			owner.suppressDismiss = true;
			owner.dismiss();
		}
	}
}
