/*
 * Shows a pick list of FillComboBean items, in single-select or multi-select mode with optional
 * search. show() builds a fresh Dialog on each call, binds a ComboAdapter over items and wires the
 * Cancel and Done buttons to their listeners. allItems keeps the full list, while items holds what
 * the adapter shows; ComboFilter narrows items by name. selectedItems is shared state: the adapter
 * reads it to draw check marks and changes it on taps, and DoneClickListener reports it.
 * Single-select taps go to ItemSelectListener, and multi-select results go to SelectionListener.
 */
package com.fennevex.mpartnerdesk.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.FillComboBean;

import java.util.ArrayList;

public class FillComboDialog {
    private final Context context;
    private final String title;
    SelectionListener listListener;
    ComboAdapter adapter;
    Dialog dialog;
    /**
     * items is what the adapter shows and allItems is the full list the filter searches. The
     * constructor points both at the same list object.
     */
    ArrayList<FillComboBean> items;
    ArrayList<FillComboBean> allItems;
    protected ArrayList<FillComboBean> selectedItems = new ArrayList<>();
    /**
     * Snapshot of selectedItems, taken each time a multi-select dialog is shown.
     */
    protected ArrayList<FillComboBean> backupSelected = new ArrayList<>();
    protected ArrayList<FillComboBean> pendingItems = new ArrayList<>();
    boolean searchable = false;
    boolean multiSelect;
    /**
     * Cap on the number of multi-select picks. A value of 0 or less means there is no cap.
     */
    private int maxSelect;
    /**
     * Word placed after the count in the limit alert, as in maxSelect + " " + this label.
     */
    private String maxSelectLabel;
    /**
     * In single-select mode, lets a tap on the already-selected item clear the selection and
     * report null.
     */
    private boolean allowClear = false;
    private ItemSelectListener itemListener;
    /**
     * When true, tapping the already-selected item in single-select mode reports it to the
     * listener again instead of only closing the dialog.
     */
    private boolean keepOpen = false;

    public FillComboDialog(Context context, String type, ArrayList<FillComboBean> items) {
        this.context = context;
        this.title = type;
        this.items = items;
        this.allItems = items;
    }

    /**
     * Replaces both the shown list and the full list with the same new list, and redraws only if
     * an adapter exists, which means show() has run. Any filter text already typed is not applied
     * again to the new list.
     */
    public void updateItems(final ArrayList<FillComboBean> items) {
        this.allItems = items;
        this.items = items;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setAllowClear(boolean allowClear) {
        this.allowClear = allowClear;
    }

    /**
     * @return true if the dialog is visible
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void show() {
        // Records the selection as it stands before the user changes anything in this showing.
        if (multiSelect) {
            backupSelected.clear();
            backupSelected.addAll(selectedItems);
        }

        // A new Dialog and a new view are built on every call, so the adapter and the button
        // listeners are bound afresh each time.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_listview_dialog, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button btnRefresh = view.findViewById(R.id.cancelButton);
        Button btnClose = view.findViewById(R.id.doneButton);
        View vSeparator = view.findViewById(R.id.separatorView);
        TextView tvTitle = view.findViewById(R.id.dialogTitleTextView);
        EditText etSearch = view.findViewById(R.id.et_inputSearch);

        tvTitle.setText(title);

        // Single-select closes on a tap, so the Done button and its separator are hidden.
        if (!multiSelect) {
            btnClose.setVisibility(View.GONE);
            vSeparator.setVisibility(View.GONE);
        }

        // Search restarts from the full list, dropping any filter left from an earlier showing.
        // FilterTextWatcher is attached only in this mode.
        if (searchable) {
            items = allItems;
            etSearch.setVisibility(View.VISIBLE);
            etSearch.addTextChangedListener(new FilterTextWatcher(this));
        }

        // With an empty list, no content view is set and a toast is shown instead. The button
        // listeners below are still attached to the view that is never shown.
        if (items.size() > 0) {
            ListView lv = view.findViewById(R.id.dialogListView);
            adapter = new ComboAdapter();
            lv.setAdapter(adapter);
            dialog.setContentView(view);
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(this));
        } else {
            dialog.dismiss();
            Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
        }

        btnRefresh.setOnClickListener(new RefreshClickListener(this));

        btnClose.setOnClickListener(new DoneClickListener(this));

    }

    /**
     * Changes only the shown list; allItems stays as it was. In searchable mode, show() resets
     * items back to allItems anyway.
     */
    public void setItems(ArrayList<FillComboBean> items) {
        this.items = items;
    }

    public boolean getKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    // setters
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * Items added here are the ones getView compares against, so list entries equal to them are
     * drawn checked.
     */
    public void addSelection(FillComboBean value) {
        selectedItems.add(value);
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(FillComboBean selectedItem);
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<FillComboBean> selectedItems);
    }

    private class ComboFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                ArrayList<FillComboBean> tempList = new ArrayList<FillComboBean>();
                // Searches allItems, not the current items list, which may already be filtered.
                for (FillComboBean bean : allItems) {
                    // Case-insensitive substring match on the name. For example, "an" matches both
                    // "Plan" and "CHANNEL".
                    if (bean.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        tempList.add(bean);
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                // Null or empty text restores the full list.
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence c, FilterResults filterResults) {
            // No matches leaves items empty; the adapter is only invalidated.
            if (filterResults.count == 0) {
                items = (ArrayList<FillComboBean>) filterResults.values;
                adapter.notifyDataSetInvalidated();
            } else {
                items = (ArrayList<FillComboBean>) filterResults.values;
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ComboAdapter extends BaseAdapter implements View.OnClickListener, Filterable {
        CheckedTextView btnItem;
        private Filter filter;

        public ComboAdapter() {
        }

        /**
         * Drops the filter by pointing items back at allItems. It does not notify the adapter
         * itself.
         */
        public void resetItems() {
            FillComboDialog.this.items = FillComboDialog.this.allItems;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new ComboFilter();
            }
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list is filtered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custom_dialog_item, null);
            }

            LinearLayout llItem = view.findViewById(R.id.linearItem);
            btnItem = view.findViewById(R.id.textName);

            // Both the row and its text view carry the position as a tag, so onClick can find the
            // item whichever of the two was tapped.
            llItem.setTag(Integer.valueOf(position));

            // The checked state uses contains, which relies on FillComboBean equality. A selection
            // therefore still shows as checked after filtering or view recycling.
            if (selectedItems.contains(items.get(position))) {
                btnItem.setChecked(true);
            } else {
                btnItem.setChecked(false);
            }

            btnItem.setTag(Integer.valueOf(position));
            btnItem.setText(items.get(position).getName());

            llItem.setOnClickListener(this);
            btnItem.setOnClickListener(this);

            return view;
        }

        @Override
        public void onClick(View v) {
            boolean isFound = false;
            // The tag holds a position in the current, possibly filtered, items list.
            int position = (Integer) v.getTag();
            if (!multiSelect) {
                // Single-select: with allowClear set, tapping the current choice closes the
                // dialog, empties the selection and reports null.
                if (allowClear && selectedItems.contains(items.get(position))) {
                    dialog.dismiss();
                    selectedItems.clear();
                    itemListener.onItemSelected(null);
                } else if (!getKeepOpen() && selectedItems.contains(items.get(position))) {
                    dialog.dismiss();
                } else {
                    // Any other tap reports the item, closes the dialog and makes that item the
                    // only selection.
                    itemListener.onItemSelected(items.get(position));
                    dialog.dismiss();
                    selectedItems.clear();
                    selectedItems.add(items.get(position));
                }
                this.notifyDataSetChanged();
            } else {
                // When maxSelect picks are already made, a new item is refused with an alert. For
                // example, with maxSelect 3 the alert text is "3 " followed by maxSelectLabel.
                // Tapping an item that is already picked still unchecks it.
                if (maxSelect > 0 && selectedItems.size() == maxSelect) {
                    if (!selectedItems.contains(items.get(position))) {
                        String labels = maxSelect + " " + maxSelectLabel;
                        AppUtils2.showAlert(context.getString(R.string.val_maxmultiselect, labels), context);
                        return;
                    }
                }
                // Toggles the tapped item: it is removed if already picked, otherwise added.
                if (selectedItems.contains(items.get(position))) {
                    selectedItems.remove(items.get(position));
                    isFound = true;
                }
                if (isFound == false) {
                    selectedItems.add(items.get(position));
                }

                this.notifyDataSetChanged();
            }
        }
    }
}
