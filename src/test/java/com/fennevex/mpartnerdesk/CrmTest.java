package com.fennevex.mpartnerdesk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.opportunity.EditOpportunityFragment;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the CRM tests: the CRM opened from the dashboard, its lists and their rows. The
 * sync screen's tab host runs as it is: Robolectric's TabHost shadows find the tab widget only
 * through an activity's views, before the screen's tab host is in them.
 */
@Config(shadows = {CrmTest.RealTabHost.class, CrmTest.RealTabSpec.class})
public abstract class CrmTest extends AppTest {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The CRM screens keep a few choices in static fields; a new test starts without them. */
    @After
    public void forgetCrmChoices() {
        AppUtils2.firstLoad = true;
        AppUtils2.refreshing = false;
        AppUtils2.syncing = false;
        EditOpportunityFragment.remarksValid = true;
        AppConstants.selectedIndex = 0;
    }

    /** Logs in, taps the dashboard's CRM button and opens the CRM it starts. */
    static CrmMainActivity openCrm(String partnerId, String password) {
        NavigationActivity navigation = logIn(partnerId, password);
        shadowOf(navigation).getNextStartedActivity();
        shown(navigation).getView().findViewById(R.id.crmFloatButton).performClick();
        CrmMainActivity crm = Robolectric.buildActivity(CrmMainActivity.class,
                await(() -> shadowOf(navigation).getNextStartedActivity())).setup().get();
        await(() -> crmShown(crm) != null && crmShown(crm).getView() != null);
        settle();
        return crm;
    }

    static CrmMainActivity openCrm() {
        return openCrm("P1001", "Partner@123");
    }

    static Fragment crmShown(CrmMainActivity crm) {
        return crm.getSupportFragmentManager().findFragmentById(R.id.crm_flDrawer);
    }

    /** Waits for a screen of the class on top of the CRM. */
    static <F extends Fragment> F awaitScreen(CrmMainActivity crm, Class<F> screen) {
        return screen.cast(await(() -> screen.isInstance(crmShown(crm)) && crmShown(crm).getView() != null
                ? crmShown(crm) : null));
    }

    /** The list inside a view id: a RecyclerView or a pull-to-refresh one. */
    static RecyclerView list(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) view).getRecyclerView()
                : (RecyclerView) view;
    }

    /** The texts of each row of a list, scrolling to every row (fewer while the list changes). */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = laidOut(list, i);
            if (row == null) {
                break;
            }
            rows.add(texts(row));
        }
        return rows;
    }

    /** The row at the position, scrolled to and laid out; null if it is not there. */
    private static View laidOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 5 && list.getLayoutManager().findViewByPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.getLayoutManager().findViewByPosition(position);
    }

    static View row(RecyclerView list, int position) {
        return await(() -> laidOut(list, position));
    }

    /** The texts a view and its children show, each followed by "|". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** A finger tap on a row, for lists that take taps through touch listeners. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The position of the first row whose texts contain the text. */
    static int rowWith(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }
}
