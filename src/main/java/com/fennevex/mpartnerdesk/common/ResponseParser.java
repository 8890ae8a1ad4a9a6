/*
 * Turns JSON list responses into bean lists. Each parser reads the "rows" array, takes each row's
 * "data" array by column position, and assigns ids starting at 1. After the rows it appends one
 * extra bean that repeats the last id and carries a caller value or a footnote instead of row
 * data. Missing columns raise JSONException to the caller.
 */
package com.fennevex.mpartnerdesk.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fennevex.mpartnerdesk.bean.AccountInsightBean;
import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.bean.ListBeanRenewal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ResponseParser {

    public static ArrayList<ListBeanRenewal> parseRenewalList(final String responseString, final Context context, final String name) throws JSONException {

        final ArrayList<ListBeanRenewal> mItems = new ArrayList<>();
        final JSONObject object = new JSONObject(responseString);
        final JSONArray recordData = object.optJSONArray("rows");

        long id = 0;

        for (int i = 0; i < recordData.length(); i++) {

            final JSONArray data = recordData.getJSONObject(i).optJSONArray("data");

            // Columns are reordered as data[2], data[3], data[1], data[0]; ++id makes the first
            // row's id 1.
            mItems.add(new ListBeanRenewal(

                    ++id,
                    data.getString(2),
                    data.getString(3),
                    data.getString(1),
                    data.getString(0)

            ));
        }

        // The extra entry puts name in the slot that rows fill from data[1] and reuses the last
        // row id, or 0 when there are no rows.
        mItems.add(new ListBeanRenewal(id, "", "", name, ""));

        return mItems;
    }

    public static ArrayList<ListBean> parseListBeans(final String responseString, final Context context, final String customerId) throws JSONException {

        final ArrayList<ListBean> mItems = new ArrayList<ListBean>();
        final JSONObject object = new JSONObject(responseString);
        final JSONArray recordData = object.optJSONArray("rows");

        final ArrayList<JSONArray> aoArrays = new ArrayList<>();

        // Rows that are not objects or lack an array "data" are logged and skipped, so later
        // indexes count only parsed rows.
        for (int i = 0; i < recordData.length(); i++) {

            try {
                final JSONObject innerValue = recordData.getJSONObject(i);
                aoArrays.add(innerValue.getJSONArray("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long id = 0;

        String oldProduct = "";

        for (int i = 0; i < aoArrays.size(); i++) {

            final JSONArray jsonArrayData = aoArrays.get(i);

            // Ids group consecutive rows: id rises only when column 0 differs from the previous
            // row's raw value, so products A, A, B, A get ids 1, 1, 2, 3.
            if (!oldProduct.equals(jsonArrayData.getString(0))) {
                id++;
            }

            mItems.add(new ListBean(

                    id, jsonArrayData.getString(0).trim(), "",
                    jsonArrayData.getString(1).trim(),
                    jsonArrayData.getString(2).trim(),
                    jsonArrayData.getString(3).trim(),
                    jsonArrayData.getString(4).trim(),
                    ""

            ));

            oldProduct = jsonArrayData.getString(0);
        }

        // The trailing entry puts customerId where rows hold column 2, with the last group id.
        mItems.add(new ListBean(id, "", "", "", customerId, "", "", ""));

        return mItems;
    }

    public static ArrayList<ListBean> parseListBeansWithSerial(final String responseString, final Context context, final String customerId) throws JSONException {

        final ArrayList<ListBean> mItems = new ArrayList<ListBean>();
        final JSONObject object = new JSONObject(responseString);
        final JSONArray recordData = object.optJSONArray("rows");

        final ArrayList<JSONArray> aoArrays = new ArrayList<>();

        for (int i = 0; i < recordData.length(); i++) {

            try {
                final JSONObject innerValue = recordData.getJSONObject(i);
                aoArrays.add(innerValue.getJSONArray("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long id = 0;

        String oldProduct = "";

        for (int i = 0; i < aoArrays.size(); i++) {

            final JSONArray jsonArrayData = aoArrays.get(i);

            // Same grouping as parseListBeans; the equal branch leaves id unchanged.
            if (oldProduct.equals(jsonArrayData.getString(0))) {
                id+=0;
            } else {
                id++;
            }

            mItems.add(new ListBean(

                    id, jsonArrayData.getString(0).trim(), "",
                    jsonArrayData.getString(1).trim(),
                    jsonArrayData.getString(2).trim(),
                    jsonArrayData.getString(3).trim(),
                    jsonArrayData.getString(4).trim(),
                    ""

            ));

            oldProduct = jsonArrayData.getString(0);
        }

        mItems.add(new ListBean(id, "", "", "", customerId, "", "", ""));

        return mItems;
    }

    public static ArrayList<AccountInsightBean> parseAccountInsights(final String responseString, final Context context) throws JSONException {

        final ArrayList<AccountInsightBean> mItems = new ArrayList<>();

        final String[] headerValues = new String[]{"AUM", "Net Sales", "Live SIP Amt", "ELSS", "ELSS"};

        // Segments are separated by "----"; each segment but the last holds rows and the last
        // holds the footnote, so "A----B----C" gives row segments A and B and footnote C. split
        // drops trailing empty strings, so a response ending in "----" uses the segment before it
        // as the footnote.
        final String[] allSubData = responseString.split("----");

        long id = 0;

        for (int j = 0; j < allSubData.length - 1; j++) {

            final JSONObject object = new JSONObject(allSubData[j]);
            final JSONArray recordData = object.optJSONArray("rows");

            for (int i = 0; i < recordData.length(); i++) {

                final JSONArray data = recordData.getJSONObject(i).optJSONArray("data");

                // Columns 0 to 5 fill the value slots, the first three labels are fixed, and
                // columns 6 and 7 are each prefixed with the fourth label, as in "ELSS " plus the
                // value.
                mItems.add(new AccountInsightBean(++id, data.getString(0), "", "",
                        data.getString(1),
                        data.getString(2),
                        data.getString(3),
                        data.getString(4),
                        data.getString(5),
                        headerValues[0],
                        headerValues[1],
                        headerValues[2],
                        headerValues[3] + " " + data.getString(6),
                        headerValues[3] + " " + data.getString(7)
                ));
            }
        }

        // Only the first row of the footnote segment is read: column 1 is the YTD period and
        // column 0 the as-on date.
        final JSONObject object = new JSONObject(allSubData[allSubData.length - 1]);
        final JSONArray recordData = object.optJSONArray("rows");
        final JSONArray data = recordData.getJSONObject(0).optJSONArray("data");

        final String text = "Net Sales fig is YTD ( For " + data.getString(1) + " ) & Live SIP,AUM fig is As on ( " + data.getString(0) + " )";

        // The footnote bean reuses the last id and puts the text in the slot that rows fill from
        // column 1.
        mItems.add(new AccountInsightBean(id, "", "", "", text, "", "", "", "", "", "", "", "", ""));

        return mItems;
    }
}
