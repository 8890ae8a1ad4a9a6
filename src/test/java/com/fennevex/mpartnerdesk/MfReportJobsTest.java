/*
 * Drives the mutual-fund report screens on the paused main looper, opening each one from drawer
 * group 3 (FundzTrax In/Out, processed In/Out) or group 6 (recent transactions, account insight,
 * group login). Each test then checks the rows in the screen's adapter, the page field, toasts and
 * alerts. The small helpers each perform one UI action and then drain the main looper, so that
 * work the screen posts has run before the next step reads anything. open also moves the clock on
 * by one second, because a report starts loading only after that delay.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.AccountInsightBean;
import com.fennevex.mpartnerdesk.bean.ListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The MF reports (FundzTrax, processed, recent MF transactions, detail, account insight, group login); paging and the group check. */
public class MfReportJobsTest extends AppTest {

    /**
     * Runs every task already queued on the main looper without moving the clock; a click or
     * selection whose effect is posted is not visible until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a report from the drawer and waits the moment after which it loads itself. */
    private static <T extends Fragment> T open(NavigationActivity nav, int group, int child) {
        // The cast to T is erased, so a wrong group/child pair fails with a ClassCastException at
        // the caller's assignment, not here.
        @SuppressWarnings("unchecked") T screen = (T) openDrawerChild(nav, group, child);
        // Advancing the looper clock by one second runs delayed tasks due within that second,
        // which includes the report's own first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        idle();
    }

    private static void select(Fragment screen, int spinner, int position) {
        ((Spinner) screen.getView().findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Types the group's name in the search dialog and taps the one group left. */
    private static void pickGroup(Fragment screen, String name) {
        click(screen, R.id.searchgroup);
        // dialogWith finds the showing dialog that contains the list, and the list is then read
        // from that dialog.
        ListView list = dialogWith(R.id.listview01).findViewById(R.id.listview01);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter with no convertView and is never attached to
            // the list, so performClick reaches only a listener set on the row itself, not the
            // list's item-click listener.
            View row = list.getAdapter().getView(i, null, list);
            // The first name containing the text wins, so "Sharma" selects the first row whose
            // name includes it, for example "Sharma Family".
            if (((TextView) row.findViewById(R.id.name)).getText().toString().contains(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void pickDate(Fragment screen, int year, int month, int day) {
        click(screen, R.id.selectdate);
        DatePickerDialog picker = datePicker();
        // DatePicker months are zero-based, so a call with month 7 (July) sets month 6.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the alert on screen. */
    private static String alert() {
        return await(() -> {
            android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // Only an alert that is still showing counts, so one already dismissed by ok() is not
            // read again; await keeps polling while this returns null.
            return shown != null && shown.isShowing() ? String.valueOf(shadowOf(shown).getMessage()) : null;
        });
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private static ListBean row(RecyclerView.Adapter<?> adapter, int position) {
        return ((app.sticky.list.ItemListAdapter<ListBean, ?>) adapter).getItem(position);
    }

    /**
     * Sends a real down/up touch at the centre of an attached child, so item touch handling in the
     * RecyclerView sees a gesture; child is an index among the children on screen, not an adapter
     * position.
     */
    private static void tap(RecyclerView list, int child) {
        View view = list.getChildAt(child);
        // getLeft and getTop are relative to the RecyclerView, which is the frame the dispatched
        // events use.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which reads as a tap rather
        // than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void fundzTraxInShowsTheBranchsTransactionsAfterTheFirstUseHelp() {
        NavigationActivity nav = logIn();
        FundzTraxReportFragment report = open(nav, 3, 0);
        // Opening this report the first time also starts the Reportfilter screen, which nextScreen
        // reports.
        assertEquals(Reportfilter.class.getName(), nextScreen(nav));
        await(() -> report.listAdapter.getItemCount() > 1);
        assertEquals("Anil Gupta", row(report.listAdapter, 0).getHeader());
        assertEquals("Lotus Aggressive Hybrid Fund - Growth", row(report.listAdapter, 0).getTitle());
        // Row 20 is the summary row that follows twenty transactions, and its count covers all 51
        // transactions across the pages.
        assertTrue(row(report.listAdapter, 20).getFirstValue().startsWith("51 transactions"));
        assertEquals("1", report.pageEdit.getText().toString());
        assertEquals(" of 3", text(report, R.id.textviewpage1));
    }

    @Test
    public void fundzTraxOutForAnEmployeeFilteredByTypeAndDate() {
        FundzTraxReportFragment report = open(logIn(), 3, 1);
        await(() -> report.listAdapter.getItemCount() == 14);
        // Changing the view selection empties the list at once; it reloads only when Go is
        // pressed.
        select(report, R.id.Viewforspin, 2);
        await(() -> report.listAdapter.getItemCount() == 0);
        click(report, R.id.btngo);
        await(() -> report.listAdapter.getItemCount() == 4);
        click(report, R.id.checkall);
        select(report, R.id.spTrnType, 2);
        // The date filter is set to 15 July 2026, the day whose Switch Out rows the later
        // assertions expect.
        pickDate(report, 2026, 7, 15);
        click(report, R.id.btngo);
        await(() -> report.listAdapter.getItemCount() == 2);
        assertEquals("Kiran Patel", row(report.listAdapter, 0).getHeader());
        assertTrue(row(report.listAdapter, 0).getSecondValue().startsWith("Switch Out"));
    }

    @Test
    public void pagingGoesNextAndLastAndRefusesAPageOutOfRange() {
        FundzTraxReportFragment report = open(logIn(), 3, 0);
        // Waits for the first load to set totalPages before paging is tried.
        await(() -> report.totalPages == 3);
        // Asking for the page already shown is refused with the same toast as a page out of range;
        // the DONE action runs the field's listener synchronously, so the toast can be read at
        // once.
        report.pageEdit.setText("1");
        report.pageEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(report.getString(R.string.pagingErrorMsg), ShadowToast.getTextOfLatestToast());
        click(report, R.id.next1);
        // Next loads asynchronously, so the test waits until the field shows page 2.
        await(() -> report.pageEdit.getText().toString().equals("2"));
        assertEquals("Kiran Patel", row(report.listAdapter, 0).getHeader());
        click(report, R.id.Last1);
        // 51 transactions at twenty per page leave 11 on page 3; with the summary row that gives
        // 12.
        await(() -> report.listAdapter.getItemCount() == 12);
        assertEquals("3", report.pageEdit.getText().toString());
        // Page 4 is past the 3 pages, so it is refused and the field goes back to 3.
        report.pageEdit.setText("4");
        report.pageEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(report.getString(R.string.pagingErrorMsg), ShadowToast.getTextOfLatestToast());
        assertEquals("3", report.pageEdit.getText().toString());
    }

    @Test
    public void processedInFiltersByModeAndProcessDate() {
        ProcessedReportFragment report = open(logIn(), 3, 2);
        // pagcount plays the part on this screen that totalPages plays on FundzTrax.
        await(() -> report.pagcount == 3);
        click(report, R.id.checkall);
        select(report, R.id.spTrnMode, 2);
        pickDate(report, 2026, 2, 16);
        click(report, R.id.btngo);
        await(() -> report.adapter.getItemCount() == 2);
        assertEquals("Zoya Khan", row(report.adapter, 0).getHeader());
        assertTrue(row(report.adapter, 0).getSecondValue().endsWith("PHYSICAL"));
    }

    @Test
    public void processedOutListsOnePageAndSaysSoAtEitherEnd() {
        ProcessedReportFragment report = open(logIn(), 3, 3);
        // 13 rows are 12 transactions plus the summary row, all on one page.
        await(() -> report.adapter.getItemCount() == 13);
        assertTrue(row(report.adapter, 12).getFirstValue().startsWith("12 transactions"));
        // With a single page, Prev and Next each only show their end-of-range toast.
        click(report, R.id.prev1);
        assertEquals(report.getString(R.string.pagingFirstPageMsg), ShadowToast.getTextOfLatestToast());
        click(report, R.id.next1);
        assertEquals(report.getString(R.string.pagingLastPageMsg), ShadowToast.getTextOfLatestToast());
    }

    private static int rows(Fragment report) {
        RecyclerView list = report.getView().findViewById(R.id.recyclerview);
        // Returns 0 until an adapter is set, so await can poll before the first load arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theReportsAndATransactionsDetailOutlastARotation() {
        NavigationActivity nav = logIn();
        // Children 0 and 2 are the FundzTrax In and processed In reports.
        for (int child : new int[] {0, 2}) {
            Fragment report = open(nav, 3, child);
            // await returns the row count once there is more than one row, and the same count is
            // expected after the rotation.
            int rows = await(() -> rows(report) > 1 ? rows(report) : null);
            String title = text(report, R.id.title);
            // rotate returns the recreated activity; nav is rebound so later opens use it.
            nav = rotate(nav);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment again = shown(nav);
            assertEquals(title, text(again, R.id.title));
            await(() -> rows(again) == rows);
        }
        // A second, effectively final variable is needed because nav is reassigned above and
        // lambdas cannot capture it.
        NavigationActivity home = nav;
        tap(recent(home, "Gupta", 0).recyclerView, 1);
        RecentMfDetailFragment detail = await(() -> shown(home) instanceof RecentMfDetailFragment
                ? (RecentMfDetailFragment) shown(home) : null);
        // The detail loads 13 label/value rows; the rotated instance must load the same 13 and
        // show the same scheme.
        await(() -> detail.recentMfList.size() == 13);
        String scheme = text(detail, R.id.scheme_Name);
        RecentMfDetailFragment again = (RecentMfDetailFragment) shown(rotate(home));
        await(() -> again.recentMfList.size() == 13);
        assertEquals(scheme, text(again, R.id.scheme_Name));
    }

    /** Go on the Out report for Switch Out, then on the In report paging a day: its own In rows. */
    @Test
    public void theInReportsPageWithTheirOwnTypeAfterAGoOnTheOutReport() {
        NavigationActivity nav = logIn();
        // Each triple is {Out child, In child, day in July 2026}: FundzTrax Out then In on the
        // 15th, then processed Out then In on the 16th.
        for (int[] report : new int[][] {{1, 0, 15}, {3, 2, 16}}) {
            Fragment out = open(nav, 3, report[0]);
            click(out, R.id.checkall);
            select(out, R.id.spTrnType, 2);
            pickDate(out, 2026, 7, report[2]);
            click(out, R.id.btngo);
            // settle lets the Out report's Go request finish before the In report opens.
            settle();
            Fragment in = open(nav, 3, report[1]);
            await(() -> rows(in) > 1);
            click(in, R.id.checkall);
            // The In report's type spinner is left untouched, so the 4 rows counted after Next
            // come from the type that report holds itself.
            pickDate(in, 2026, 7, report[2]);
            click(in, R.id.next1);
            settle();
            assertEquals(4, rows(in));
        }
    }

    /** Recent MF transactions of a group's investor, Go pressed. */
    private static FormActivity recent(NavigationActivity nav, String group, int investor) {
        // Group 6 child 0 is the recent transactions screen.
        FormActivity recent = open(nav, 6, 0);
        pickGroup(recent, group);
        // The investor spinner fills only after a group is picked.
        await(() -> ((Spinner) recent.getView().findViewById(R.id.investorsp)).getCount() > 1);
        select(recent, R.id.investorsp, investor);
        click(recent, R.id.btngo);
        await(() -> recent.resultAdapter.getItemCount() > 1);
        return recent;
    }

    @Test
    public void recentTransactionsOfOneInvestor() {
        FormActivity recent = recent(logIn(), "Sharma", 3);
        assertEquals("Sharma Family", recent.groupSearchView.getText().toString());
        // The last item is the summary row, so the rows before it are transactions, and the
        // summary starts with their count.
        int rows = recent.resultAdapter.getItemCount() - 1;
        for (int i = 0; i < rows; i++) {
            assertEquals("Sunita Sharma", recent.resultAdapter.getItem(i).getHeader());
        }
        assertTrue(recent.resultAdapter.getItem(rows).getFirstValue().startsWith(rows + " transactions"));
    }

    @Test
    public void aRecentTransactionOpensItsDetail() {
        NavigationActivity nav = logIn();
        FormActivity recent = recent(nav, "Gupta", 0);
        // The item is read before the tap; child 1 matches position 1 only because the list has
        // not been scrolled.
        ListBean tapped = recent.resultAdapter.getItem(1);
        tap(recent.recyclerView, 1);
        RecentMfDetailFragment detail = await(() -> shown(nav) instanceof RecentMfDetailFragment
                ? (RecentMfDetailFragment) shown(nav) : null);
        await(() -> detail.recentMfList.size() == 13);
        assertEquals(tapped.getTitle(), text(detail, R.id.scheme_Name));
        assertEquals("SWO", detail.recentMfList.get(2).getRecentmfdetValue());
        assertEquals("Exit Load", detail.recentMfList.get(6).getRecentmfdetLabel());
        // ListView creates views only for visible rows, so ten scrolls of 60 px (600 px) bring the
        // last rows on screen before the last child is read.
        for (int i = 0; i < 10; i++) {
            detail.listView.scrollListBy(60);
            idle();
        }
        View last = detail.listView.getChildAt(detail.listView.getChildCount() - 1);
        assertEquals("Bal Units", ((TextView) last.findViewById(R.id.recentMfDet_Label)).getText().toString());
    }

    @Test
    public void accountInsightShowsEachInvestorAndTheGroupTotal() {
        AccountInsightFragment insight = open(logIn(), 6, 2);
        pickGroup(insight, "Sharma");
        await(() -> ((Spinner) insight.getView().findViewById(R.id.investorsp)).getCount() == 5);
        click(insight, R.id.btngo);
        await(() -> insight.reportAdapter.getItemCount() == 5);
        // Of the 5 rows, index 3 is the group total and index 4 is the YTD note.
        AccountInsightBean total = insight.reportAdapter.getItem(3);
        assertEquals("Group total", total.getHeader());
        assertEquals("\u20b9 8,000.00", total.getThirdValue());
        assertTrue(insight.reportAdapter.getItem(4).getFirstValue().startsWith("Net Sales fig is YTD"));
    }

    @Test
    public void groupLoginDetailsThenAPasswordResetMailed() {
        GroupResetPasswordFragment screen = open(logIn(), 6, 7);
        pickGroup(screen, "Sharma");
        click(screen, R.id.btngo);
        await(() -> text(screen, R.id.loginid).equals("sharmafam"));
        assertEquals("Rajesh Sharma", text(screen, R.id.contectperson));
        assertEquals("Ravi Kumar", text(screen, R.id.partner));

        pickGroup(screen, "Khan");
        // View position 1 hides the employee row.
        select(screen, R.id.viewsp, 1);
        click(screen, R.id.btngo);
        await(() -> text(screen, R.id.loginid).equals("khanfam"));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.emprow).getVisibility());
        // Clicking toggles a box, so only the boxes that are checked are clicked, which leaves
        // none selected.
        for (int box : new int[] {R.id.groupcheck, R.id.partnercheck, R.id.partneremp}) {
            if (((android.widget.CheckBox) screen.getView().findViewById(box)).isChecked()) {
                click(screen, box);
            }
        }
        click(screen, R.id.submit);
        assertEquals("Please select atleast one EmailId", alert());
        ok();

        click(screen, R.id.groupcheck);
        // Submit first shows a confirmation; ok() accepts it, and the result alert follows.
        click(screen, R.id.submit);
        ok();
        await(() -> alert().equals("Email sent sucessfully"));
        // The mail the backend store recorded for group code G3005, the Khan group, must go to
        // that group's address.
        Map<String, String> mail = AppTestRunner.backend.store.first("groupPasswordMails", m -> m.get("groupCode").equals("G3005"));
        assertEquals("khan.family@example.com", mail.get("to"));
    }

    @Test
    public void groupScreensAskForAGroupFirst() {
        NavigationActivity nav = logIn();
        // Children 0, 2 and 7 are recent transactions, account insight and group login; each alert
        // is dismissed before the next screen opens.
        for (int child : new int[] {0, 2, 7}) {
            Fragment screen = open(nav, 6, child);
            click(screen, R.id.btngo);
            assertEquals("Please Select Group", alert());
            ok();
        }
    }
}
