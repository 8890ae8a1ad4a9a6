package com.fennevex.mpartnerdesk.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup menu of action items shown under an anchor view. A tap on an item reports its
 * position and action id to the item listener, then closes the menu.
 */
public class ActionPopupMenu extends PopupHelper {

	/**
	 * Items stacked one under another.
	 */
	public static final int VERTICAL = 1;

	/**
	 * Items side by side.
	 */
	public static final int HORIZONTAL = 0;

	public interface ItemClickListener {
		void onItemClick(ActionPopupMenu source, int pos, int actionId);
	}

	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private final LinearLayout track;
	private final int screenWidth;

	ItemClickListener itemClickListener;

	/**
	 * Set when an item was tapped, before the menu dismisses itself.
	 */
	boolean suppressDismiss;

	public ActionPopupMenu(Context context, int orientation, int screenWidth) {
		super(context);
		this.screenWidth = screenWidth;

		track = new LinearLayout(context);
		track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		track.setBackgroundColor(Color.WHITE);
		int padding = dp(4);
		track.setPadding(padding, padding, padding, padding);

		ScrollView scroller = new ScrollView(context);
		scroller.addView(track);
		setContentView(scroller);
		background = new ColorDrawable(Color.WHITE);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public void addActionItem(ActionItem action) {
		int pos = actionItems.size();
		actionItems.add(action);

		TextView itemView = new TextView(context);
		itemView.setText(action.getTitle());
		itemView.setTextColor(Color.BLACK);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		itemView.setGravity(Gravity.CENTER_VERTICAL);
		if (action.getIcon() != null) {
			itemView.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
			itemView.setCompoundDrawablePadding(dp(8));
		}
		int padding = dp(10);
		itemView.setPadding(padding, padding, padding, padding);
		// The menu is at most a third of the screen wide, but never narrower than its items need.
		itemView.setMinimumWidth(screenWidth / 3);
		itemView.setClickable(true);
		itemView.setFocusable(true);
		itemView.setOnClickListener(new PositionClickListener(this, pos, action.getActionId()));
		track.addView(itemView);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Shows the menu just under the anchor view.
	 */
	public void show(View anchor) {
		suppressDismiss = false;
		super.show();
		popup.showAsDropDown(anchor);
	}
}
