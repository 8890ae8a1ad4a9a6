/*
 * Drives the partner desk's content screens under Robolectric after a login: Bizmall, MCS and its
 * three tabs, the e-magazine, the event calendar and the locators. Each test acts on the drawer or
 * a view, then waits for the outcome through await and reads it back through Robolectric shadows:
 * the app's message dialog, started intents, laid-out list rows, or files on the emulated external
 * storage. Free storage is registered through ShadowStatFs before the login, so the MCS download
 * check reads it. Requests run one after another on AsyncTask.SERIAL_EXECUTOR, so holdRequests can
 * block them and make a tab tap come before the reply.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.eventcalendar.EventListFragment;
import com.fennevex.mpartnerdesk.festive.pager.FestivePagerFragment;
import com.fennevex.mpartnerdesk.insurance.mcs.InsuranceMcsFragment;
import com.fennevex.mpartnerdesk.magazine.MagazineFragment;
import com.fennevex.mpartnerdesk.mcsui.advance.McsAdvanceFragment;
import com.fennevex.mpartnerdesk.mf.gallery.MfFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/** Bizmall, MCS, e-magazine, event calendar, locators; MCS's storage check and "Please select Event". */
public class ContentJobsTest extends AppTest {

    /**
     * Links are compared by prefix against the app's own base URL, so the assertions hold whatever
     * port the backend was given.
     */
    private static final String BASE = AppUtils2.baseUrl;

    /** Taps a drawer child that opens no screen of its own. */
    static void tap(NavigationActivity home, int group, int child) {
        // The group is expanded and the main looper idled so that the child row exists before its
        // flat position is looked up.
        home.drawerList.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the list's listeners with the flat position of the packed (group,
        // child) pair; for example, tap(home, 9, 0) is the first child of group 9.
        home.drawerList.performItemClick(null,
                home.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** The message of the app's alert (AppUtils2.showAlert). */
    static String alert() {
        // Waits until the app has set its message dialog. String.valueOf turns the CharSequence
        // message into text.
        return String.valueOf(shadowOf(await(() -> AppUtils2.messageDialog)).getMessage());
    }

    /** The next activity started of this class (the dashboard's help overlay may come first). */
    static String next(Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call takes the intent off the queue, so started intents of
        // other classes, such as the help overlay, are dropped while waiting.
        return await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next == null || next.getComponent() == null
                    || !next.getComponent().getClassName().equals(screen.getName()) ? null : screen.getName();
        });
    }

    /** The next started activity with this action (a chooser's target for ACTION_CHOOSER). */
    static Intent started(Activity activity, String action) {
        // Intents with another action are taken off the queue and skipped. A null result keeps
        // await waiting.
        Intent intent = await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next == null || action.equals(next.getAction()) ? next : null;
        });
        // A chooser wraps its target in EXTRA_INTENT, so callers get the intent that carries the
        // shared text or stream.
        return Intent.ACTION_CHOOSER.equals(action) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** Lays out a list or pager (dialogs and pages are not laid out by themselves) and gives its child. */
    static View child(ViewGroup list, int index) {
        // Without an exact 1080x1920 measure and layout, a RecyclerView or ViewPager inside a
        // dialog or page has no child views, and getChildAt would return null. The index counts
        // laid-out children, not adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the request the click sent (its progress dialog closes). */
    private static void clickAndWait(View view, int id) {
        view.findViewById(id).performClick();
        settle();
    }

    private static Fragment content(NavigationActivity home, int id) {
        // Returns the fragment that MCS has placed in that container, or null until a tab page is
        // there; the await calls rely on that null.
        return home.getSupportFragmentManager().findFragmentById(id);
    }

    /** External storage with this much of its 1000 blocks free. */
    private static void freeStorage(int blocks) {
        // The storage has 1000 blocks in total, and the same count is given as free and as
        // available. freeStorage(500) gives 50% free, which passes the MCS 15% check;
        // freeStorage(100) gives 10%, which fails it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, blocks, blocks);
    }

    @Test
    public void bizmallAsksToBeInstalledThenGetsTheDeviceDetails() {
        // The first tap comes before any Bizmall activity resolves, so the app only shows its
        // install alert.
        NavigationActivity home = logIn();
        tap(home, 9, 0);
        assertEquals("Please install the Bizmall application.", alert());

        // Registers a launcher activity for the Bizmall package, so the second tap finds something
        // to start.
        ResolveInfo bizmall = new ResolveInfo();
        bizmall.activityInfo = new ActivityInfo();
        bizmall.activityInfo.name = "com.fennevex.bizmall.Start";
        bizmall.activityInfo.applicationInfo = new ApplicationInfo();
        bizmall.activityInfo.applicationInfo.packageName = "com.fennevex.bizmall";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).setPackage("com.fennevex.bizmall"), bizmall);
        tap(home, 9, 0);
        // The device details go out as an ACTION_SEND to that activity, with JSON text that
        // carries the partner's njBrcode.
        Intent share = started(home, Intent.ACTION_SEND);
        assertEquals("com.fennevex.bizmall.Start", share.getComponent().getClassName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"njBrcode\":\"NJ1001\""));
    }

    @Test
    public void mcsShowsEachTabAndDownloadsTheMediaToShare() throws Exception {
        // Set before the login: 50% free, so the MCS downloads below are allowed.
        freeStorage(500);
        NavigationActivity home = logIn();
        // For P1001, child 0 of group 9 is Bizmall, so MCS is child 1.
        McsAdvanceFragment mcs = (McsAdvanceFragment) openDrawerChild(home, 9, 1);
        MfFragment mf = await(() -> (MfFragment) content(home, R.id.layoutMcsMainBodyBlock));
        assertEquals("Start a SIP today", text(mf.getView(), R.id.lblBannerTitleForMf));
        ViewGroup pager = mf.getView().findViewById(R.id.viewPagerMfMcs);
        child(pager, 0).findViewById(R.id.lblShareBannerImage).performClick();
        Intent share = started(home, Intent.ACTION_CHOOSER);
        assertEquals("Start a SIP today", share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared banner is saved under MCS/MF. Its first two bytes are the BMP signature "BM".
        byte[] file = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "MCS/MF/mf-sip-today.bmp").toPath());
        assertEquals("BM", new String(file, 0, 2));
        // A tab with one item has no next page, also after its thumbnail is tapped.
        mf.getView().findViewById(R.id.llQuotesBottomTabMf).performClick();
        child(mf.getView().findViewById(R.id.rwMfMcsThumbSlider), 0).findViewById(R.id.imgThumbSlider).performClick();
        assertEquals(View.INVISIBLE, mf.getView().findViewById(R.id.imgRightArrowBanner).getVisibility());

        mcs.getView().findViewById(R.id.lblFestiveTabSelector).performClick();
        FestivePagerFragment festive = await(() -> (FestivePagerFragment) content(home, R.id.layoutMcsMainBodyBlock));
        assertEquals("Season's greetings", text(festive.getView(), R.id.lblBannerTitleForFestive));
        child(festive.getView().findViewById(R.id.viewPagerMfMcs), 0).findViewById(R.id.lblShareBannerImage).performClick();
        // Sharing a festive banner opens a client picker, which is added under the tag "dialog".
        DialogFragment clients = await(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog"));
        RecyclerView list = clients.getView().findViewById(R.id.rwFestiveClientsList);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = child(list, 0);
        assertEquals("Anil Gupta", text(first, R.id.lblFestiveClientName));
        first.findViewById(R.id.lblFestiveClientName).performClick();
        // Tapping a client writes a greeting file named with the client's code (I4008). The test
        // waits until the file has content before it looks for the share.
        await(() -> new File(Environment.getExternalStorageDirectory(), "MCS/FESTIVE/festive-seasons-greetings-I4008.bmp").length() > 0);
        Intent greeting = started(home, Intent.ACTION_CHOOSER);
        assertTrue(String.valueOf(greeting.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("/festive-seasons-greetings-I4008.bmp"));
        // The dialog is dismissed so it does not stay over the insurance tab.
        clients.dismiss();

        mcs.getView().findViewById(R.id.lblInsuranceTabSelector).performClick();
        InsuranceMcsFragment insurance = await(() -> (InsuranceMcsFragment) content(home, R.id.layoutMcsMainBodyBlock));
        assertEquals("Term cover for your family", text(insurance.getView(), R.id.lblBannerTitleForInsurance));
        child(insurance.getView().findViewById(R.id.rwMfMcsThumbSlider), 0).findViewById(R.id.imgThumbSlider).performClick();
        assertEquals(View.INVISIBLE, insurance.getView().findViewById(R.id.imgRightArrowBanner).getVisibility());
    }

    /** Holds back the requests sent until the latch is counted down (requests run one at a time). */
    private static CountDownLatch holdRequests() {
        // The blocking task takes the serial executor, so every AsyncTask started later queues
        // behind it until countDown.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError so that the test fails instead of running
                // on unblocked.
                throw new AssertionError(e);
            }
        });
        return hold;
    }

    @Test
    public void anMcsTabTappedBeforeTheReplyIsShownWhenItComesAndARestoreKeepsIt() {
        NavigationActivity home = logIn();
        // Requests are held before the tap, so MCS's first reply cannot arrive before the festive
        // tab is tapped.
        CountDownLatch hold = holdRequests();
        tap(home, 9, 1);
        McsAdvanceFragment mcs = await(() -> shown(home) instanceof McsAdvanceFragment ? (McsAdvanceFragment) shown(home) : null);
        mcs.getView().findViewById(R.id.lblFestiveTabSelector).performClick();
        // Releasing the held request lets its reply arrive after the tab change, and the festive
        // page must still be the one shown.
        hold.countDown();
        FestivePagerFragment festive = await(() -> (FestivePagerFragment) content(home, R.id.layoutMcsMainBodyBlock));
        assertEquals("Season's greetings", text(festive.getView(), R.id.lblBannerTitleForFestive));

        // After the system ends the process, the page is rebuilt from the parcelled state and
        // gets its images back from its arguments.
        CountDownLatch reload = holdRequests();
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);
        // Writing the bundle to a Parcel and reading it back makes every saved value go through
        // parcelling, as after the process ends. The test's class loader is used to read the app's
        // classes back.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // setup(restored) creates, starts and resumes the new activity with the saved state.
        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class, home.getIntent()).setup(restored).get();
        festive = await(() -> (FestivePagerFragment) content(again, R.id.layoutMcsMainBodyBlock));
        assertEquals("Season's greetings", text(festive.getView(), R.id.lblBannerTitleForFestive));
        // Released so the blocking task does not hold the executor for later tests.
        reload.countDown();
    }

    @Test
    public void mcsDownloadsNeedFifteenPercentFreeStorage() {
        // 100 of 1000 blocks free is 10%, below the 15% that MCS downloads need.
        freeStorage(100);
        // Without Bizmall in P1002's menu, MCS is the first magazine entry.
        NavigationActivity home = logIn("P1002", "Partner@456");
        openDrawerChild(home, 9, 0);
        MfFragment mf = await(() -> (MfFragment) content(home, R.id.layoutMcsMainBodyBlock));
        assertEquals("Desai Group NFO evening", text(mf.getView(), R.id.lblBannerTitleForMf));
        child(mf.getView().findViewById(R.id.viewPagerMfMcs), 0).findViewById(R.id.lblShareBannerImage).performClick();
        // The share stops at the storage alert, and no banner file is written.
        assertEquals(home.getString(R.string.mcs_storage_alert_msg), alert());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MCS/MF/mf-nfo-evening.bmp").exists());
    }

    @Test
    public void eMagazineSharesAnIssueWithAClient() {
        NavigationActivity home = logIn();
        MagazineFragment magazine = (MagazineFragment) openDrawerChild(home, 9, 2);
        // Waits until the issue list has loaded and shows the issue's title.
        await(() -> text(magazine.getView(), R.id.eMagazineTitle).equals("Nov-2026"));
        child(magazine.getView().findViewById(R.id.eMagazineViewPager), 0)
                .findViewById(R.id.shareNewsLetterTextView).performClick();
        DialogFragment clients = await(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog"));
        View first = child(clients.getView().findViewById(R.id.emagazinePartnersRecyclerview), 0);
        assertEquals("Anil Gupta", text(first, R.id.emagazinePartnerNameText));
        first.findViewById(R.id.shareUrlImage).performClick();
        // The shared text is a link built from the base URL, the issue and the client's code.
        assertEquals(BASE + "emagazine/Nov-2026-I4008.jpg",
                started(home, Intent.ACTION_CHOOSER).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eventCalendarListsPartnerAndClientEventsAndSharesALink() {
        NavigationActivity home = logIn();
        EventListFragment events = (EventListFragment) openDrawerChild(home, 5, 0);
        View view = events.getView();
        // The go button is pressed only after the selector shows "all events", that is, after the
        // event list has arrived.
        await(() -> text(view, R.id.selectEventTextView).equals(home.getString(R.string.all_event_string)));
        view.findViewById(R.id.goButton).performClick();
        RecyclerView rows = view.findViewById(R.id.reportRecyclerView);
        // The default view lists the partner's two upcoming events.
        await(() -> rows.getAdapter().getItemCount() == 2);
        View first = child(rows, 0);
        assertEquals("E502 - Equity outlook 2027", text(first, R.id.titleItemValuationReport_VR));
        assertEquals("Upcoming", text(first, R.id.column1_VR));
        first.findViewById(R.id.shareButton).performClick();
        assertEquals("https://events.example/e502", started(home, Intent.ACTION_CHOOSER).getStringExtra(Intent.EXTRA_TEXT));

        // Each switch sends its own request. Waiting for each one keeps the replies from
        // overlapping before go is pressed.
        clickAndWait(view, R.id.completedButton);
        clickAndWait(view, R.id.clientEventButton);
        view.findViewById(R.id.goButton).performClick();
        // Waits until the list shows a single row and is visible, so it does not catch the earlier
        // two-row list.
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getVisibility() == View.VISIBLE);
        View past = child(rows, 0);
        assertEquals("E512 - Tax saving with ELSS", text(past, R.id.titleItemValuationReport_VR));
        // A completed client event shows a value in column 6 and has no share button.
        assertEquals("75.00", text(past, R.id.column6_VR));
        assertEquals(View.GONE, past.findViewById(R.id.shareButton).getVisibility());
    }

    @Test
    public void goWithoutEventsAsksToSelectOne() {
        // For P1002 there are no completed client events, so the selector keeps its prompt and go
        // shows the alert.
        NavigationActivity home = logIn("P1002", "Partner@456");
        View view = openDrawerChild(home, 5, 0).getView();
        clickAndWait(view, R.id.completedButton);
        clickAndWait(view, R.id.clientEventButton);
        assertEquals(home.getString(R.string.select_event), text(view, R.id.selectEventTextView));
        view.findViewById(R.id.goButton).performClick();
        assertEquals("Please select Event", alert());
    }

    @Test
    public void locatorsOpenTheirPagesWithThePartnersCodes() {
        NavigationActivity home = logIn();
        // Child 1 of group 10 is the partner locator and child 2 the investor locator. Each opens
        // an ACTION_VIEW URL that ends with the logged-in partner's codes.
        tap(home, 10, 1);
        String partners = started(home, Intent.ACTION_VIEW).getDataString();
        assertTrue(partners, partners.startsWith(BASE + "partnerlocator.fin?cmdAction=showPartnerLocator"));
        assertTrue(partners, partners.endsWith("&njBrcode=NJ1001&partnerEmployeeCode=0&brokerCode=P1001"));
        tap(home, 10, 2);
        assertTrue(started(home, Intent.ACTION_VIEW).getDataString().startsWith(BASE + "investorlocator.fin?"));
    }
}
