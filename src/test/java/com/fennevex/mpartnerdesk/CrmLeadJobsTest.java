/*
 * Drives the CRM's lead and opportunity screens end to end under Robolectric. Each test logs in
 * and opens the CRM, then taps drawer groups, list rows, radio tabs, spinners and save buttons. It
 * checks what the lists, detail screens, toasts, dialogs and started intents show. Loading is
 * asynchronous, so every read of a list, screen, dialog or toast goes through await or settle
 * first. Rotation replaces the activity, so the variable holding it is reassigned and every later
 * lookup goes to the new activity.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.lead.AddLeadFragment;
import com.fennevex.mpartnerdesk.crm.lead.LeadDetailFragment;
import com.fennevex.mpartnerdesk.crm.lead.ViewLeadFragment;
import com.fennevex.mpartnerdesk.crm.opportunity.EditOpportunityFragment;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityDetailsFragment;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Leads (view, add, edit) and opportunities (view, edit), and their forms' checks. */
public class CrmLeadJobsTest extends CrmTest {

    /** Taps a group of the CRM drawer. */
    static void openDrawerGroup(CrmMainActivity crm, int group) {
        // performItemClick takes a flat row index: getPackedPositionForGroup packs the group
        // number and getFlatListPosition turns it into the row the group has in the expandable
        // list, so the right group is reached even when groups above it are expanded.
        crm.drawerListView.performItemClick(null, crm.drawerListView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(group)), 0);
    }

    /** The rows of a screen's list once it has some. */
    static RecyclerView filled(View screen, int id) {
        RecyclerView list = list(screen, id);
        // The list's data arrives after the screen opens, so this waits for an adapter with at
        // least one item; reading rows before that would give an empty list.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The alert dialog shown with a message that ends with the text. */
    static AlertDialog dialogSaying(String text) {
        // Searches every dialog shown so far, not only the latest, for an AlertDialog whose
        // message ends with the text. String.valueOf turns a null message into "null", so endsWith
        // never throws. orElse(null) keeps await waiting until such a dialog appears.
        return (AlertDialog) await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).endsWith(text)).findFirst().orElse(null));
    }

    /**
     * The cast fails with ClassCastException when the id belongs to a view that is not a TextView.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The leads screen opens on its first radio tab, the follow-ups. The second tab swaps in leads
     * of another status and the first brings the follow-ups back. A row opens the lead's detail,
     * where the mobile and email layouts start call and mail intents.
     */
    @Test
    public void leadsListFollowUpsThenOpenLeadsAndOpenADetailToCallOrMail() {
        CrmMainActivity crm = openCrm();
        openDrawerGroup(crm, 3);
        View leads = awaitScreen(crm, ViewLeadFragment.class).getView();
        RecyclerView followUps = filled(leads, R.id.recyclerviewReport);
        List<String> rows = rows(followUps);
        // The expected row is each visible text of the row followed by "|", as texts builds it.
        // Passing rows.toString() as the message shows the whole list when the check fails.
        assertTrue(rows.toString(), rows.get(0).equals("Karan Malhotra|9876500001|karan.malhotra@example.com|11:30 AM|")
                && rows.stream().anyMatch(r -> r.startsWith("Anil Kapoor|")) && rows.stream().noneMatch(r -> r.contains("Pooja")));

        ((RadioGroup) leads.findViewById(R.id.statusGroup)).getChildAt(1).performClick();
        // The list reloads after the tab change, so the new rows are awaited rather than read at
        // once.
        await(() -> rows(followUps).stream().anyMatch(r -> r.startsWith("Pooja Nair|")));
        assertTrue(rows(followUps).stream().noneMatch(r -> r.contains("Karan") || r.contains("Anil")));
        ((RadioGroup) leads.findViewById(R.id.statusGroup)).getChildAt(0).performClick();
        // Waiting for the first follow-up row again makes row(followUps, 0) below open that lead
        // and not a row left over from the other tab.
        await(() -> rows(followUps).get(0).startsWith("Karan Malhotra|"));

        row(followUps, 0).performClick();
        View detail = awaitScreen(crm, LeadDetailFragment.class).getView();
        assertEquals("Karan Malhotra", text(detail, R.id.leadNameText));
        assertEquals("Follow Up", text(detail, R.id.statusTextView));
        // Each interest the lead holds is its own TextView, so the joined texts list them in
        // layout order.
        assertEquals("Mutual Funds|SIP|", texts(detail.findViewById(R.id.interstedInLayout)));
        detail.findViewById(R.id.mobileLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent the email tap starts.
        assertEquals("tel:9876500001", shadowOf(crm).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.emailLayout).performClick();
        // The email tap starts a wrapping intent; EXTRA_INTENT holds the inner one, whose data URI
        // carries the address after its scheme.
        Intent mail = shadowOf(crm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("karan.malhotra@example.com", mail.getData().getSchemeSpecificPart());
    }

    /**
     * Each of four screens is rotated once: lead detail, the lead's edit form, opportunity detail
     * and the opportunity's edit form. Each must still show the same record's name in the rebuilt
     * activity. crm is reassigned after every rotate, because awaitScreen has to look in the new
     * activity's fragment manager.
     */
    @Test
    public void leadAndOpportunityScreensKeepTheirRecordWhenTheDeviceTurns() {
        CrmMainActivity crm = openCrm();
        openDrawerGroup(crm, 3);
        // Row 0 of the follow-ups is the lead whose name the first test checks, so the name
        // asserted after rotation is known.
        row(filled(awaitScreen(crm, ViewLeadFragment.class).getView(), R.id.recyclerviewReport), 0).performClick();
        awaitScreen(crm, LeadDetailFragment.class);
        crm = rotate(crm);
        View detail = awaitScreen(crm, LeadDetailFragment.class).getView();
        assertEquals("Karan Malhotra", text(detail, R.id.leadNameText));
        detail.findViewById(R.id.editLeadImageView).performClick();
        awaitScreen(crm, AddLeadFragment.class);
        crm = rotate(crm);
        assertEquals("Karan Malhotra", text(awaitScreen(crm, AddLeadFragment.class).getView(), R.id.crmaddlead_name));

        // opportunities opens drawer group 4 from the rotated activity and returns the list of its
        // default tab.
        row(opportunities(crm), 0).performClick();
        awaitScreen(crm, OpportunityDetailsFragment.class);
        crm = rotate(crm);
        View opportunity = awaitScreen(crm, OpportunityDetailsFragment.class).getView();
        assertEquals("Kiran Patel", text(opportunity, R.id.opportunityClientTextView));
        opportunity.findViewById(R.id.imgViewEditOpportunity).performClick();
        awaitScreen(crm, EditOpportunityFragment.class);
        crm = rotate(crm);
        assertEquals("Kiran Patel", text(awaitScreen(crm, EditOpportunityFragment.class).getView(), R.id.clientNameTextView));
    }

    /** The "+" menu's Lead entry: the add-lead form. */
    static View addLeadForm(CrmMainActivity crm) {
        // The plus icon shows a PopupWindow, which Robolectric records as the latest one. The
        // items sit in the first child of its content view. The third item's label is checked
        // before the tap, so a reordered menu fails here instead of opening another form.
        crm.findViewById(R.id.imageViewPlus).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("Lead", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        return awaitScreen(crm, AddLeadFragment.class).getView();
    }

    /**
     * Only these three fields are set; every other field keeps what the form already holds, such
     * as the values a successful save has cleared.
     */
    static void fill(View form, String name, String mobile, String email) {
        ((TextView) form.findViewById(R.id.crmaddlead_name)).setText(name);
        ((TextView) form.findViewById(R.id.addlead_contact)).setText(mobile);
        ((TextView) form.findViewById(R.id.addlead_emailid)).setText(email);
    }

    /**
     * The first lead is saved with a source type and one product, and the form empties. A second
     * lead shares only the mobile number with it: another name and no email. That save raises an
     * alert naming the first lead, and it goes through only after the alert's positive button.
     */
    @Test
    public void anAddedLeadShowsInTheListAndADuplicateIsAddedOnlyWhenConfirmed() {
        CrmMainActivity crm = openCrm();
        View form = addLeadForm(crm);
        fill(form, "Tarun Bose", "9876511111", "tarun.bose@example.com");
        ((Spinner) form.findViewById(R.id.addlead_source_type)).setSelection(2);
        form.findViewById(R.id.crm_addleadstatus).performClick();
        // The product picker is found by its searchListItem list, not as the latest dialog, so
        // other dialogs shown before it do not matter.
        Dialog products = await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.searchListItem) != null).findFirst().orElse(null));
        ListView choices = products.findViewById(R.id.searchListItem);
        // await waits until the ListView has laid out a second child. Tapping that child's
        // linearItem chooses one product, and Done writes the count into the field, trailing space
        // included.
        await(() -> choices.getChildAt(1)).findViewById(R.id.linearItem).performClick();
        products.findViewById(R.id.done).performClick();
        assertEquals("1 Product(s) ", text(form, R.id.crm_addleadstatus));
        form.findViewById(R.id.addlead_btnsave).performClick();
        assertEquals(crm.getString(R.string.addLead_success), await(ShadowToast::getTextOfLatestToast));
        // An empty name field after the success toast shows that the form was reset for the next
        // lead.
        assertEquals("", text(form, R.id.crmaddlead_name));

        fill(form, "Tarun K Bose", "9876511111", "");
        form.findViewById(R.id.addlead_btnsave).performClick();
        AlertDialog duplicate = dialogSaying("already exists: Tarun Bose. Do you still want to save this one?");
        // Clearing the earlier success toast means the await below can only be met by a toast from
        // the confirmed save.
        ShadowToast.reset();
        duplicate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Lead added successfully.", await(ShadowToast::getTextOfLatestToast));

        openDrawerGroup(crm, 3);
        View leads = awaitScreen(crm, ViewLeadFragment.class).getView();
        RecyclerView open = filled(leads, R.id.recyclerviewReport);
        ((RadioGroup) leads.findViewById(R.id.statusGroup)).getChildAt(1).performClick();
        // Waits until the tab's first row is one of the new leads, which only happens after the
        // list has reloaded.
        await(() -> rows(open).get(0).startsWith("Tarun"));
        // The later lead is listed first. Its empty email adds no part to the row at all, not even
        // a "|", so its row has two parts where the other has three.
        assertEquals(List.of("Tarun K Bose|9876511111|", "Tarun Bose|9876511111|tarun.bose@example.com|"), rows(open).subList(0, 2));
    }

    /**
     * An empty name puts the name-validation error on the name field. A five-digit mobile puts the
     * minimum-length error on the mobile field and no toast appears. A valid name and ten-digit
     * mobile save, even with a trailing space after the email.
     */
    @Test
    public void theLeadFormAsksForANameAndATenDigitMobile() {
        View form = addLeadForm(openCrm());
        fill(form, "", "9876512345", "");
        form.findViewById(R.id.addlead_btnsave).performClick();
        TextView name = form.findViewById(R.id.crmaddlead_name);
        assertEquals(form.getContext().getString(R.string.leadName_validation), String.valueOf(name.getError()));

        fill(form, "Ritu Sen", "12345", "");
        form.findViewById(R.id.addlead_btnsave).performClick();
        TextView mobile = form.findViewById(R.id.addlead_contact);
        assertEquals(form.getContext().getString(R.string.leadContact_minlimit), String.valueOf(mobile.getError()));
        // No toast has been shown in this test yet, so null proves that neither failed attempt
        // saved.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        fill(form, "Ritu Sen", "9876512345", "ritu.sen@example.com ");
        form.findViewById(R.id.addlead_btnsave).performClick();
        // settle lets the save run to completion, so the toast can be read without await.
        settle();
        assertEquals(form.getContext().getString(R.string.addLead_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedLeadSavesItsNewStatusAndShowsAmongTheFollowUps() {
        CrmMainActivity crm = openCrm();
        openDrawerGroup(crm, 3);
        View leads = awaitScreen(crm, ViewLeadFragment.class).getView();
        RecyclerView list = filled(leads, R.id.recyclerviewReport);
        ((RadioGroup) leads.findViewById(R.id.statusGroup)).getChildAt(1).performClick();
        await(() -> rows(list).stream().anyMatch(r -> r.startsWith("Meera Joshi|")));
        // rowWith locates the lead by its text, so the tap does not depend on the tab's order.
        row(list, rowWith(list, "Meera Joshi|")).performClick();
        awaitScreen(crm, LeadDetailFragment.class).getView().findViewById(R.id.editLeadImageView).performClick();

        View form = awaitScreen(crm, AddLeadFragment.class).getView();
        assertEquals("Meera Joshi", text(form, R.id.crmaddlead_name));
        assertEquals("Asked about tax saving", text(form, R.id.addlead_remarks));
        ((Spinner) form.findViewById(R.id.crm_editleadstatus)).setSelection(1);
        // The follow-up field appears only through the spinner's selection handling, so its
        // visibility is awaited. The assertion below expects it prefilled with
        // DateUtils.tomorrowAtTenAm().
        await(() -> form.findViewById(R.id.followup_datetime).getVisibility() == View.VISIBLE);
        assertEquals(DateUtils.tomorrowAtTenAm(), text(form, R.id.followup_datetime));
        ((TextView) form.findViewById(R.id.addlead_remarks)).setText("Call about ELSS");
        form.findViewById(R.id.addlead_btnsave).performClick();
        assertEquals(crm.getString(R.string.lead_updated_successfully), await(ShadowToast::getTextOfLatestToast));

        // After the save the CRM shows the leads screen again; it is a new view, so the list is
        // looked up afresh.
        View followUps = awaitScreen(crm, ViewLeadFragment.class).getView();
        RecyclerView rows = filled(followUps, R.id.recyclerviewReport);
        // The time 10:00 AM in the expected row matches the default follow-up time the form filled
        // in.
        await(() -> rows(rows).contains("Meera Joshi|9876500004|meera.joshi@example.com|10:00 AM|"));
        row(rows, rowWith(rows, "Meera Joshi|")).performClick();
        View detail = awaitScreen(crm, LeadDetailFragment.class).getView();
        assertEquals("Follow Up", text(detail, R.id.statusTextView));
        assertEquals("Call about ELSS", text(detail, R.id.remarkTextView));
    }

    /** The opportunity list with its rows of the checked tab. */
    static RecyclerView opportunities(CrmMainActivity crm) {
        openDrawerGroup(crm, 4);
        // This list sits inside a pull-to-refresh view, which list() unwraps to its RecyclerView.
        return filled(awaitScreen(crm, OpportunityListFragment.class).getView(), R.id.homescreen_pullToRefreshRecyclerView);
    }

    /**
     * The default tab lists follow-ups with the client, event, mobile and time as separate parts.
     * The Open tab shows only rows whose status part reads Open. The All tab joins client and
     * event with ", " and adds the status, including converted opportunities. A converted one's
     * detail is then checked field by field.
     */
    @Test
    public void opportunitiesListByFollowUpOpenOrAllAndOpenTheirDetail() {
        CrmMainActivity crm = openCrm();
        RecyclerView list = opportunities(crm);
        View screen = awaitScreen(crm, OpportunityListFragment.class).getView();
        List<String> followUps = rows(list);
        assertTrue(followUps.toString(), followUps.get(0).equals("Kiran Patel|Tax Saving Seminar|9820022006|03:00 PM|")
                && followUps.stream().anyMatch(r -> r.startsWith("Farhan Khan|")) && followUps.stream().noneMatch(r -> r.contains("Rajesh")));

        screen.findViewById(R.id.segmentOpen).performClick();
        await(() -> rows(list).get(0).contains("Rajesh Sharma"));
        // allMatch runs over every row rows() could lay out, so any laid-out row without the Open
        // status part fails the test.
        assertTrue(rows(list).stream().allMatch(r -> r.contains("Status : Open|")));
        screen.findViewById(R.id.segmentAll).performClick();
        await(() -> rows(list).stream().anyMatch(r -> r.contains("Venkat Iyer, SIP Awareness Camp|Status : Converted|")));
        assertTrue(rows(list).stream().noneMatch(r -> r.contains("Nitin Desai")));

        row(list, rowWith(list, "Venkat Iyer")).performClick();
        View detail = awaitScreen(crm, OpportunityDetailsFragment.class).getView();
        assertEquals("Converted", text(detail, R.id.oppStatusTextView));
        assertEquals("Started a SIP", text(detail, R.id.opportunityRemarksTextView));
        assertEquals("Ravi Kumar", text(detail, R.id.clientHandlerTextView));
        assertEquals("SIP", text(detail, R.id.interestedInTextView));
    }

    @Test
    public void anotherEmployeeInViewForListsOnlyThatEmployeesOpportunities() {
        CrmMainActivity crm = openCrm();
        RecyclerView list = opportunities(crm);
        View screen = awaitScreen(crm, OpportunityListFragment.class).getView();
        // A slow network: the employee is picked before the All tab's page has arrived.
        CountDownLatch slow = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time. This blocking task holds it, so any
        // AsyncTask queued on it after this, such as the All tab's load, waits until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                // An interrupt is rethrown as AssertionError so it fails the test instead of
                // ending the task quietly.
                throw new AssertionError(e);
            }
        });
        screen.findViewById(R.id.segmentAll).performClick();
        ((Spinner) screen.findViewById(R.id.viewForOpportunity)).setSelection(2, false);
        // idle runs the pending main-thread work, so the employee selection is handled while the
        // executor is still blocked.
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets the queued loads run and settle waits for them. The check below
        // needs exactly two rows, each in the All tab's "client," form. A page for all employees
        // arriving late would therefore fail it.
        slow.countDown();
        settle();
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).startsWith("Anil Gupta,") && rows.get(1).startsWith("Kiran Patel,"));
    }

    /** The edit screen of Anil Gupta's opportunity, from its detail's edit icon. */
    static View editAnilGuptasOpportunity(CrmMainActivity crm) {
        RecyclerView list = opportunities(crm);
        // The All tab is opened before searching, so the opportunity is looked for among every
        // status.
        awaitScreen(crm, OpportunityListFragment.class).getView().findViewById(R.id.segmentAll).performClick();
        await(() -> rows(list).stream().anyMatch(r -> r.contains("Anil Gupta")));
        row(list, rowWith(list, "Anil Gupta")).performClick();
        awaitScreen(crm, OpportunityDetailsFragment.class).getView().findViewById(R.id.imgViewEditOpportunity).performClick();
        return awaitScreen(crm, EditOpportunityFragment.class).getView();
    }

    @Test
    public void anEditedOpportunitySavesItsFollowUpAndRemarks() {
        CrmMainActivity crm = openCrm();
        View form = editAnilGuptasOpportunity(crm);
        ((Spinner) form.findViewById(R.id.statusTypeSpinner)).setSelection(1);
        await(() -> form.findViewById(R.id.followUpDateLayout).getVisibility() == View.VISIBLE);
        ((TextView) form.findViewById(R.id.remarksEditText)).setText("Wants an FD ladder");
        form.findViewById(R.id.saveOpportunityButton).performClick();
        assertEquals(crm.getString(R.string.opportunity_update_msg), await(ShadowToast::getTextOfLatestToast));

        // Saving returns to the opportunity list as a new view, whose list is looked up again.
        RecyclerView list = filled(awaitScreen(crm, OpportunityListFragment.class).getView(), R.id.homescreen_pullToRefreshRecyclerView);
        await(() -> rows(list).contains("Anil Gupta|Tax Saving Seminar|9820022008|10:00 AM|"));
        row(list, rowWith(list, "Anil Gupta")).performClick();
        View detail = awaitScreen(crm, OpportunityDetailsFragment.class).getView();
        assertEquals("Wants an FD ladder", text(detail, R.id.opportunityRemarksTextView));
        // The detail's follow-up date equals the form's default of tomorrow at ten.
        assertEquals(DateUtils.tomorrowAtTenAm(), text(detail, R.id.followUpDateTimeTextView));
    }

    @Test
    public void opportunityRemarksMustBeShortAndPlain() {
        View form = editAnilGuptasOpportunity(openCrm());
        TextView remarks = form.findViewById(R.id.remarksEditText);
        // new char[201] holds 201 '\0' chars. Replacing them gives 201 letters, one past the 200
        // the error names. The error is set as the text changes, before any save.
        remarks.setText(new String(new char[201]).replace('\0', 'a'));
        assertEquals("You can enter maximum 200 characters", String.valueOf(remarks.getError()));
        // Angle brackets make the remarks invalid. The validity flag
        // EditOpportunityFragment.remarksValid is static, and forgetCrmChoices resets it after
        // each test, so the invalid state does not carry over.
        remarks.setText("Call <soon>");
        assertEquals("Please enter valid remarks", String.valueOf(remarks.getError()));
        form.findViewById(R.id.saveOpportunityButton).performClick();
        // idle runs the save's pending work first, so a null toast means nothing was saved.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A colon, a period and digits are accepted, and setting them clears the error.
        remarks.setText("Call soon: 10 a.m.");
        assertEquals(null, remarks.getError());
    }
}
