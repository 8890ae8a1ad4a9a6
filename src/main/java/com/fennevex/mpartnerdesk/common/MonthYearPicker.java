/*
 * Shows a dialog with a grid of month or year labels and tracks one selected month and one
 * selected year. Grid taps replace the month or the year depending on yearMode, refresh the header
 * as "month - year", and store "month-year" in selectedText, which the Done handler passes to the
 * listener. Handlers in this package read and change the package-private fields directly.
 * addSelection must be called before show3, which reads the first selected month and year.
 */
package com.fennevex.mpartnerdesk.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;

import java.util.ArrayList;

public class MonthYearPicker {
	public interface SelectListener {
		public void onSelected (String s);
	}

	private final Context context;
	Dialog dialog;
	ArrayList<String> months;
	ArrayList<String> years;
	boolean yearMode = false;
	/**
	 * Only index 0 of each list is read; grid taps clear the list and add one value.
	 */
	ArrayList<String> selectedMonths = new ArrayList<String>();
	ArrayList<String> selectedYears = new ArrayList<String>();
	MonthAdapter gridAdapter;
	TextView monthYearText;
	/**
	 * Same pair as the header but joined by a bare hyphen; this is the text the listener receives.
	 */
	String selectedText;
	SelectListener listener;

	public MonthYearPicker (Context context, ArrayList<String> months, ArrayList<String> years) {
		this.context = context;
		this.months = months;
		this.years = years;
	}

	public void show3 () {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		final View dialogView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_monthyear_dialog, null);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final TextView monthTextView = dialogView.findViewById(R.id.monthTextView);
		final TextView yearTextView = dialogView.findViewById(R.id.yearTextView);

		monthYearText = dialogView.findViewById(R.id.monthYearTextView);
		// Throws if addSelection has not supplied a month and a year yet.
		monthYearText.setText(selectedMonths.get(0) + " - " + selectedYears.get(0));
		selectedText = selectedMonths.get(0) + "-" + selectedYears.get(0);

		final Button cancelButton = dialogView.findViewById(R.id.cancelButton);
		final Button doneButton = dialogView.findViewById(R.id.doneMonthButton);

		final GridView gridView = dialogView.findViewById(R.id.dialogGridView);
		gridView.setVisibility(View.VISIBLE);

		// With no months the dialog is dismissed without being shown and a toast reports no
		// records; the click handlers below are still wired to the inflated views.
		if (months.size() > 0) {
			gridAdapter = new MonthAdapter(months);

			gridView.setAdapter(gridAdapter);

			dialog.setContentView(dialogView);
			dialog.show();

			// Set after show, so it applies when the dialog closes later.
			dialog.setOnDismissListener(new DismissListener(this));
		}
		else {
			dialog.dismiss();
			Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
		}

		monthTextView.setOnClickListener(new ResetClickListener(this));

		yearTextView.setOnClickListener(new ExpandClickListener(this, gridView));

		cancelButton.setOnClickListener(new DismissClickListener(this));

		doneButton.setOnClickListener(new ConfirmClickListener(this));
	}

	public void addSelection (String month, String year) {
		selectedMonths.add(month);
		selectedYears.add(year);
	}

	public void setListener (SelectListener l) {
		listener = l;
	}

	public boolean isYearMode () {
		return yearMode;
	}

	public void setYearMode (boolean yearMode) {
		this.yearMode = yearMode;
	}

	@SuppressLint("NewApi")
	class MonthAdapter extends BaseAdapter implements View.OnClickListener {
		ArrayList<String> items;
		/**
		 * Hold the views bound by the latest getView call; onClick recolors these before a full
		 * refresh.
		 */
		TextView itemText;
		RelativeLayout itemLayout;

		public MonthAdapter (ArrayList<String> items) {
			this.items = items;
		}

		public void setItems (ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public int getCount () {
			return items.size();
		}

		@Override
		public Object getItem (int position) {
			return items.get(position);
		}

		@Override
		public long getItemId (int position) {
			return position;
		}

		@Override
		public View getView (int position, View child, ViewGroup parentView) {
			if (child == null)
				child = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.custom_grid_item, null);

			itemLayout     = child.findViewById(R.id.itemLayout);
			itemText       = child.findViewById(R.id.itemNameTextView);

			// The position is stored as a tag on both the cell and its label, so onClick can find
			// the item whichever recycled view is tapped.
			itemLayout.setTag(position);

			// An item is highlighted when it equals either the selected month or the selected
			// year, so one adapter serves both modes.
			if (selectedMonths.get(0).equals(items.get(position)) || selectedYears.get(0).equals(items.get(position))) {
				itemText.setTextColor(Color.WHITE);
				itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_item_selected));
			}
			else {
				itemText.setTextColor(ContextCompat.getColor(context, R.color.newBlueColor));
				itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_item_unselected));
			}

			itemText.setTag(position);
			itemText.setText(items.get(position));

			itemLayout.setOnClickListener(this);
			itemText.setOnClickListener(this);

			return child;
		}

		@Override
		public void onClick (View view) {
			// The tag set in getView maps the tapped view back to its item.
			final int position = (Integer)view.getTag();

			if (isYearMode()) {
				selectedYears.clear();
				selectedYears.add(items.get(position));
			}
			else {
				selectedMonths.clear();
				selectedMonths.add(items.get(position));
			}
			monthYearText.setText(selectedMonths.get(0) + " - " + selectedYears.get(0));
			selectedText = selectedMonths.get(0) + "-" + selectedYears.get(0);

			itemText.setTextColor(Color.WHITE);
			itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_item_selected));

			// Rebinding every cell applies highlighting again from the new selection, which clears
			// the cell selected before.
			notifyDataSetChanged();
		}
	}
}
