/*
 * Exercises the customer-care features reached from drawer group 7. These are the send-query,
 * bill-copy and password-reset tabs of one screen, SOA download and registered queries. Also
 * covered are the drawer children that open a web portal, show an authentication code or register
 * a call-back. Helpers reach a screen, pick rows from search dialogs and labels from spinners,
 * collect texts by id across RecyclerView rows, and capture the message of the alert an action
 * brings up. Several flows end on a result screen that is checked after rotate. The query ID in
 * its remark must then appear in today's registered queries, tying each request to that list.
 * Tests read the backend's store through AppTestRunner.backend, and the one that changes a record
 * puts it back in finally.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.customercare.BillDetailFragment;
import com.fennevex.mpartnerdesk.customercare.FolioDetailFragment;
import com.fennevex.mpartnerdesk.customercare.SoaMailDetailFragment;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Customer care from the drawer (group 7) against the stand-in, and their checks. */
public class CustomerCareJobsTest extends AppTest {

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI updates are done before the next
        // step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert the action brings up (the app's open alert is closed first). */
    private static String alertAfter(Runnable action) {
        // Closing the app's own open alert keeps it from standing in for the new one.
        if (AppUtils2.messageDialog != null) {
            AppUtils2.messageDialog.dismiss();
        }
        // The alert latest before the action is remembered. await below accepts only a different
        // dialog that is showing, so an older alert is never returned even when it is still on
        // screen.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        AlertDialog shown = await(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(shadowOf(shown).getMessage());
    }

    private static String go(View screen) {
        // Used where Go either fails a check or reports a result; both come as an alert.
        return alertAfter(() -> screen.findViewById(R.id.btngo).performClick());
    }

    /** Taps the named row of the open search dialog. */
    private static void pick(String name) {
        ListView list = dialogWith(R.id.listview01).findViewById(R.id.listview01);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView(i, null, list) builds a fresh row for every position, laid out or not, so a
            // name far down the list is found without scrolling. The tap goes to that fresh view.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // The test fails here, naming the row it could not find, when no row's name equals the
        // text exactly.
        throw new AssertionError(name + " is not listed");
    }

    private static void select(Spinner spinner, String label) {
        // Waits for more than one entry before comparing labels, so a spinner whose data has not
        // yet loaded is not searched. Items are matched by their toString.
        await(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                // idle lets the spinner's selection handling run before the caller goes on.
                idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** The laid-out view of a list row, scrolled to. */
    private static ViewGroup row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView create a holder for the position. await then
        // waits for it, and the cast fails if the row's itemView is not a ViewGroup.
        list.scrollToPosition(position);
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : (ViewGroup) holder.itemView;
        });
    }

    /** The views of that class (or id) under the view. */
    private static <T extends View> List<T> find(View view, Class<T> type, int id, List<T> found) {
        // A matching view is taken and its children are not searched. An id of 0 matches any id.
        // The search is depth first, so views come out in layout order.
        if (type.isInstance(view) && (id == 0 || view.getId() == id)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, id, found);
            }
        }
        return found;
    }

    /** The texts of the views of that id, over all rows of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is scrolled to and searched, so rows below the visible part count. A row
            // without the id adds nothing: a list of four items where one is a footer yields three
            // texts.
            find(row(list, i), TextView.class, id, views);
        }
        List<String> texts = new ArrayList<>();
        views.forEach(view -> texts.add(view.getText().toString()));
        return texts;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of the screen of that class once it is shown (a result screen). */
    private static View shownScreen(NavigationActivity navigation, Class<? extends Fragment> type) {
        // Waits until the home screen's shown fragment is of the class and has its view.
        return await(() -> type.isInstance(shown(navigation)) ? shown(navigation).getView() : null);
    }

    /** A tab of the customer-care screen (drawer 7/2), tapped in its tab strip. */
    private static View careTab(NavigationActivity navigation, int tab) {
        Fragment care = openDrawerChild(navigation, 7, 2);
        ((PagerSlidingTabStrip) care.getView().findViewById(R.id.tabs)).tabsContainer.getChildAt(tab).performClick();
        ViewPager pager = care.getView().findViewById(R.id.pager);
        // The pager changes page after the tap is handled, so the current item is awaited before
        // the page is fetched.
        await(() -> pager.getCurrentItem() == tab);
        // The adapter gives back the page it holds for the position.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        // The page's view may not be created yet, so it is awaited.
        return await(page::getView);
    }

    /** Taps a drawer child that opens no screen of the home screen. */
    private static void tapDrawerChild(NavigationActivity navigation, int group, int child) {
        // The group is expanded and the looper idled, so its children are in the flat list before
        // the child's row is computed from its packed group and child position.
        navigation.drawerList.expandGroup(group);
        idle();
        navigation.drawerList.performItemClick(null,
                navigation.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** The query ids Registered Queries (7/4) lists for today, any group, status and type. */
    private static List<String> registeredToday(NavigationActivity navigation) {
        View screen = openDrawerChild(navigation, 7, 4).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Go is pressed with the screen's fields untouched, and the list's query IDs are read once
        // it becomes visible.
        screen.findViewById(R.id.btngo).performClick();
        await(() -> list.getVisibility() == View.VISIBLE);
        return texts(list, R.id.txtqueryid);
    }

    private static String queryId(String message) {
        // The greedy ".*" makes the regex take the last Q followed by digits. For example "Request
        // ID: Q123" gives "Q123". A message without such an ID comes back unchanged, so a contains
        // check on it fails.
        return message.replaceAll(".*(Q\\d+).*", "$1");
    }

    @Test
    public void sendQueryAsksTheStatusOfATypedFolioOrOfFoliosPickedFromAGroup() {
        NavigationActivity navigation = logIn();
        // The amcList entry is left holding the error value, so the AMC spinner below finds its
        // fund only if the screen fetches the list again.
        AppUtils2.putDefaultString("amcList", "ERROR", navigation);
        View screen = careTab(navigation, 0);
        ((TextView) screen.findViewById(R.id.edit_foliono)).setText("2040097/85");
        String typed = go(screen);
        // The value and the as-on date vary, so they are matched by pattern; the query ID is any
        // run of digits after Q.
        assertTrue(typed, typed.matches("Folio 2040097/85 \\(Banyan Mutual Fund\\): Active: 1 scheme\\(s\\), "
                + "value Rs [0-9.]+ as on .*\\. Query ID Q\\d+\\."));

        ((TextView) screen.findViewById(R.id.edit_foliono)).setText("");
        screen.findViewById(R.id.searchgroup_request).performClick();
        pick("Sharma Family");
        select(screen.findViewById(R.id.spinvestor), "All");
        select(screen.findViewById(R.id.sp_amc), "Kestrel Mutual Fund");
        screen.findViewById(R.id.btngo).performClick();
        RecyclerView folios = screen.findViewById(R.id.recyclerview);
        await(() -> folios.getAdapter().getItemCount() == 2);
        // Two items and two folio numbers: here each row carries a folio number, and row 1 also
        // holds the footer button tapped below.
        assertEquals(List.of("1040017/28", "1040027/35"), texts(folios, R.id.txtfoliono));
        ViewGroup card = row(folios, 0).findViewById(R.id.card_roundview);
        card.getChildAt(0).performClick();
        card.getChildAt(1).performClick();
        row(folios, 1).findViewById(R.id.btnfooter).performClick();

        shownScreen(navigation, FolioDetailFragment.class);
        // rotate returns the rebuilt activity; navigation is reassigned so the next lookups use
        // it.
        navigation = rotate(navigation);
        RecyclerView status = shownScreen(navigation, FolioDetailFragment.class).findViewById(R.id.recyclerview);
        assertEquals(List.of("1040017/28", "1040027/35"), texts(status, R.id.folionoTextView));
        List<String> remarks = texts(status, R.id.remarksTextView);
        assertTrue(remarks.get(0), remarks.get(0).startsWith("Remark - Active: 1 scheme(s), value Rs "));
        assertTrue(remarks.get(1), remarks.get(1).startsWith("Remark - Inactive: no units held as on "));
        // The second folio's remark carries the query ID that today's registered queries must
        // contain.
        assertTrue(registeredToday(navigation).contains(queryId(remarks.get(1))));
    }

    /**
     * With neither a folio nor a group, Go asks for one. Once a group is picked and its investors
     * have loaded, Go asks for an investor.
     */
    @Test
    public void sendQueryAsksForAFolioOrAGroupAndThenForAnInvestor() {
        View screen = careTab(logIn(), 0);
        assertEquals(screen.getContext().getString(R.string.msg_btn_requstsoa), go(screen));
        screen.findViewById(R.id.searchgroup_request).performClick();
        pick("Khan Family");
        await(() -> ((Spinner) screen.findViewById(R.id.spinvestor)).getCount() > 1);
        assertEquals(screen.getContext().getString(R.string.msg_investor), go(screen));
    }

    @Test
    public void billCopyListsAMonthsBillsAndRequestsCopiesThatShowInRegisteredQueries() {
        NavigationActivity navigation = logIn();
        View screen = careTab(navigation, 1);
        // Go before a month is chosen reports the period message.
        assertEquals(screen.getContext().getString(R.string.msg_period),
                alertAfter(() -> screen.findViewById(R.id.billcopybtngo).performClick()));

        screen.findViewById(R.id.selectdate).performClick();
        // The month picker is an AlertDialog with NumberPicker wheels. find collects them from its
        // decor view in layout order: month first, then year.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, 0, new ArrayList<>());
        wheels.get(0).setValue(10);
        wheels.get(1).setValue(2026);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Month value 10 shows as "Nov-2026", so the month wheel counts from 0 for January.
        assertEquals("Nov-2026", text(screen, R.id.selectdate));
        screen.findViewById(R.id.rbtn_Trail).performClick();
        screen.findViewById(R.id.billcopybtngo).performClick();
        RecyclerView bills = screen.findViewById(R.id.recyclerviewbillcopy);
        // Four items but three bill numbers: the fourth row is the footer with the button tapped
        // below.
        await(() -> bills.getAdapter().getItemCount() == 4);
        assertEquals(List.of("P1001/TR/2611/01", "P1001/TR/2611/02", "P1001/TR/2611/03"), texts(bills, R.id.billnoTextView));
        assertEquals(List.of("5320.75", "2118.40", "960.00"), texts(bills, R.id.amtTextView));
        // Tapping row 1 chooses the second bill, the only one the result screen then lists.
        row(bills, 1).performClick();
        row(bills, 3).findViewById(R.id.btnfooter).performClick();

        shownScreen(navigation, BillDetailFragment.class);
        navigation = rotate(navigation);
        RecyclerView result = shownScreen(navigation, BillDetailFragment.class).findViewById(R.id.recyclerviewbillcopy);
        assertEquals(List.of("P1001/TR/2611/02"), texts(result, R.id.billnoTextView));
        String remark = texts(result, R.id.remarksTextView).get(0);
        assertTrue(remark, remark.matches("Request registered\\. Query ID Q\\d+\\."));
        assertTrue(registeredToday(navigation).contains(queryId(remark)));
    }

    /** Go, then OK in the confirmation: the alert that follows. */
    private static String confirmed(View screen) {
        screen.findViewById(R.id.btngo).performClick();
        // The confirmation is captured before OK is tapped. It is the latest alert when alertAfter
        // records its "before", so only the alert raised by OK is returned.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        return alertAfter(() -> {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        });
    }

    @Test
    public void passwordResetRegistersNewLoginPasswordsForAnInvestorAndAnEmployee() {
        NavigationActivity navigation = logIn();
        View screen = careTab(navigation, 2);
        Context context = screen.getContext();
        screen.findViewById(R.id.searchgroup).performClick();
        pick("Sharma Family");
        select(screen.findViewById(R.id.viewsp), "Reset Password");
        screen.findViewById(R.id.btngo).performClick();
        // The group's login ID fills in after Go, so it is awaited before the checkbox and submit.
        await(() -> "sharmafam".equals(text(screen, R.id.loginid)));
        screen.findViewById(R.id.groupcheck).performClick();
        screen.findViewById(R.id.submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.msg_email_sucess), alertAfter(() -> {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }));
        // The store keeps the mail record for the group's code. Its recipients must not include
        // the group's own address.
        String mailedTo = AppTestRunner.backend.store.first("groupPasswordMails", m -> m.get("groupCode").equals("G3001")).get("to");
        assertFalse(mailedTo, mailedTo.contains("sharma.family@example.com"));

        // Switching the reset-for spinner and pressing Go with no investor chosen gives the
        // investor message.
        select(screen.findViewById(R.id.sp_resetfor), context.getString(R.string.sp_item_ewalth));
        assertEquals(context.getString(R.string.msg_investor), go(screen));
        settle();
        // The investor field opens a search dialog. Typing into its searchdata field filters the
        // list, and the pick fills the field with the chosen label.
        screen.findViewById(R.id.spinvestor).performClick();
        ((TextView) dialogWith(R.id.searchdata).findViewById(R.id.searchdata)).setText("sunita");
        pick("Sunita Sharma - U400201");
        await(() -> "sunita.sharma@example.com".equals(text(screen, R.id.txt_emailidwealth)));
        assertEquals("Sunita Sharma - U400201", text(screen, R.id.spinvestor));
        String investorReset = confirmed(screen);
        // The request ID is matched by pattern, because each registration gets a new number.
        assertTrue(investorReset, investorReset.matches("Your request has been registered\\. Request ID: Q\\d+"));

        // The same steps with the employee item of the spinner use the employee field and its mail
        // field.
        select(screen.findViewById(R.id.sp_resetfor), context.getString(R.string.sp_item_pdesk));
        assertEquals(context.getString(R.string.msg_employee), go(screen));
        settle();
        screen.findViewById(R.id.sp_employee).performClick();
        ((TextView) dialogWith(R.id.searchdata).findViewById(R.id.searchdata)).setText("neha");
        pick("Neha Shah");
        await(() -> "neha.shah@example.com".equals(text(screen, R.id.txt_emailidemp)));
        assertEquals("Neha Shah", text(screen, R.id.sp_employee));
        String employeeReset = confirmed(screen);
        assertTrue(employeeReset, employeeReset.matches("Your request has been registered\\. Request ID: Q\\d+"));

        // Both request IDs must show in today's registered queries.
        List<String> registered = registeredToday(navigation);
        assertTrue(registered.contains(queryId(investorReset)));
        assertTrue(registered.contains(queryId(employeeReset)));
    }

    @Test
    public void soaDownloadListsAGroupsStatementsOpensOneAndMailsTheChosenOnes() {
        NavigationActivity navigation = logIn();
        // An AMC list cached from an error reply is fetched again.
        AppUtils2.putDefaultString("amcList", "ERROR", navigation);
        View screen = openDrawerChild(navigation, 7, 3).getView();
        await(() -> ((Spinner) screen.findViewById(R.id.sp_amc)).getCount() > 1);
        // Go before a group is chosen reports the group message.
        assertEquals(screen.getContext().getString(R.string.msg_download_group), go(screen));
        screen.findViewById(R.id.searchgroup).performClick();
        pick("Patel Household");
        await(() -> ((Spinner) screen.findViewById(R.id.spinvestordown)).getCount() > 1);
        screen.findViewById(R.id.btngo).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Four items but three folio numbers: the fourth row is the footer holding the mail field
        // and its button.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("3040077/72", "1040067/63", "4040077/73"), texts(list, R.id.txtfoliono));
        // The third folio's checkbox is disabled, so it cannot be chosen for mailing.
        assertFalse(row(list, 2).findViewById(R.id.checkbox_foliono).isEnabled());

        row(list, 0).findViewById(R.id.txtfoliolink).performClick();
        // Tapping a folio's link starts an activity whose data is the download link built from
        // AppUtils2.custCareUrl and the statement's file name.
        assertEquals(AppUtils2.custCareUrl + "cmdAction=getFileDownloaLink&file=SOA_3040077-72_Nov2026.pdf",
                shadowOf(navigation).getNextStartedActivity().getDataString());

        ((ViewGroup) row(list, 0).findViewById(R.id.card_roundview)).getChildAt(0).performClick();
        ((ViewGroup) row(list, 1).findViewById(R.id.card_roundview)).getChildAt(0).performClick();
        View footer = row(list, 3);
        // The footer's mail field comes prefilled; it is replaced below, so the mail must go to
        // the typed address.
        assertEquals("meera.patel@example.com", text(footer, R.id.edmail));
        ((TextView) footer.findViewById(R.id.edmail)).setText("asha.mehta@example.com");
        footer.findViewById(R.id.btnfooter).performClick();

        shownScreen(navigation, SoaMailDetailFragment.class);
        navigation = rotate(navigation);
        RecyclerView mailed = shownScreen(navigation, SoaMailDetailFragment.class).findViewById(R.id.recyclerviewbillcopy);
        // Only the two folios whose first card child was tapped are on the result screen.
        assertEquals(List.of("3040077/72", "1040067/63"), texts(mailed, R.id.folionoTextView));
        String remark = texts(mailed, R.id.remarksTextView).get(1);
        assertTrue(remark, remark.matches("The statement has been mailed to asha\\.mehta@example\\.com\\. Query ID Q\\d+\\."));
        assertTrue(registeredToday(navigation).contains(queryId(remark)));
    }

    /**
     * Picks a date in the field's date picker. On a device the query-id field has the focus the
     * window gives at start (the tap hides the keyboard through it); Robolectric's activity keeps
     * its own current focus, set here.
     */
    private static void date(View screen, int field, int year, int month, int day) {
        View queryId = screen.findViewById(R.id.edit_queryid);
        // Setting the current focus makes Robolectric's activity report that field as focused.
        shadowOf((Activity) queryId.getContext()).setCurrentFocus(queryId);
        screen.findViewById(field).performClick();
        DatePickerDialog picker = datePicker();
        // DatePickerDialog months count from 0, so month 11 is passed as 10 for November.
        picker.updateDate(year, month - 1, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void registeredQueriesFindsAQueryByIdOrByPeriodAndStatusAndShowsItsDetail() {
        NavigationActivity navigation = logIn();
        Fragment queries = openDrawerChild(navigation, 7, 4);
        View screen = queries.getView();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        ((TextView) screen.findViewById(R.id.edit_queryid)).setText("Q7003");
        screen.findViewById(R.id.btngo).performClick();
        // Waits for the list to show and hold exactly one row before reading it.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Q7003"), texts(list, R.id.txtqueryid));
        assertEquals(List.of("Pending"), texts(list, R.id.txtstatus));

        ((TextView) screen.findViewById(R.id.edit_queryid)).setText("");
        date(screen, R.id.fromdate, 2026, 11, 1);
        date(screen, R.id.todate, 2026, 11, 30);
        select(screen.findViewById(R.id.sp_status), "Resolved");
        screen.findViewById(R.id.btngo).performClick();
        await(() -> list.getVisibility() == View.VISIBLE);
        // From 1 to 30 November with status Resolved, exactly one query is listed.
        assertEquals(List.of("Q7001"), texts(list, R.id.txtqueryid));
        row(list, 0).performClick();

        // The detail is shown once the fragment on top is no longer the queries screen.
        await(() -> shown(navigation) != queries ? shown(navigation).getView() : null);
        // The detail is read from the activity rotate returns, so its values must survive the
        // rebuild.
        View detail = shown(rotate(navigation)).getView();
        assertEquals("Change of Bank Mandate", text(detail, R.id.type_Value));
        assertEquals("02/11/2026", text(detail, R.id.PostDate_Value));
        assertEquals("06/11/2026", text(detail, R.id.Date_value));
        assertEquals("Sharma Family", text(detail, R.id.Group_Value));
        assertEquals("Rajesh Sharma", text(detail, R.id.Investor_Value));
        assertEquals("Kestrel Bluechip Fund - Growth", text(detail, R.id.Scheme_Value));
        assertEquals("Bank mandate updated by the AMC.", text(detail, R.id.statusDesc_Value));
    }

    /**
     * A postDate made of a date and a comma, with nothing after it, still opens the detail. The
     * post date shows the part before the comma and the close date shows "-".
     */
    @Test
    public void aQueryPostedWithAnEmptyCloseDateShowsItsDetail() {
        Map<String, String> query = AppTestRunner.backend.store.first("careQueries", q -> q.get("queryId").equals("Q7003"));
        // The record is edited in place in the backend's store, so the app reads the changed
        // value.
        query.put("postDate", "10/12/2026,");
        try {
            NavigationActivity navigation = logIn();
            Fragment queries = openDrawerChild(navigation, 7, 4);
            ((TextView) queries.getView().findViewById(R.id.edit_queryid)).setText("Q7003");
            queries.getView().findViewById(R.id.btngo).performClick();
            RecyclerView list = queries.getView().findViewById(R.id.recyclerview);
            await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
            row(list, 0).performClick();
            View detail = await(() -> shown(navigation) != queries ? shown(navigation).getView() : null);
            assertEquals("10/12/2026", text(detail, R.id.PostDate_Value));
            assertEquals("-", text(detail, R.id.Date_value));
            assertEquals("Q7003", text(detail, R.id.quryidValue));
        } finally {
            // finally writes back the plain date even when an assertion fails, so later tests see
            // the record as before.
            query.put("postDate", "10/12/2026");
        }
    }

    @Test
    public void registeredQueriesTakeAFromDateNotAfterTheToDateAndWithinAMonth() {
        View screen = openDrawerChild(logIn(), 7, 4).getView();
        // A from-date after the to-date gives the from-date message.
        date(screen, R.id.fromdate, 2026, 12, 10);
        date(screen, R.id.todate, 2026, 12, 1);
        assertEquals(screen.getContext().getString(R.string.msg_fromdate), go(screen));
        // From 31 October to 1 December is longer than a month, so the period message comes
        // instead.
        date(screen, R.id.fromdate, 2026, 10, 31);
        assertEquals(screen.getContext().getString(R.string.msg_maxPeriod), go(screen));
    }

    @Test
    public void opsBotOpensThePortalWhosePageDownloadsFilesAndOpensLinksOutside() {
        NavigationActivity navigation = logIn();
        tapDrawerChild(navigation, 7, 0);
        Intent browse = shadowOf(navigation).getNextStartedActivity();
        // The started intent is replayed into a BrowseActivity, whose WebView must have loaded the
        // portal address.
        BrowseActivity browser = Robolectric.buildActivity(BrowseActivity.class, browse).setup().get();
        WebView page = browser.findViewById(R.id.browseWebView);
        assertEquals("https://www.partnerportal.example/opsbot/mobile/pd/P1001/NJ1001/Asha%20Mehta",
                shadowOf(page).getLastLoadedUrl());

        // The page's JavaScript bridge is registered as "webApp". Its openInBrowser starts an
        // ACTION_VIEW activity for the address.
        BrowseActivity.WebAppInterface bridge = (BrowseActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("webApp");
        bridge.openInBrowser("https://www.partnerportal.example/opsbot/help");
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.partnerportal.example/opsbot/help", outside.getDataString());
        // A portal address loads inside the WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.partnerportal.example/opsbot/faq");
        assertEquals("https://www.partnerportal.example/opsbot/faq", shadowOf(page).getLastLoadedUrl());
        // The other site's address starts an outside activity, and the WebView keeps the portal
        // page it had.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.news.example/markets");
        assertEquals("https://www.news.example/markets", shadowOf(browser).getNextStartedActivity().getDataString());
        assertEquals("https://www.partnerportal.example/opsbot/faq", shadowOf(page).getLastLoadedUrl());

        // Storage permission is granted first, so downloadFile goes on to enqueue a
        // DownloadManager request.
        shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String file = AppUtils2.custCareUrl + "cmdAction=getFileDownloaLink&file=SOA_1040017-28_Nov2026.pdf";
        bridge.downloadFile(file);
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(file, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // For a link that names its file in the file parameter, the request's title is that file
        // name and its destination ends with it.
        assertEquals("SOA_1040017-28_Nov2026.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().toString().endsWith("/SOA_1040017-28_Nov2026.pdf"));
        bridge.downloadFile(AppUtils2.baseUrl + "mcs/mf-sip-today.bmp");
        // For a plain path, the destination ends with the path's last segment.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getDestination().toString().endsWith("/mf-sip-today.bmp"));
    }

    @Test
    public void assistantAuthenticationShowsAOneTimeCode() {
        NavigationActivity navigation = logIn();
        String message = alertAfter(() -> tapDrawerChild(navigation, 7, 1));
        // The code must be exactly six digits, followed by the ten-minute validity text.
        assertTrue(message, message.matches("Your assistant authentication code for NJ1001 is \\d{6}\\. It is valid for 10 minutes\\."));
    }

    @Test
    public void requestCallBackRegistersOneRequestUntilItIsHandled() {
        NavigationActivity navigation = logIn();
        String first = alertAfter(() -> tapDrawerChild(navigation, 7, 5));
        assertTrue(first, first.matches("Your call-back request CB\\d+ .*"));
        String again = alertAfter(() -> tapDrawerChild(navigation, 7, 5));
        // split(" ")[3] is the fourth word, the request ID. In "Your call-back request CB12 ...",
        // that is "CB12". The second tap must name that same ID as already registered.
        assertTrue(again, again.matches("Your call-back request " + first.split(" ")[3]
                + " of \\d\\d/\\d\\d/\\d{4} is already registered\\. .*"));
    }
}
