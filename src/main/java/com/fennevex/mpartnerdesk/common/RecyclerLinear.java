package com.fennevex.mpartnerdesk.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of the app's report and CRM lists. Callers pass the orientation
 * (VERTICAL = 1 in portrait, HORIZONTAL = 0 otherwise) and whether the layout is reversed.
 */
public class RecyclerLinear extends LinearLayoutManager {

	public RecyclerLinear(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
}
