/*
 * Drives the logged-in home screen end to end: the dashboard pager pages, the drawer entries (app
 * lock, the contest, news and training pages) and auto-login on a fresh launch. Each test starts
 * from logIn() and then works the real views. The helpers flatten view text into a bracketed
 * string, tap items in whichever list or grid dialog is showing, and switch pager pages or drawer
 * groups. Dashboard choices live in static AppUtils2 fields, so they are reset after every test.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.adapters.BusinessUpdateAdapter;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.dashboard2.DashboardFragment;
import com.fennevex.mpartnerdesk.model.BusinessItem;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Home: the dashboard, the app lock, the drawer pages, and auto-login. */
@Config(qualifiers = "w480dp-h2400dp")
public class HomeJobsTest extends AppTest {

    @After
    public void resetDashboardChoices() {
        // These are static fields, so a unit, counter or branch chosen in one test would still be
        // set in the next test unless it is reset here.
        AppUtils2.defaultSpinnerIndex = 1;
        AppUtils2.twoCounter = 2;
        AppUtils2.zeroCounter = 0;
        AppUtils2.hiddenFlag = false;
        AppUtils2.branchNameCache = "";
    }

    /**
     * Walks the view tree depth first and writes each TextView's text in brackets, in child order.
     * Assertions such as "[Live Groups][5]" therefore depend on each label sitting just before its
     * value in the layout.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String text(NavigationActivity nav, int id) {
        TextView view = nav.findViewById(id);
        // Returns an empty string while the view does not exist yet, so await lambdas can call
        // contains or equals before the page is inflated.
        return view == null ? "" : view.getText().toString();
    }

    private static void page(NavigationActivity nav, int page) {
        ((ViewPager) nav.findViewById(R.id.dashBoardDetailPager)).setCurrentItem(page);
    }

    /** Taps the item showing this text in the latest list or grid dialog (combo, month picker). */
    private static void pick(String name) {
        // Looks for a list view first and falls back to the grid for dialogs that show a grid
        // instead, such as the month picker.
        AdapterView<?> list = dialogWith(R.id.dialogListView, R.id.dialogGridView).findViewById(R.id.dialogListView);
        if (list == null) {
            list = dialogWith(R.id.dialogGridView).findViewById(R.id.dialogGridView);
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Combo items are matched on their name. Any other item, such as a plain string, is
            // compared as it is.
            if (name.equals(item instanceof FillComboBean ? ((FillComboBean) item).getName() : item)) {
                // The row is built fresh and is not attached to the list. Clicking it only fires a
                // listener set on the row or its textName child, never the AdapterView's
                // item-click listener.
                View row = adapter.getView(i, null, list);
                (row.findViewById(R.id.textName) != null ? row.findViewById(R.id.textName) : row).performClick();
                return;
            }
        }
        // Carries the missing name, so a failing test shows which entry was not offered.
        throw new AssertionError(name);
    }

    private static void tapGroup(NavigationActivity nav, int group) {
        // The group index is packed and then turned into a flat position, because the flat
        // position shifts when groups above it are expanded.
        nav.drawerList.performItemClick(null,
                nav.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        // Runs the posted main-thread work so that the drawer action has finished before the test
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mfDashboardShowsTheAumAuaAndClientsOfTheViewedBranchInTheChosenUnit() {
        NavigationActivity nav = logIn();
        // The lambda yields null until the text is in lakhs, so the awaited value is the formatted
        // AUM once data has loaded.
        assertEquals("₹ 17.17 Lac", await(() -> text(nav, R.id.mfAUMText3).contains("Lac") ? text(nav, R.id.mfAUMText3) : null));
        assertEquals("₹ 92.17 Lac", text(nav, R.id.mfAUAText3));
        String shown = texts(nav.findViewById(R.id.mfDetailPager));
        // The ratio is derived: 9 live accounts over 5 live groups gives 1.80 per group.
        assertTrue(shown, shown.contains("[Live Groups][5]") && shown.contains("[Live Accounts][9][1.80 per Live Group]"));
        PieChart chart = nav.findViewById(R.id.mfAUMChart);
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        nav.currencyImage.performClick();
        pick("In Crores");
        // Switching to crores rescales the same amount: 17.17 lakh is 0.1717 crore, which is shown
        // as "0.17 Cr".
        await(() -> text(nav, R.id.mfAUMText3).equals("₹ 0.17 Cr"));
    }

    @Test
    public void businessUpdateFollowsTheChosenProductAndMonth() {
        NavigationActivity nav = logIn();
        page(nav, 1);
        nav.findViewById(R.id.productLayout).performClick();
        pick("Equity");
        nav.findViewById(R.id.periodLayout).performClick();
        pick("Custom Month");
        pick("Nov");
        dialogWith(R.id.yearTextView).findViewById(R.id.yearTextView).performClick();
        pick("2026");
        dialogWith(R.id.doneMonthButton).findViewById(R.id.doneMonthButton).performClick();
        assertEquals("Nov-2026", text(nav, R.id.periodTextView));
        RecyclerView list = nav.findViewById(R.id.businessUpdateRecyclerView);
        // The adapter already holds rows before the chosen month loads. Waiting for four rows with
        // "2" in the last one makes sure the reply for Equity and Nov-2026 has arrived.
        BusinessItem mars = await(() -> list.getAdapter().getItemCount() == 4
                && "2".equals(((BusinessUpdateAdapter) list.getAdapter()).getItem(3).getDescValue3())
                ? ((BusinessUpdateAdapter) list.getAdapter()).getItem(3) : null);
        assertEquals("0.05 Lac", mars.getDescValue1());
        BusinessItem clients = ((BusinessUpdateAdapter) list.getAdapter()).getItem(1);
        assertEquals("0 2 1", clients.getDescValue1() + " " + clients.getDescValue2() + " " + clients.getDescValue3());
        String rows = texts(list);
        // The last column is the first minus the second: 0.00 − 0.30 = −0.30 for Lumpsum and 0.10
        // − 0.00 = 0.10 for Switch.
        assertTrue(rows, rows.contains("[Lumpsum][0.00 Lac][0.30 Lac][-0.30 Lac]") && rows.contains("[Switch][0.10 Lac][0.00 Lac][0.10 Lac]"));
    }

    @Test
    public void businessPlanShowsEachTargetAgainstItsAchievement() {
        NavigationActivity nav = logIn();
        page(nav, 2);
        String plan = await(() -> {
            String shown = texts(nav.findViewById(R.id.partnerProGridView));
            return shown.contains("New SIPs") ? shown : null;
        });
        assertTrue(plan, plan.contains("[Gross Sales][Apr 26 - Mar 27][6.74%]")
                && plan.contains("[Target][₹ 20.00 Lac][Achievement][₹ 1.35 Lac]"));
    }

    @Test
    public void advisoryShowsFamilyNeedsAndLiveCampaigns() {
        NavigationActivity nav = logIn();
        page(nav, 3);
        String cards = await(() -> {
            String shown = texts(nav.findViewById(R.id.advisoryRecyclerView));
            return shown.contains("BIU") ? shown : null;
        });
        // 4 groups at 80.00 % puts the total at 5 groups, the same count as the dashboard's live
        // groups.
        assertTrue(cards, cards.contains("[Groups][4][80.00 % Groups][Needs][6]")
                && cards.contains("[2]") && cards.contains("₹ 4.96 Lac"));
    }

    @Test
    public void viewForReloadsThePagesForTheChosenEmployeeButNotOffline() {
        NavigationActivity nav = logIn();
        await(() -> text(nav, R.id.mfAUMText3).contains("17.17"));
        nav.comboLayout.performClick();
        pick("Neha Shah");
        // Choosing an employee reloads the dashboard with that employee's data in place of the
        // partner's 17.17 lakh.
        await(() -> text(nav, R.id.mfAUMText3).equals("₹ 2.35 Lac"));
        page(nav, 3);
        // 1 group at 50.00 % means this employee's view covers 2 groups.
        await(() -> texts(nav.findViewById(R.id.advisoryRecyclerView)).contains("[Groups][1][50.00 % Groups]"));

        // With no active network, the next choice must be refused before any reload.
        shadowOf(nav.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        nav.comboLayout.performClick();
        pick("Asha Mehta");
        assertEquals(nav.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        // The header still names the last employee loaded online, so the refused choice changed
        // nothing.
        assertEquals("Neha Shah", nav.headerTitleView.getText().toString());
    }

    @Test
    public void appLockTurnsOnWithTheDeviceLockAndOffAgain() {
        NavigationActivity nav = logIn();
        // App lock is offered only with a secure device lock, so the keyguard is marked secure
        // first.
        shadowOf(nav.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        tapGroup(nav, 14);
        // Tapping the dialog's cancel button is what stores "Y" for the lock.
        dialogWith(R.id.bottomDialog_cancel).findViewById(R.id.bottomDialog_cancel).performClick();
        assertEquals("Y", AppUtils2.getDefaultString("isAppSecured", nav));
        tapGroup(nav, 14);
        // With the lock on, the same drawer entry asks to turn it off, and OK stores "N".
        Dialog dialog = dialogWith(R.id.bottomDialog_content);
        assertEquals(nav.getString(R.string.home_security_on_msg), ((TextView) dialog.findViewById(R.id.bottomDialog_content)).getText().toString());
        dialog.findViewById(R.id.bottomDialog_ok).performClick();
        assertEquals("N", AppUtils2.getDefaultString("isAppSecured", nav));
    }

    @Test
    public void dailySipFitOpensTheContestPageInTheAppSession() {
        NavigationActivity nav = logIn();
        openDrawerGroup(nav, 0);
        assertEquals(AppUtils2.sipContestUrl, shadowOf(DailySipFitFragment.sipFitWebView).getLastLoadedUrl());
        // The contest page opens in the app's login session only if the session cookie was set for
        // its URL.
        assertTrue(CookieManager.getInstance().getCookie(AppUtils2.sipContestUrl).contains("JSESSIONID="));
    }

    @Test
    public void newsShowsTheServersHtmlAndHomeGoesBack() {
        NavigationActivity nav = logIn();
        WebView news = openDrawerGroup(nav, 2).getView().findViewById(R.id.webview);
        await(() -> shadowOf(news).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(news).getLastLoadDataWithBaseURL().data;
        // The news items must keep the server's order in the loaded HTML.
        assertTrue(html, html.indexOf("Markets close the week higher") < html.indexOf("SIP inflows reach a new high"));
        assertTrue(openDrawerGroup(nav, 1) instanceof DashboardFragment);
    }

    @Test
    public void basicTrainingVideosOpenTheTrainingPageForThePartner() {
        NavigationActivity nav = logIn();
        WebView videos = openDrawerGroup(nav, 8).getView().findViewById(R.id.webviewBasicTrainingVideos);
        // A partner login passes its branch code and an empty employee code in the training URL.
        assertEquals(AppUtils2.gurukulUrl + "&njBrcode=NJ1001&partnerEmployeeCode=", shadowOf(videos).getLastLoadedUrl());
    }

    @Test
    public void autoLoginOpensANewSessionAfterARestart() {
        String before = AppUtils2.getDefaultString("sessionId", logIn());
        // Ending every session on the backend makes the old session id useless, so the relaunch
        // has to log in again.
        AppTestRunner.backend.endSessions();
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        await(() -> shown(nav) instanceof DashboardFragment && text(nav, R.id.mfAUMText3).contains("17.17"));
        assertNotEquals(before, AppUtils2.getDefaultString("sessionId", nav));
        // Drains every started screen to check that none restarted NavigationActivity, so no login
        // loop occurred.
        for (Intent next; (next = shadowOf(nav).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(nav, NavigationActivity.class), next.getComponent());
        }
    }

    @Test
    public void autoLoginKeepsTheCertificateCheckAndNeedsTheRegisteredDevice() {
        logIn();
        // Returns the stored value so the finally block can restore it, which keeps the expired
        // date out of later tests.
        String expiresOn = AppTestRunner.backend.store.setSettingField("appCertificate", "expiresOn", "01/01/2020");
        try {
            NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
            assertEquals(UpdateAppActivity.class.getName(), nextScreen(nav));
            settle();
            while (shadowOf(nav).getNextStartedActivity() != null) {
                // the screens started so far (a help overlay of the first login's dashboard) are passed over
            }
        } finally {
            AppTestRunner.backend.store.setSettingField("appCertificate", "expiresOn", expiresOn);
        }
        // Changing the device id makes the device differ from the registered one, so auto-login
        // falls back to the login screen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(nav));
    }
}
