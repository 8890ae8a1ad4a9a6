/*
 * ArrayAdapter of SetKeyValue items over a TextView row layout; no methods overridden, so rows
 * show each item's toString.
 */
package com.fennevex.mpartnerdesk.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

import java.util.List;

final class SetKeyValueListAdapter extends ArrayAdapter<SetKeyValue> {
    SetKeyValueListAdapter(Context context, int textViewResourceId, List<SetKeyValue> objects) {
        super(context, textViewResourceId, objects);
    }
}
