/*
 * Drives the navigation drawer's expandable menu. Group titles come from a list, and each title is
 * the key to that group's list of child labels in a map. Group and child rows are inflated only
 * when no recycled view is passed in. On every bind they are refilled with text, an arrow icon and
 * colours. getGroupView also handles two special cases: a first group titled "Daily SIP FIT Karo"
 * gets black text on a shaped background, and group 5 can shrink to a hidden 1-pixel row depending
 * on hideLastGroup and the stored meCode value. hideLastGroup is read only while binding group
 * rows, so setHideLastGroup takes effect on the next redraw.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;

import java.util.HashMap;
import java.util.List;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {

    /**
     * Reassigned on every getGroupView call to the icon of the row being bound, so it always
     * points at the most recently bound group's icon.
     */
    ImageView groupIndicator;
    private Context context;
    private List<String> groupTitles;
    /**
     * Keyed by the exact title strings in groupTitles. getChild and getChildrenCount look up by
     * title, so every title needs an entry here, or the map returns null and those calls throw
     * NullPointerException.
     */
    private HashMap<String, List<String>> childItems;

    // when true, group 5 is always shown
    private boolean hideLastGroup = false;

    /**
     * Keeps references to the caller's list and map rather than copies, so later edits to them
     * appear at the next redraw.
     */
    public DrawerMenuAdapter(Context context, List<String> headerList,
                             HashMap<String, List<String>> childList) {
        this.context = context;
        this.groupTitles = headerList;
        this.childItems = childList;
    }


    public void setHideLastGroup(boolean hideLastGroup) {
        this.hideLastGroup = hideLastGroup;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the group position gives a title from groupTitles, then the title gives
        // the child list from childItems.
        return this.childItems.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are just positions; hasStableIds returns false, so the list view does not rely
        // on them staying the same across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String childText = (String) getChild(groupPosition, childPosition);

        // Inflates list_item only when nothing is recycled; a recycled view already holds
        // lblListItem, so only its text needs resetting.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childItems.get(this.groupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            Context context = this.context;
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's own root size settings are not applied;
            // the explicit AbsListView.LayoutParams set further down give the row its size.
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        groupIndicator = convertView.findViewById(R.id.expandableIcon);
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        tintArrowIcons();

        // Groups with no children always get menuarrow; groups with children get menuarrowdown
        // when expanded and menuarrow when collapsed. For example, an expanded group with 3
        // children shows menuarrowdown.
        int arrowIcon = (getChildrenCount(groupPosition) == 0)
                ? R.drawable.menuarrow
                : (isExpanded) ? R.drawable.menuarrowdown
                : R.drawable.menuarrow;

        // The else branch gives the same icon that arrowIcon already picks for groups with no
        // children, so both paths agree.
        if (getChildrenCount(groupPosition) != 0) {
            groupIndicator.setImageResource(arrowIcon);
        } else {
            groupIndicator.setImageResource(R.drawable.menuarrow);
        }

        // The special style needs both position 0 and an exact title match; the same title at any
        // other position gets the default style. The else branch resets text colour, background
        // and padding because a recycled view may still carry the special style.
        if (groupPosition == 0 && "Daily SIP FIT Karo".equals(headerTitle)) {
            groupIndicator.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
            lblListHeader.setTextColor(ContextCompat.getColor(context, R.color.black));
            lblListHeader.setBackgroundResource(R.drawable.circleshape_new);
        } else {
            groupIndicator.setColorFilter(ContextCompat.getColor(context, R.color.radio_button_selected_color), PorterDuff.Mode.MULTIPLY);
            lblListHeader.setTextColor(Color.parseColor("#107ACA"));
            lblListHeader.setBackgroundResource(0);
            lblListHeader.setPadding(0, 0, 0, 0);
        }


        // Reset on every bind because the hidden group-5 branch below shrinks a row to 1 pixel;
        // without this, a recycled hidden row would stay 1 pixel tall when reused for another
        // group.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // group 5 is hidden unless the flag is set or meCode is "0"
        if (!this.hideLastGroup) {
            // convertView is never null at this point, so only the position test decides. meCode
            // is read through AppUtils2.getDefaultString on each bind, and any value other than
            // "0" hides the row.
            if ((convertView != null) && (groupPosition == 5)) {
                if (!AppUtils2.getDefaultString("meCode", context).equals("0")) {
                    groupIndicator.setVisibility(View.GONE);
                    lblListHeader.setVisibility(View.GONE);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    convertView.setVisibility(View.GONE);
                } else {
                    groupIndicator.setVisibility(View.VISIBLE);
                    lblListHeader.setVisibility(View.VISIBLE);
                    convertView.setVisibility(View.VISIBLE);
                }
            } else {
                // Both fallback branches restore visibility, because the recycled view may come
                // from a row that was hidden as group 5.
                groupIndicator.setVisibility(View.VISIBLE);
                lblListHeader.setVisibility(View.VISIBLE);
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            groupIndicator.setVisibility(View.VISIBLE);
            lblListHeader.setVisibility(View.VISIBLE);
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's listener.
        return true;
    }


    /**
     * Fetches the two arrow drawables through ContextCompat and gives each a SRC_IN colour filter
     * with one fixed hex colour. getGroupView calls this on every group bind.
     */
    public void tintArrowIcons() {
        ContextCompat.getDrawable(this.context, R.drawable.menuarrow).setColorFilter(Color.parseColor("#107ACA"), PorterDuff.Mode.SRC_IN);
        ContextCompat.getDrawable(this.context, R.drawable.menuarrowdown).setColorFilter(Color.parseColor("#107ACA"), PorterDuff.Mode.SRC_IN);
    }
}
