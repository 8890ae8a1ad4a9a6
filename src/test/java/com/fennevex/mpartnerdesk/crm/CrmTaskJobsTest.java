/*
 * Drives the CRM task screens through Robolectric against the backend the test runner holds, and
 * holds the static helpers that CrmMeetingJobsTest imports too. The helpers act as a user would:
 * openCrm logs in, stores the CRM lookups and launches the CRM activity, while crmDrawer and plus
 * reach a screen. rows, title, tap, pull and find work the pull-to-refresh list. select, type and
 * pick fill a form, tickAndAdd works the search dialog, and download fetches an opened file. Most
 * steps wait through await for the screen or state they expect, so calls must follow the order the
 * app shows things.
 */
package com.fennevex.mpartnerdesk.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.AppTest;
import com.fennevex.mpartnerdesk.AppTestRunner;
import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.dialog.CrmTaskFormFragment;
import com.fennevex.mpartnerdesk.crm.dialog.EditTaskNotifyFragment;
import com.fennevex.mpartnerdesk.crm.dialog.RepeatTaskFragment;
import com.fennevex.mpartnerdesk.crm.dialog.SavedTaskNotifyFragment;
import com.fennevex.mpartnerdesk.crm.task.TaskDetailFragment;
import com.fennevex.mpartnerdesk.crm.task.ViewTaskScreen;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** CRM tasks: view tasks, add a task, edit a task; and the task form's checks. */
public class CrmTaskJobsTest extends AppTest {

    /** The CRM lookups the CRM home stores (getCrmAllCombos), as the task and meeting screens read them. */
    static final String COMBOS = "{\"crmViewFor\":[[\"P1001\",\"Asha Mehta\",\"\"],[\"E2001\",\"Ravi Kumar\",\"Sales\"],"
            + "[\"E2002\",\"Neha Shah\",\"Operations\"]],\"taskStatusCombo\":[[\"Pending\",\"Pending\"],[\"Done\",\"Done\"],"
            + "[\"Canceled\",\"Canceled\"],[\"On Halt\",\"On Halt\"]],\"taskParticipantCombo\":[[\"employee\",\"Employee\"],"
            + "[\"client\",\"Client\"],[\"lead\",\"Lead\"],[\"Guest\",\"Guest\"]]}";

    /**
     * FileProvider keeps the folders it shares from in a static cache, but each test has other
     * folders: the shares of a test must not find the folders of an earlier one.
     */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        // FileProvider offers no call to reset its static sCache, so the field is reached by
        // reflection, and setAccessible lets the test read it whatever its access.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in and opens the CRM from the dashboard's CRM button. */
    static CrmMainActivity openCrm(String partnerId, String password) {
        NavigationActivity home = logIn(partnerId, password);
        // The lookups are saved before the CRM button is pressed, so the task and meeting screens
        // find them just as they would after the CRM home stored them.
        CrmPreferences.saveCrmData(home, COMBOS);
        home.findViewById(R.id.crmFloatButton).performClick();
        Intent crm = await(() -> shadowOf(home).getNextStartedActivity());
        // Robolectric records the intent the button starts instead of launching it, so the intent
        // is awaited and CrmMainActivity is built from it and taken through setup.
        return Robolectric.buildActivity(CrmMainActivity.class, crm).setup().get();
    }

    static Fragment shown(CrmMainActivity crm) {
        // The CRM shows each screen as the fragment in crm_flDrawer, so this is the screen
        // currently on top.
        return crm.getSupportFragmentManager().findFragmentById(R.id.crm_flDrawer);
    }

    /** Waits for a screen of the class to be on top. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T awaitShown(CrmMainActivity crm, Class<T> type) {
        // The lambda yields the fragment only when it is of the asked class and its view exists,
        // otherwise null, so callers can read views at once; the unchecked cast holds because
        // isInstance was checked.
        return (T) await(() -> type.isInstance(shown(crm)) && shown(crm).getView() != null ? shown(crm) : null);
    }

    static <T extends Fragment> T crmDrawer(CrmMainActivity crm, int group, Class<T> type) {
        // The group index is packed and turned into a flat list position, which counts the rows of
        // any expanded group above it, so the click lands on the group header; in these tests
        // group 1 opens meetings and group 2 opens tasks.
        int flat = crm.drawerListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // performItemClick with a null view and id 0 runs the list's click handling as a tap on
        // that header would.
        crm.drawerListView.performItemClick(null, flat, 0);
        return awaitShown(crm, type);
    }

    /** Taps an entry of the "+" menu. */
    static void plus(CrmMainActivity crm, String entry) {
        crm.findViewById(R.id.imageViewPlus).performClick();
        // The latest popup window is the one the plus button just opened; its content view holds
        // one layout whose children are the entries, each a TextView.
        ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(crm.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every entry whose text equals the label is clicked, so an unknown label clicks
            // nothing and the caller's following awaitShown is what then waits in vain.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(entry)) {
                items.getChildAt(i).performClick();
            }
        }
    }

    /** The list's rows, once it has some. */
    static RecyclerView rows(Fragment list) {
        // The pull-to-refresh view wraps the RecyclerView that holds the rows; waiting for a
        // non-zero count means an empty list is never returned, and a list that stays empty keeps
        // the caller in await.
        RecyclerView rows = ((PullToRefreshRecyclerView) list.getView().findViewById(R.id.recyclerviewReport)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    static String title(RecyclerView rows, int position) {
        // Scrolling first lets the layout manager create the row's view, and that view is awaited
        // because layout happens after the scroll request.
        rows.scrollToPosition(position);
        await(() -> rows.getLayoutManager().findViewByPosition(position));
        return ((TextView) rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps a row as a finger does. */
    static void tap(RecyclerView rows, int position) {
        // title brings the row into view and lays it out, so findViewByPosition below returns it.
        title(rows, position);
        View row = rows.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the RecyclerView, which is the frame its touch events
        // use, so the touch lands 5 pixels inside the row's top-left corner; a DOWN and then an UP
        // 50 ms later at the same point reads as a tap, not a scroll.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
    }

    /** Pulls the list past its end (up: newer rows) or its start (down: older rows), and waits for the rows. */
    static void pull(RecyclerView rows, boolean up) {
        // The RecyclerView's parent is the pull-to-refresh view, and that parent is what reads the
        // drag.
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) rows.getParent();
        // An up pull needs the list at its last row and a down pull at its first, otherwise the
        // drag only scrolls; title then waits for that end row to be laid out.
        rows.scrollToPosition(up ? rows.getAdapter().getItemCount() - 1 : 0);
        title(rows, up ? rows.getAdapter().getItemCount() - 1 : 0);
        // For an up pull the finger starts at 90% of the height and moves by -10% eight times,
        // ending at 10%; with a height of 1000 that is 900 to 100 in steps of 100, and a down pull
        // runs from 100 to 900 instead.
        float from = pull.getHeight() * (up ? 0.9f : 0.1f);
        float step = pull.getHeight() * (up ? -0.1f : 0.1f);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, from, 0));
        for (int i = 1; i <= 8; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 20, from + i * step, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, from + 8 * step, 0));
        // The refresh must already have begun as the finger lifts, and the following wait lasts
        // until the view leaves its refreshing state.
        assertTrue(pull.isRefreshing());
        await(() -> !pull.isRefreshing());
    }

    /** The row with the title, pulling for newer rows until it shows. */
    static int find(RecyclerView rows, String title) {
        // Each round scans every loaded row by title, scrolling each one into view, and then pulls
        // up for newer rows; after four rounds without a match it fails, naming the title.
        for (int pulls = 0; pulls < 4; pulls++) {
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                // The first match wins, so a duplicated title returns its lowest position.
                if (title(rows, i).equals(title)) {
                    return i;
                }
            }
            pull(rows, true);
        }
        throw new AssertionError(title + " is not in the list");
    }

    static String text(Fragment screen, int id) {
        // Works for any TextView subclass, EditText included, since it reads getText.
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Picks the entry of a spinner shown with the label; its listener hears of it once laid out, as on a tap. */
    static void select(Fragment screen, int id, String label) {
        Spinner spinner = screen.getView().findViewById(id);
        // Waits for more than one entry before looking up the label, so a spinner that keeps a
        // single entry leaves this waiting.
        await(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                // With animate set to false the selection changes without the listener being told
                // at once, and if several entries share the label, the last one ends up selected.
                spinner.setSelection(i, false);
            }
        }
        // Fails when no entry carried the label, because the selection is then left unchanged.
        assertEquals(label, String.valueOf(spinner.getSelectedItem()));
        // Running the main looper's pending tasks lets layout happen, so the
        // OnItemSelectedListener reacts as it would after a real tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    /** Opens a file the way the device's viewer would: a GET of the link, without the app's cookie. */
    static String download(Intent view) throws Exception {
        // The opened file must come as a VIEW intent; its data Uri is fetched as a plain URL with
        // no cookie, so a link that needs a session gets the backend's session-expired body and
        // the caller's content check fails.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            // The whole reply is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks a file in the picker the upload button opened. */
    static void pick(Activity activity, String name, String content) throws Exception {
        // The file is written into the activity's cache directory first, so the file Uri handed
        // back points at real content when the app reads it.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The upload button must have been clicked before this, since it waits for the activity
        // started for a result and answers that request.
        Intent picker = await(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        // RESULT_OK with the file Uri as data is the reply a picker gives; receiveResult delivers
        // it to the activity as the result of that request.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Ticks the named person in the search dialog and adds the ticked ones. */
    static void tickAndAdd(String name) {
        // Waits until the latest dialog is showing and holds the search list, so an earlier
        // dialog, or one still without the list, is passed over.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.searchListItem) != null ? ShadowDialog.getLatestDialog() : null);
        ListView list = dialog.findViewById(R.id.searchListItem);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter instead of being taken from the screen, so
            // clicking its linearItem ticks the person only through the listener that getView
            // attached.
            View row = list.getAdapter().getView(i, null, list);
            // The match uses contains, not equals, so every row whose name includes the text is
            // ticked.
            if (((TextView) row.findViewById(R.id.textName)).getText().toString().contains(name)) {
                row.findViewById(R.id.linearItem).performClick();
            }
        }
        // Pressing add ends the choice, and the tests then read the updated count on the form.
        dialog.findViewById(R.id.add).performClick();
    }

    @Test
    public void tasksListFromTodayPullForOlderOnesAndADetailOpensItsAttachment() throws Exception {
        CrmMainActivity crm = openCrm("P1001", "Partner@123");
        // Drawer group 2 opens the tasks list; after a down pull, row 0 holds an older task than
        // the one shown at first.
        ViewTaskScreen list = crmDrawer(crm, 2, ViewTaskScreen.class);
        RecyclerView rows = rows(list);
        assertEquals("Review Sharma family portfolio", title(rows, 0));
        pull(rows, false);
        assertEquals("Collect documents from Khan family", title(rows, 0));
        // find pulls up for newer rows until the first task is back in the loaded rows.
        tap(rows, find(rows, "Review Sharma family portfolio"));
        TaskDetailFragment detail = awaitShown(crm, TaskDetailFragment.class);
        assertEquals("Delegate To ( 1 )", text(detail, R.id.txtdelegate_to));
        assertEquals("Files ( 1 )", text(detail, R.id.txtfiles));
        ViewGroup file = (ViewGroup) ((ViewGroup) detail.getView().findViewById(R.id.FlowLayoutFiles)).getChildAt(0);
        file.performClick();
        assertEquals("Sharma family review: move 10% of equity to short-term debt.\n",
                download(shadowOf(crm).getNextStartedActivity()));

        // A second task on one date gets its own row, and a tap opens it.
        Map<String, String> topUp = new HashMap<>(AppTestRunner.backend.store.first("crmTasks", t -> t.get("taskId").equals("T5002")));
        topUp.put("taskId", "T5902");
        topUp.put("taskName", "Call Iyer family about SIP top-up");
        AppTestRunner.backend.store.table("crmTasks").add(topUp);
        try {
            rows = rows(crmDrawer(crm, 2, ViewTaskScreen.class));
            int row = find(rows, "Call Iyer family about SIP top-up");
            // The added task shares its date with the copied task, yet it must get its own row,
            // placed right after the renewal call.
            assertEquals("Call Iyer family about SIP renewal", title(rows, row - 1));
            tap(rows, row);
            assertEquals("Call Iyer family about SIP top-up", text(awaitShown(crm, TaskDetailFragment.class), R.id.taskNameTextView));
        } finally {
            // The backend store is shared by the tests, so the added row is removed even when a
            // check above fails.
            AppTestRunner.backend.store.table("crmTasks").remove(topUp);
        }
    }

    @Test
    public void aNewTaskWithDelegateRelatedPersonRepeatAndFileShowsInTheList() throws Exception {
        CrmMainActivity crm = openCrm("P1001", "Partner@123");
        plus(crm, "Task");
        CrmTaskFormFragment form = awaitShown(crm, CrmTaskFormFragment.class);
        type(form, R.id.entertaskname, "Review Khan family goals");
        type(form, R.id.searchparticipantfortask, "neha");
        form.getView().findViewById(R.id.btnsearch_delegate).performClick();
        // tickAndAdd works the dialog that the search button opened; after one person is added,
        // the delegate count reads two.
        tickAndAdd("Neha Shah");
        assertEquals("( 2 )", text(form, R.id.participants_count));
        select(form, R.id.participantnature, "Client");
        type(form, R.id.searchrelatedto, "khan");
        form.getView().findViewById(R.id.btnsearch_relatedto).performClick();
        tickAndAdd("Zoya Khan");
        assertEquals("( 1 )", text(form, R.id.relatedtocount));
        // The yes button opens the repeat screen, and saving it with its defaults returns to the
        // form; the saved summary later shows Monthly as the frequency.
        form.getView().findViewById(R.id.yes).performClick();
        RepeatTaskFragment repeat = awaitShown(crm, RepeatTaskFragment.class);
        repeat.getView().findViewById(R.id.btnsave_repeattask).performClick();
        awaitShown(crm, CrmTaskFormFragment.class);
        form.getView().findViewById(R.id.btnUploadFile_task).performClick();
        pick(crm, "khan_goals.txt", "Retirement in 2040; child education in 2032.");
        await(() -> text(form, R.id.file_task).equals("( 1 )"));
        // Saving shows SavedTaskNotifyFragment, whose related-to and frequency fields echo what
        // the form held.
        form.getView().findViewById(R.id.btnsave_task).performClick();
        SavedTaskNotifyFragment saved = awaitShown(crm, SavedTaskNotifyFragment.class);
        assertEquals("Zoya Khan", text(saved, R.id.crm2_savedtask_related));
        assertEquals("Monthly", text(saved, R.id.crm2_savedtask_frequency));
        RecyclerView rows = rows(crmDrawer(crm, 2, ViewTaskScreen.class));
        int row = find(rows, "Review Khan family goals");
        tap(rows, row);
        TaskDetailFragment detail = awaitShown(crm, TaskDetailFragment.class);
        assertEquals("Related To Person /Activity ( 1 )", text(detail, R.id.txtrelated_to_person));
        ((ViewGroup) detail.getView().findViewById(R.id.FlowLayoutFiles)).getChildAt(0).performClick();
        // The uploaded text had no trailing newline, so the downloaded content must match it
        // exactly, unlike the seeded file in the first test.
        assertEquals("Retirement in 2040; child education in 2032.", download(shadowOf(crm).getNextStartedActivity()));
    }

    @Test
    public void anEditedTaskChangesItsStatusAndItsSummarySavesAndShares() throws Exception {
        CrmMainActivity crm = openCrm("P1002", "Partner@456");
        RecyclerView rows = rows(crmDrawer(crm, 2, ViewTaskScreen.class));
        tap(rows, find(rows, "Desai group annual review"));
        TaskDetailFragment detail = awaitShown(crm, TaskDetailFragment.class);
        detail.getView().findViewById(R.id.imgViewEditTask).performClick();
        awaitShown(crm, CrmTaskFormFragment.class);
        // rotate recreates the activity, so the returned activity and its new form are used from
        // here on, and the task name has to survive the recreation.
        crm = rotate(crm);
        CrmTaskFormFragment form = awaitShown(crm, CrmTaskFormFragment.class);
        assertEquals("Desai group annual review", text(form, R.id.entertaskname));
        select(form, R.id.taskcombo, "Done");
        type(form, R.id.enterremark, "Reviewed with Nitin Desai");
        form.getView().findViewById(R.id.btnsave_task).performClick();
        EditTaskNotifyFragment summary = awaitShown(crm, EditTaskNotifyFragment.class);
        // The summary sets the status held before the edit beside the one just saved.
        assertEquals("Pending", text(summary, R.id.edittaskprevstatus));
        assertEquals("Done", text(summary, R.id.edittaskcurrentstatus));
        summary.getView().findViewById(R.id.btn_savetaskimg).performClick();
        assertEquals("Image saved in Gallery", ShadowToast.getTextOfLatestToast());
        summary.getView().findViewById(R.id.btn_sharetaskimg).performClick();
        // Share starts a chooser, and its wrapped intent carries the summary image with type
        // image/jpeg.
        Intent share = shadowOf(crm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        rows = rows(crmDrawer(crm, 2, ViewTaskScreen.class));
        tap(rows, find(rows, "Desai group annual review"));
        detail = awaitShown(crm, TaskDetailFragment.class);
        assertEquals("Done", text(detail, R.id.statusTextView));
        assertEquals("Reviewed with Nitin Desai", text(detail, R.id.remarkTextView));
    }

    @Test
    public void anEditedTaskWithBothFilesRemovedDeletesBothFiles() throws Exception {
        CrmMainActivity crm = openCrm("P1002", "Partner@456");
        plus(crm, "Task");
        CrmTaskFormFragment form = awaitShown(crm, CrmTaskFormFragment.class);
        type(form, R.id.entertaskname, "Collect Desai group documents");
        for (int i = 1; i <= 2; i++) {
            form.getView().findViewById(R.id.btnUploadFile_task).performClick();
            pick(crm, "desai_doc" + i + ".txt", "Document " + i);
            // The expected count goes in a fresh variable each round because the lambda cannot
            // capture the changing loop counter.
            String count = "( " + i + " )";
            await(() -> text(form, R.id.file_task).equals(count));
        }
        form.getView().findViewById(R.id.btnsave_task).performClick();
        awaitShown(crm, SavedTaskNotifyFragment.class);
        RecyclerView rows = rows(crmDrawer(crm, 2, ViewTaskScreen.class));
        tap(rows, find(rows, "Collect Desai group documents"));
        awaitShown(crm, TaskDetailFragment.class).getView().findViewById(R.id.imgViewEditTask).performClick();
        CrmTaskFormFragment edit = awaitShown(crm, CrmTaskFormFragment.class);
        // Tapping the file count opens a dialog listing the task's files.
        edit.getView().findViewById(R.id.file_task).performClick();
        ListView files = dialogWith(R.id.list).findViewById(R.id.list);
        // Each close removes the first file from the adapter, so row 0 is built fresh and clicked
        // again until the count reaches zero.
        while (files.getAdapter().getCount() > 0) {
            files.getAdapter().getView(0, null, files).findViewById(R.id.close).performClick();
        }
        // Done ends the choice; once the edit is saved, the backend store must hold no file whose
        // name starts with either uploaded name's prefix.
        dialogWith(R.id.list).findViewById(R.id.done).performClick();
        edit.getView().findViewById(R.id.btnsave_task).performClick();
        awaitShown(crm, EditTaskNotifyFragment.class);
        assertTrue(AppTestRunner.backend.store.select("crmFiles", f -> f.get("name").startsWith("desai_doc")).isEmpty());
    }

    @Test
    public void theTaskFormAsksForANameAndForTheDaysATaskRepeatsOn() {
        CrmMainActivity crm = openCrm("P1001", "Partner@123");
        plus(crm, "Task");
        CrmTaskFormFragment form = awaitShown(crm, CrmTaskFormFragment.class);
        // Saving with an empty task name puts an error on the name field and leaves the form on
        // screen.
        form.getView().findViewById(R.id.btnsave_task).performClick();
        assertEquals(crm.getString(R.string.validation_purpose),
                String.valueOf(((TextView) form.getView().findViewById(R.id.entertaskname)).getError()));
        form.getView().findViewById(R.id.yes).performClick();
        RepeatTaskFragment repeat = awaitShown(crm, RepeatTaskFragment.class);
        // One tap on the Monday box and then a save brings up the alert asking for the days, while
        // the repeat screen stays on top.
        repeat.getView().findViewById(R.id.mon).performClick();
        repeat.getView().findViewById(R.id.btnsave_repeattask).performClick();
        assertEquals(crm.getString(R.string.alrt_repeat_onDays),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(shown(crm) instanceof RepeatTaskFragment);
    }
}
