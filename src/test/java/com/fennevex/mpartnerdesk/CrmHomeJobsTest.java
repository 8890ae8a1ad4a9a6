/*
 * Drives the CRM screens reached from the partner desk: the home day list and its counts, the
 * view-for employee spinner, a day's detail tabs, offline sync for CRM and the partner desk, and
 * the alert bell. The tests read and edit the backend's data through AppTestRunner.backend.store.
 * A test that changes a table puts the saved rows back in a finally block, so later tests see the
 * seeded data. The helpers wait on adapter contents, on pager fragment tags and on whether a
 * dialog is showing, because the screens fill in after their requests return.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.adapter.HomeScreenAdapter;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.crm.CrmHomeFragment;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.CrmTransActivity;
import com.fennevex.mpartnerdesk.crm.SyncMainFragment;
import com.fennevex.mpartnerdesk.crm.alert.AlertListFragment;
import com.fennevex.mpartnerdesk.crm.alert.ProjectWebFragment;
import com.fennevex.mpartnerdesk.crm.event.EventDetailsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The CRM home and its view-for employee, the day's tabs, offline sync, alerts. */
public class CrmHomeJobsTest extends CrmTest {

    /** The summary of counts of today's home row ("" before the list is in). */
    static String today(RecyclerView home) {
        // Looks for the row whose date equals today's. Returning "" before the list arrives, or
        // when no row is today's, lets callers wait with isEmpty().
        HomeScreenAdapter days = (HomeScreenAdapter) home.getAdapter();
        for (int i = 0; i < days.getItemCount(); i++) {
            if (days.getItem(i).getOnDate().equals(DateUtils.currentDate())) {
                return days.getItem(i).getEvents();
            }
        }
        return "";
    }

    @Test
    public void homeCountsTheDaysActivitiesForTheViewForEmployee() {
        CrmMainActivity crm = openCrm();
        // Opening CRM first starts CrmTransActivity.
        assertEquals(CrmTransActivity.class.getName(), nextScreen(crm));
        CrmHomeFragment home = awaitScreen(crm, CrmHomeFragment.class);
        RecyclerView days = list(home.getView(), R.id.homescreen_pullToRefreshRecyclerView);
        String today = await(() -> today(days).isEmpty() ? null : today(days));
        assertEquals(15, days.getAdapter().getItemCount());
        // The regex accepts "New Lead" or "New Leads", whatever the digit is.
        assertTrue(today, today.contains("2 Follow Ups") && today.matches(".*\\d New Leads?.*") && today.contains("1 New Opportunity"));

        Spinner viewFor = home.getView().findViewById(R.id.homeViewForSpinner);
        assertEquals("Neha Shah", viewFor.getAdapter().getItem(2).toString());
        // Selecting Neha Shah reloads the counts for her. The test waits until the "2 Follow Ups"
        // of the default employee are gone.
        viewFor.setSelection(2);
        await(() -> !today(days).contains("2 Follow Ups"));
        today = today(days);
        assertTrue(today, today.contains("1 Follow Up") && today.contains("1 New Lead") && !today.contains("Opportunit"));

        // Group 5 of the CRM drawer goes back to NavigationActivity. CLEAR_TOP together with
        // finishing returns to the home screen below instead of starting a second one.
        crm.drawerListView.performItemClick(null, crm.drawerListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(5)), 0);
        Intent back = shadowOf(crm).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), back.getComponent().getClassName());
        assertTrue("back to the home screen below, not a second one", crm.isFinishing()
                && (back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The list of the day tab at the position, once it has its rows. */
    private static RecyclerView tab(EventDetailsFragment day, ViewPager pager, int position) {
        pager.setCurrentItem(position);
        return await(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The
            // lookup gives null until the page and its view exist, and the list counts only once
            // it has rows.
            Fragment tab = day.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
            RecyclerView rows = tab == null || tab.getView() == null ? null : list(tab.getView(), R.id.eventMeetingRecyclerView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows : null;
        });
    }

    @Test
    public void aDayOpensTabsListingThatDaysMeetingsTasksFollowUpsLeadsOpportunitiesAndGreetings() {
        // The row is copied into a HashMap because Map.of is immutable and the stored rows are
        // edited in place. The dob keeps today's "dd/MM/" and moves the year back by 30, which
        // gives the age 30 shown in the Greetings tab.
        Map<String, String> birthday = new HashMap<>(Map.of("invCode", "I4099", "groupCode", "G3005", "name", "Sana Khan",
                "dob", DateUtils.currentDate().substring(0, 6) + (Integer.parseInt(DateUtils.currentDate().substring(6)) - 30), "anniversary", "", "gender", "F",
                "nature", "Individual", "mobile", "9820022099", "email", "sana.khan@example.com"));
        // The live list that the backend answers from, so the edits below reach the app's
        // requests.
        List<Map<String, String>> investors = AppTestRunner.backend.store.table("investors");
        List<Map<String, String>> seeded = new ArrayList<>();
        // Seeded birthdays and anniversaries that fall today are blanked, so Sana Khan's is the day's only greeting.
        String dayAndMonth = DateUtils.currentDate().substring(0, 6);
        for (Map<String, String> investor : investors) {
            // Each row is copied before it is changed; the finally block puts these copies back.
            seeded.add(new HashMap<>(investor));
            // Only dob and anniversary values that start with today's day and month are blanked.
            investor.replaceAll((field, value) -> (field.equals("dob") || field.equals("anniversary")) && value.startsWith(dayAndMonth) ? "" : value);
        }
        investors.add(birthday);
        try {
            CrmMainActivity crm = openCrm();
            RecyclerView days = list(awaitScreen(crm, CrmHomeFragment.class).getView(), R.id.homescreen_pullToRefreshRecyclerView);
            await(() -> today(days).contains("1 Greeting"));
            // The day's row is found by its leading day number and "|".
            tap(days, rowWith(days, DateUtils.currentDate().substring(0, 2) + "|"));

            EventDetailsFragment day = awaitScreen(crm, EventDetailsFragment.class);
            ViewPager pager = day.getView().findViewById(R.id.eventDetailPager);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
            }
            assertEquals(List.of("Meeting", "Task", "Follow Up", "New Lead", "New Opportunity", "Greetings"), titles);
            assertTrue(rows(tab(day, pager, 0)).toString(), rows(tab(day, pager, 0)).get(0).contains("Portfolio review"));
            assertTrue(rows(tab(day, pager, 1)).toString(), rows(tab(day, pager, 1)).toString().contains("Review Sharma family portfolio"));
            // The follow-up tab lists both a lead and an opportunity, each with time, name, mobile
            // and email.
            assertEquals(List.of("11:30 AM|LEAD : Karan Malhotra|9876500001|karan.malhotra@example.com|",
                    "03:00 PM|OPPR : Kiran Patel|9820022006|kiran.patel@example.com|"), rows(tab(day, pager, 2)));
            assertTrue(rows(tab(day, pager, 3)).toString(), rows(tab(day, pager, 3)).get(0).contains("Pooja Nair"));
            assertTrue(rows(tab(day, pager, 4)).get(0).contains("Rajesh Sharma"));
            assertTrue(rows(tab(day, pager, 5)).get(0).contains("Sana Khan (Individual - F / 30)"));
        } finally {
            // Puts back the unchanged rows and drops Sana Khan, even if an assertion failed.
            investors.clear();
            investors.addAll(seeded);
        }
    }

    /** The device's foreground activity, which the sync screen asks for to choose its first tab. */
    private static void inForeground(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // The only task reported has this activity on top.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    private static String alertMessage() {
        // Waits for a showing dialog, not just a set one. Dismissing it lets the next call wait
        // for a new dialog, and the shadow still gives the message afterwards.
        AlertDialog alert = await(() -> AppUtils2.messageDialog != null && AppUtils2.messageDialog.isShowing()
                ? AppUtils2.messageDialog : null);
        alert.dismiss();
        return String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void syncStoresTheNextDaysForTheScreensToShowOffline() {
        CrmMainActivity crm = openCrm();
        inForeground(crm);
        awaitScreen(crm, CrmHomeFragment.class).getView().findViewById(R.id.offlineFloatButton).performClick();
        View sync = awaitScreen(crm, SyncMainFragment.class).getView();
        await(() -> sync.findViewById(R.id.syncButton));
        ((Switch) sync.findViewById(R.id.crmCheckBox)).setChecked(true);
        sync.findViewById(R.id.segment7days).performClick();
        sync.findViewById(R.id.syncButton).performClick();
        assertEquals(crm.getString(R.string.sync_success), alertMessage());

        // With no active network, the new CrmMainActivity must build its home list and day tabs
        // from what the sync stored.
        shadowOf((ConnectivityManager) crm.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CrmMainActivity offline = Robolectric.buildActivity(CrmMainActivity.class).setup().get();
        RecyclerView days = list(awaitScreen(offline, CrmHomeFragment.class).getView(), R.id.homescreen_pullToRefreshRecyclerView);
        await(() -> today(days).contains("2 Follow Ups"));
        tap(days, rowWith(days, DateUtils.currentDate().substring(0, 2) + "|"));
        EventDetailsFragment day = awaitScreen(offline, EventDetailsFragment.class);
        List<String> followUps = rows(tab(day, day.getView().findViewById(R.id.eventDetailPager), 2));
        // The offline follow-ups match the online ones in content and order.
        assertTrue(followUps.toString(), followUps.get(0).contains("LEAD : Karan Malhotra") && followUps.get(1).contains("OPPR : Kiran Patel"));
    }

    @Test
    public void partnerDeskSyncAsksWhatToSyncThenStoresIt() {
        NavigationActivity navigation = logIn();
        inForeground(navigation);
        shown(navigation).getView().findViewById(R.id.offlineFloatButton).performClick();
        View sync = await(() -> shown(navigation) instanceof SyncMainFragment ? shown(navigation).getView() : null);
        await(() -> sync.findViewById(R.id.pdesksyncbutton));
        sync.findViewById(R.id.pdesksyncbutton).performClick();
        // Syncing with no switch on only shows this prompt.
        assertEquals("Please select data to Sync", alertMessage());

        ((Switch) sync.findViewById(R.id.groupcheck)).setChecked(true);
        sync.findViewById(R.id.pdesksyncbutton).performClick();
        assertEquals(navigation.getString(R.string.sync_success), alertMessage());
        // The synced groups are stored in the default preferences.
        assertTrue(AppUtils2.getDefaultString("groups", navigation).contains("Khan Family"));

        // The login already stored these lists: clear them, so only the sync with "all" on fills them.
        String[] lists = {"EmployeeList", "transProCombo", "groups"};
        // The blanked keys are filled again only by the sync with "all" on.
        for (String key : lists) {
            AppUtils2.putDefaultString(key, "", navigation);
        }
        ((Switch) sync.findViewById(R.id.allcheck)).setChecked(true);
        sync.findViewById(R.id.pdesksyncbutton).performClick();
        assertEquals(navigation.getString(R.string.sync_success), alertMessage());
        for (String key : lists) {
            assertFalse(key, AppUtils2.getDefaultString(key, navigation).isEmpty());
        }
    }

    @Test
    public void theBellShowsTheUnreadCountThenListsAlertsThatCanBeDeleted() {
        CrmMainActivity crm = openCrm();
        // The backend has two unread alerts. The count view appears only once they are counted.
        await(() -> crm.alertCountView.getVisibility() == View.VISIBLE);
        assertEquals("2", crm.alertCountView.getText().toString());

        crm.findViewById(R.id.imageViewBell).performClick();
        AlertListFragment alerts = awaitScreen(crm, AlertListFragment.class);
        // Opening the list hides the unread count.
        assertEquals(View.INVISIBLE, crm.alertCountView.getVisibility());
        // The web view loads the project page with the project and the participant in the query,
        // spaces encoded as %20.
        assertTrue(shadowOf(ProjectWebFragment.webView).getLastLoadedUrl().endsWith("notification.fin?cmdAction=viewMobileApplication"
                + "&projectId=126&projectName=Sample%20Project&participantCode=P1001&participantName=Asha%20Mehta&callFrom=mobile"));
        RecyclerView list = list(alerts.getView(), R.id.recyclerviewReport);
        await(() -> list.getAdapter() != null);
        assertEquals(List.of("Lead converted|Suresh Menon has invested.|", "New opportunity|Rajesh Sharma is interested in ELSS.|",
                "Follow-up due|Follow up with Karan Malhotra today.|"), rows(list));

        // Removing the first alert shows a toast and leaves the other two rows.
        row(list, 0).findViewById(R.id.ImageViewRemove).performClick();
        assertEquals(crm.getString(R.string.msg_alert_delete), await(ShadowToast::getTextOfLatestToast));
        assertEquals(2, rows(list).size());
        assertFalse(rows(list).toString().contains("Lead converted"));

        // After a rotation the web view loads the same project page again.
        rotate(crm);
        assertTrue(shadowOf(ProjectWebFragment.webView).getLastLoadedUrl().contains("&projectId=126&projectName=Sample%20Project&"));
    }
}
