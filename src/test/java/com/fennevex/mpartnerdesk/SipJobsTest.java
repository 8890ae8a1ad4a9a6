/*
 * Robolectric tests that drive the SIP report screens through their views: each test logs in,
 * opens a drawer entry, sets spinners, dates and groups as a user would, then reads back visible
 * text, footers, toasts or dialogs. The static helpers follow one pattern: act on a view found by
 * id, then settle so the result is on screen before it is read. Text checks compare against
 * texts(), which flattens visible TextViews depth-first, one per line, so expected strings list
 * labels and values in layout order. The SWP screen's static status is put back after each test so
 * a Non Live choice does not carry into the next.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.bean.ListBeanRenewal;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.stpreport.listeners.SwpValuationFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.sticky.list.ItemListAdapter;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The net SIP summary, fresh SIPs, renewals, stopped/closed SIPs, and the SIP, SWP and STP valuations. */
@Config(qualifiers = "h2400dp")
public class SipJobsTest extends AppTest {

    /** The SWP screen keeps its Live / Non Live choice in a static field. */
    @After
    public void resetSwpStatus() {
        // Runs after every test, passed or failed; swpValuationShowsNonLiveSwpsAndTheirDetail
        // switches the status away from "Live".
        ReflectionHelpers.setStaticField(SwpValuationFragment.class, "swpStatus", "Live");
    }

    /** Every visible text under the view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view adds nothing, and by the loop condition below neither do its children, so
        // gone rows and folded panels never reach the text.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The visibility and ViewGroup checks sit in the loop condition, so a hidden view or a
        // plain view ends the loop before any cast.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static View view(Fragment screen, int id) {
        // The fragment must already have its view, or getView() returns null and this throws.
        return screen.getView().findViewById(id);
    }

    /** Waits until the view shows the text; returns all it shows. */
    static String awaitText(View view, String text) {
        // The lambda yields null until the text appears and then the whole text, so callers can
        // assert on neighbouring lines without reading again.
        return await(() -> texts(view).contains(text) ? texts(view) : null);
    }

    /** Taps a date field and sets the date in the picker it opens. */
    static void pickDate(Fragment screen, int field, int year, int month, int day) {
        // The click on the field is what opens the picker that datePicker() then returns.
        view(screen, field).performClick();
        DatePickerDialog picker = datePicker();
        // Months are zero-based as in DatePickerDialog, so month 11 is December.
        picker.updateDate(year, month, day);
        // updateDate only moves the picker; the screen learns the date when its own
        // OnDateSetListener runs, which this call invokes directly.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
        // Dismissed so the dialog does not stay open behind the later steps.
        picker.dismiss();
    }

    static void select(Fragment screen, int spinner, int position) {
        ((Spinner) view(screen, spinner)).setSelection(position);
        // Settled so the spinner's selection takes effect before the next step.
        settle();
    }

    /** A list report (drawer 4) after its first automatic load. */
    static Fragment openReport(NavigationActivity navigation, int child) {
        // The tests use child 1 for fresh SIPs, 2 for renewals and 3 for stopped/closed SIPs.
        Fragment report = openDrawerChild(navigation, 4, child);
        // Moves the main looper's clock 800 ms forward so tasks posted with up to that delay run
        // before the report is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        settle();
        return report;
    }

    /** Switches "All Dates" off, so the date and the other filters apply, and presses Go. */
    static void go(Fragment report) {
        ((CompoundButton) view(report, R.id.checkall)).setChecked(false);
        // Unchecking first matters: with All Dates on, the picked date and spinner choices are not
        // applied.
        view(report, R.id.btngo).performClick();
        settle();
    }

    /** The footer line a list report shows last. */
    static String footer(Fragment report) {
        // The report list's adapter is an ItemListAdapter whose last item is the footer row.
        ItemListAdapter<?, ?> adapter = (ItemListAdapter<?, ?>) ((RecyclerView) view(report, R.id.recyclerview)).getAdapter();
        // An empty adapter would make this index -1.
        Object last = adapter.getItem(adapter.getItemCount() - 1);
        // Any item that is not a ListBean is cast to ListBeanRenewal, so a third row type would
        // fail with ClassCastException.
        return last instanceof ListBean ? ((ListBean) last).getFirstValue() : ((ListBeanRenewal) last).getFirstValue();
    }

    /** Picks the group in the screen's group search dialog; its investors load. */
    static void chooseGroup(Fragment screen, String name) {
        // Settled first so earlier work on the screen finishes before the group field is tapped.
        settle();
        view(screen, R.id.selGroupTextView).performClick();
        // The dialog holding listview01 is the group search dialog the tap opened.
        ListView groups = dialogWith(R.id.listview01).findViewById(R.id.listview01);
        SearchAdapter adapter = (SearchAdapter) groups.getAdapter();
        // Each row whose name matches is built fresh and clicked; a name not listed clicks
        // nothing, and the test fails later on what loads.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getName().equals(name)) {
                adapter.getView(i, null, groups).performClick();
            }
        }
        settle();
    }

    static View row(Fragment screen, int position) {
        // The holder is null for a row that is not laid out; the h2400dp qualifier gives a tall
        // screen so the rows the tests tap are bound.
        return ((RecyclerView) view(screen, R.id.sipReportRecyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void netSipSummaryShowsTheRangesSipsByEmployeeAndByAmc() {
        // An employee row without a name, ahead of the others, is left out of the view-for spinner.
        List<Map<String, String>> employees = AppTestRunner.backend.store.table("employees");
        // Wrapped in a HashMap because Map.of gives an immutable map; index 0 puts it ahead of the
        // stored employees.
        employees.add(0, new HashMap<>(Map.of("meCode", "E2009", "brCode", "P1001", "name", "")));
        Fragment summary;
        try {
            summary = openDrawerChild(logIn(), 4, 0);
        } finally {
            // Removed in finally so the shared employees table is back to its rows even if opening
            // the screen fails.
            employees.remove(0);
        }
        assertEquals(3, ((Spinner) view(summary, R.id.sipSummaryViewForSpinner)).getCount());
        View list = view(summary, R.id.sipReportRecyclerView);
        // The range is 1 Jan 2026 to 15 Dec 2026.
        pickDate(summary, R.id.fromDateTextView, 2026, 0, 1);
        pickDate(summary, R.id.toDateTextView, 2026, 11, 15);
        view(summary, R.id.applyButton).performClick();
        // The total line marks that the employee-wise result has loaded.
        String byEmployee = awaitText(list, "₹ 29,500 (7 SIP)");
        assertTrue(byEmployee.contains("Ravi Kumar\nFresh SIP\n₹ 23,000 (4 SIP)\nStopped SIP\n₹ 0 (0 SIP)\nClosed SIP\n₹ 1,500 (1 SIP)"));
        assertTrue(byEmployee.contains("Neha Shah\nFresh SIP\n₹ 4,500 (2 SIP)\nStopped SIP\n₹ 2,000 (1 SIP)"));
        // AMC-wise reloads into the same list view.
        view(summary, R.id.amcWiseRBtn).performClick();
        String byAmc = awaitText(list, "Kestrel Mutual Fund");
        // Net Amount is fresh less stopped less closed: 2,000 − 2,000 − 1,500 = −1,500.
        assertTrue(byAmc.contains("Lotus Mutual Fund\nFresh SIP\n₹ 2,000 (1 SIP)\nStopped SIP\n₹ 2,000 (1 SIP)\n"
                + "Closed SIP\n₹ 1,500 (1 SIP)\nNet Amount\n₹ -1,500"));
        assertFalse(byAmc.contains("Harbor"));
    }

    @Test
    public void aReversedDateRangeIsRefused() {
        NavigationActivity navigation = logIn();
        // With no employee list stored the screen still starts on the default range.
        AppUtils2.putDefaultString("EmployeeList", "", navigation);
        Fragment summary = openDrawerChild(navigation, 4, 0);
        // The To date starts at today, in DateUtils.currentDate() format.
        assertEquals(DateUtils.currentDate(), ((TextView) view(summary, R.id.toDateTextView)).getText().toString());
        // From 1 Jun 2026 lies after To 1 Jan 2026.
        pickDate(summary, R.id.fromDateTextView, 2026, 5, 1);
        pickDate(summary, R.id.toDateTextView, 2026, 0, 1);
        view(summary, R.id.applyButton).performClick();
        // The refusal is a message dialog held in AppUtils2.messageDialog, not a toast.
        assertEquals("From date should not be greater than To date.", String.valueOf(shadowOf(AppUtils2.messageDialog).getMessage()));
    }

    @Test
    public void freshSipsShowEveryRegistrationThenTheModeChosenSinceTheDate() {
        Fragment fresh = openReport(logIn(), 1);
        // Before any filter the footer counts all 13 registrations, 56000.00 in all.
        assertEquals("13 registrations, Rs. 56000.00", footer(fresh));
        // Mode position 1 and the 1 Sep 2026 date apply only once go() turns All Dates off.
        select(fresh, R.id.spTrnMode, 1);
        pickDate(fresh, R.id.selectdate, 2026, 8, 1);
        go(fresh);
        // Two remain for 7500.00; Lakshmi Iyer's 5000.00 is first, so Kiran Patel's accounts for
        // 2500.00.
        assertEquals("2 registrations, Rs. 7500.00", footer(fresh));
        assertTrue(texts(view(fresh, R.id.recyclerview)).startsWith("Lakshmi Iyer (SIP6010)\nBanyan Flexi Cap Fund - Growth\n"
                + "SIP Rs. 5000.00 Monthly\n10/01/2027 to 10/12/2031\nKiran Patel (SIP6004)\n"));
    }

    @Test
    public void renewalsListLiveSipsByEndDateThenThoseEndingByTheDate() {
        Fragment renewal = openReport(logIn(), 2);
        // Unfiltered, the renewal footer names its order instead of a total.
        assertEquals("All live SIPs by end date", footer(renewal));
        assertTrue(texts(view(renewal, R.id.recyclerview)).startsWith("Kestrel Emerging Equity Fund - Growth\n"
                + "SIP6011: Rs. 3000.00 Quarterly\nBanyan Flexi Cap Fund - Growth\nSIP6002: Rs. 3000.00 Monthly\n"
                + "Kestrel Emerging Equity Fund - Growth\nSIP6003"));
        // 31 Dec 2029.
        pickDate(renewal, R.id.selectdate, 2029, 11, 31);
        go(renewal);
        assertEquals("Live SIPs ending by 31/12/2029", footer(renewal));
        // The count includes the footer row, which footer() reads as the adapter's last item.
        assertEquals(3, ((RecyclerView) view(renewal, R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void stoppedClosedAndFailedRegistrationsOfAnEmployeeAndAView() {
        Fragment report = openReport(logIn(), 3);
        assertEquals("Total amount: Rs. 13500.00", footer(report));
        assertTrue(texts(view(report, R.id.recyclerview)).contains("Meera Patel (SIP6009)\nHarbor Short Duration Fund - Growth\n"
                + "SIP Rs. 1000.00 Monthly\n25/11/2026\n"));
        // Position 1 in both the view-for and view spinners narrows the list to one employee and
        // one view.
        select(report, R.id.Viewforspin, 1);
        select(report, R.id.spview, 1);
        pickDate(report, R.id.selectdate, 2026, 0, 1);
        go(report);
        // Matching the full text shows only Arjun Sharma's registration and the footer remain.
        assertEquals("Arjun Sharma (SIP6006)\nLotus Aggressive Hybrid Fund - Growth\nSIP Rs. 1500.00 Quarterly\n12/10/2026\n"
                + "Total amount: Rs. 1500.00\n", texts(view(report, R.id.recyclerview)));
    }

    @Test
    public void onTheOnlyPageThePagerSaysItIsTheFirstAndTheLast() {
        NavigationActivity navigation = logIn();
        // Each of the three reports has a single page here, so both pager buttons refuse to move.
        for (int child = 1; child <= 3; child++) {
            Fragment report = openReport(navigation, child);
            assertEquals(" of 1", ((TextView) view(report, R.id.textviewpage1)).getText().toString());
            view(report, R.id.next1).performClick();
            assertEquals(report.getString(R.string.pagingLastPageMsg), ShadowToast.getTextOfLatestToast());
            view(report, R.id.prev1).performClick();
            assertEquals(report.getString(R.string.pagingFirstPageMsg), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sipValuationOpensTheDetailAndTheNotesThenOneInvestorsSips() {
        NavigationActivity navigation = logIn();
        // Child 3 of the "Fund reports" drawer entry is the SIP valuation.
        Fragment sips = openDrawerChild(navigation, 6, 3);
        chooseGroup(sips, "Sharma Family");
        view(sips, R.id.goButton).performClick();
        // The total heads the list, ahead of the first scheme row.
        String live = awaitText(view(sips, R.id.sipReportRecyclerView), "Total SIP Amount\n₹ 8,000\nKestrel Bluechip Fund - Growth");
        assertTrue(live.contains("Banyan Flexi Cap Fund - Growth\nFolio No.\n2040027/36\nStart Date\n10-09-2026"));
        // Row 2 is Sunita Sharma's Banyan holding; the tap pushes its detail, read through
        // shown(navigation).
        row(sips, 2).performClick();
        settle();
        String detail = texts(shown(navigation).getView());
        assertTrue(detail.contains("Sunita Sharma\nBanyan Flexi Cap Fund - Growth"));
        assertTrue(detail.contains("On\n10-08-2029\nSIP Amount\n₹ 3,000 / \nMonthly\nCease Date\n-\nInstallments\n36"));
        // Popping back returns to the list so its rows can be tapped again.
        navigation.getSupportFragmentManager().popBackStackImmediate();
        settle();
        // The note label inside row 3, not the row itself, opens the notes dialog tagged "dialog".
        row(sips, 3).findViewById(R.id.lblStpNoteTextView).performClick();
        settle();
        DialogFragment notes = (DialogFragment) navigation.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(texts(notes.getDialog().getWindow().getDecorView()).contains(sips.getString(R.string.liveSIPNoteForLive)));
        notes.dismiss();
        // Investor position 2 with btnAll reloads for Arjun Sharma alone, whose list holds no
        // Kestrel scheme.
        select(sips, R.id.investorSpinner, 2);
        view(sips, R.id.btnAll).performClick();
        String arjun = awaitText(view(sips, R.id.sipReportRecyclerView), "₹ 1,500\nLotus Aggressive Hybrid Fund - Growth");
        assertFalse(arjun.contains("Kestrel"));
    }

    @Test
    public void swpValuationShowsNonLiveSwpsAndTheirDetail() {
        NavigationActivity navigation = logIn();
        Fragment swps = openDrawerChild(navigation, 6, 4);
        // Opening the SWP screen raises no message dialog.
        assertNull(AppUtils2.messageDialog);
        chooseGroup(swps, "Khan Family");
        view(swps, R.id.getSWPDetailButton).performClick();
        settle();
        // Under the default Live status this group has no SWPs, so the no-records text shows.
        assertEquals(View.VISIBLE, view(swps, R.id.sipNoRecordsTextView).getVisibility());
        view(swps, R.id.swpNonLiveBtn).performClick();
        awaitText(view(swps, R.id.sipReportRecyclerView), "₹ 2,000\nHarbor Balanced Advantage Fund - IDCW");
        // Row 1 is the Harbor SWP the wait found.
        row(swps, 1).performClick();
        settle();
        assertTrue(texts(shown(navigation).getView()).contains("Zoya Khan - U401001\nHarbor Balanced Advantage Fund - IDCW\n"
                + "SWP No : SWP8003\nStart Date\n14/05/2026\nEnd Date\n14/08/2026\nSWP Amount\n2,000.00 / Quarterly\n"
                + "Installments\n2\nStatus\nClosed\nClosed Date\n14/08/2026\nClosed Reason\nAll installments paid"));
    }

    @Test
    public void stpValuationShowsTheGroupsStpsAndTheirDetail() {
        NavigationActivity navigation = logIn();
        Fragment stps = openDrawerChild(navigation, 6, 5);
        chooseGroup(stps, "Gupta Family");
        view(stps, R.id.getSTPDetailBtn).performClick();
        settle();
        // Gupta Family shows no STPs before stpBtnAll.
        assertEquals(View.VISIBLE, view(stps, R.id.sipNoRecordsTextView).getVisibility());
        view(stps, R.id.stpBtnAll).performClick();
        awaitText(view(stps, R.id.sipReportRecyclerView), "From Scheme\nLotus Corporate Bond Fund - Growth\n"
                + "To Scheme\nLotus Aggressive Hybrid Fund - Growth");
        // The load folds the filters away; one tap on the arrow opens them again.
        view(stps, R.id.stpArrowImageView).performClick();
        // Lets work posted with up to a second's delay run before the arrow and panel are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getCreatedFromResId tells which drawable the arrow now shows; uparrow goes with the open
        // panel.
        assertEquals(R.drawable.uparrow, shadowOf(((ImageView) view(stps, R.id.stpArrowImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(stps, R.id.stpContentLayout).getVisibility());
        // The tap goes to the inner llStpLayoutItem_Stp layout, not the row's root view.
        row(stps, 1).findViewById(R.id.llStpLayoutItem_Stp).performClick();
        settle();
        String detail = texts(shown(navigation).getView());
        assertTrue(detail.contains("Anil Gupta\n - U400801\nSTP No : STP7002\nStart Date\n05/05/2026"));
        assertTrue(detail.contains("Closed Date\n10/07/2026\nClosed Reason\nStopped at investor request"));
    }
}
