package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.customercare.BillCopyFragment;
import com.fennevex.mpartnerdesk.customercare.BillDetailFragment;
import com.fennevex.mpartnerdesk.customercare.FolioDetailFragment;
import com.fennevex.mpartnerdesk.customercare.SendQueryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 46-53: customer care from the drawer (group 7), against the stand-in; and their checks. */
public class CustomerCareJobsTest extends AppTest {

    /** The alert the action brings up (any alert before it is closed first). */
    private static String alertAfter(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        if (before != null) {
            before.dismiss();
        }
        action.run();
        AlertDialog shown = await(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        return String.valueOf(shadowOf(shown).getMessage());
    }

    /** Taps the named row of the open search dialog. */
    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview01);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void select(Spinner spinner, String label) {
        await(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** The laid-out view of a list row, scrolled to. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** A tab of the customer-care screen (drawer 7/2). */
    private static <T extends Fragment> T careTab(NavigationActivity navigation, Class<T> type) {
        Fragment care = openDrawerChild(navigation, 7, 2);
        return await(() -> {
            for (Fragment tab : care.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab) && tab.getView() != null) {
                    return type.cast(tab);
                }
            }
            return null;
        });
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(row(list, i), id, texts);
        }
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, texts);
            }
        }
    }

    @Test
    public void sendQueryAsksTheStatusOfATypedFolioOrOfFoliosPickedFromAGroup() {
        NavigationActivity navigation = logIn();
        SendQueryFragment send = careTab(navigation, SendQueryFragment.class);
        View screen = send.getView();
        ((TextView) screen.findViewById(R.id.edit_foliono)).setText("2040097/85");
        String typed = alertAfter(() -> screen.findViewById(R.id.btngo).performClick());
        assertTrue(typed, typed.matches("Folio 2040097/85 \\(Banyan Mutual Fund\\): Active: 1 scheme\\(s\\), value Rs [0-9.]+ as on .* Query ID Q\\d+\\."));

        ((TextView) screen.findViewById(R.id.edit_foliono)).setText("");
        screen.findViewById(R.id.searchgroup_request).performClick();
        pick("Sharma Family");
        select(screen.findViewById(R.id.spinvestor), "All");
        select(screen.findViewById(R.id.sp_amc), "Kestrel Mutual Fund");
        screen.findViewById(R.id.btngo).performClick();
        RecyclerView folios = screen.findViewById(R.id.recyclerview);
        await(() -> folios.getAdapter().getItemCount() == 2);
        assertEquals(List.of("1040017/28", "1040027/35"), texts(folios, R.id.txtfoliono));
        android.view.ViewGroup card = row(folios, 0).findViewById(R.id.card_roundview);
        card.getChildAt(0).performClick();
        card.getChildAt(1).performClick();
        row(folios, 1).findViewById(R.id.btnfooter).performClick();

        FolioDetailFragment detail = await(() -> shown(navigation) instanceof FolioDetailFragment
                ? (FolioDetailFragment) shown(navigation) : null);
        RecyclerView status = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.recyclerview));
        assertEquals(List.of("1040017/28", "1040027/35"), texts(status, R.id.folionoTextView));
        List<String> remarks = texts(status, R.id.remarksTextView);
        assertTrue(remarks.get(0), remarks.get(0).startsWith("Remark - Active: 1 scheme(s), value Rs "));
        assertTrue(remarks.get(1), remarks.get(1).startsWith("Remark - Inactive: no units held as on "));
    }

    @Test
    public void sendQueryAsksForAFolioOrAGroupAndThenForAnInvestor() {
        SendQueryFragment send = careTab(logIn(), SendQueryFragment.class);
        View screen = send.getView();
        assertEquals(send.getString(R.string.msg_btn_requstsoa), alertAfter(() -> screen.findViewById(R.id.btngo).performClick()));
        screen.findViewById(R.id.searchgroup_request).performClick();
        pick("Khan Family");
        await(() -> ((Spinner) screen.findViewById(R.id.spinvestor)).getCount() > 1);
        assertEquals(send.getString(R.string.msg_investor), alertAfter(() -> screen.findViewById(R.id.btngo).performClick()));
    }

    @Test
    public void billCopyListsTheMonthsBillsAndRequestsCopiesThatShowInRegisteredQueries() {
        NavigationActivity navigation = logIn();
        BillCopyFragment bills = careTab(navigation, BillCopyFragment.class);
        View screen = bills.getView();
        assertEquals(bills.getString(R.string.msg_period), alertAfter(() -> screen.findViewById(R.id.billcopybtngo).performClick()));

        screen.findViewById(R.id.selectdate).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(10);
        wheels.get(1).setValue(2026);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nov-2026", ((TextView) screen.findViewById(R.id.selectdate)).getText().toString());
        screen.findViewById(R.id.rbtn_Trail).performClick();
        screen.findViewById(R.id.billcopybtngo).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerviewbillcopy);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("P1001/TR/2611/01", "P1001/TR/2611/02", "P1001/TR/2611/03"), texts(list, R.id.billnoTextView));
        assertEquals(List.of("5320.75", "2118.40", "960.00"), texts(list, R.id.amtTextView));
        row(list, 1).performClick();
        row(list, 3).findViewById(R.id.btnfooter).performClick();

        BillDetailFragment detail = await(() -> shown(navigation) instanceof BillDetailFragment ? (BillDetailFragment) shown(navigation) : null);
        RecyclerView result = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.recyclerviewbillcopy));
        assertEquals(List.of("P1001/TR/2611/02"), texts(result, R.id.billnoTextView));
        String remark = texts(result, R.id.remarksTextView).get(0);
        assertTrue(remark, remark.matches("Request registered\\. Query ID Q\\d+\\."));
        String queryId = remark.replaceAll(".*(Q\\d+).*", "$1");
        assertTrue(registeredToday(navigation).contains(queryId));
    }

    private static void collectWheels(View view, List<android.widget.NumberPicker> wheels) {
        if (view instanceof android.widget.NumberPicker) {
            wheels.add((android.widget.NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectWheels(((android.view.ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The query ids registered queries (7/4) lists for today, for any group, status and type. */
    private static List<String> registeredToday(NavigationActivity navigation) {
        Fragment queries = openDrawerChild(navigation, 7, 4);
        View screen = await(queries::getView);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        screen.findViewById(R.id.btngo).performClick();
        await(() -> list.getVisibility() == View.VISIBLE);
        return texts(list, R.id.txtqueryid);
    }
}
