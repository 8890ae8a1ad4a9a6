/*
 * Drives the CRM meeting screens and the greeting e-card through Robolectric against the backend
 * the test runner holds. It reuses the helpers of CrmTaskJobsTest for logging in, opening drawer
 * entries, waiting for screens, tapping rows, picking files and reading downloads. Each test opens
 * the CRM as a seeded partner and walks from a list to a detail or a form. It checks what the
 * screens show and the intents they start. A change saved in one step is read back through the
 * list in a later step.
 */
package com.fennevex.mpartnerdesk.crm;

import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.awaitShown;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.download;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.find;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.openCrm;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.crmDrawer;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.pick;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.plus;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.rows;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.select;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.tap;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.text;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.title;
import static com.fennevex.mpartnerdesk.crm.CrmTaskJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.GreetingsAdapter;
import com.fennevex.mpartnerdesk.bean.EventGreetingsBean;
import com.fennevex.mpartnerdesk.crm.event.EcardFragment;

/** CRM meetings: view meetings, add and edit a meeting and share its invite, the greeting e-card. */
public class CrmMeetingJobsTest extends com.fennevex.mpartnerdesk.AppTest {

    /**
     * Runs before and after each test because FileProvider's cache of shared folders is static and
     * outlives a single test, so no test sees another test's folders.
     */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        // The clearing lives in an instance method of the task test, so a throwaway instance is
        // made just to call it.
        new CrmTaskJobsTest().forgetSharedFolders();
    }

    @Test
    public void meetingsListFromTodayAndADetailOpensItsAttachment() throws Exception {
        CrmMainActivity crm = openCrm("P1001", "Partner@123");
        // Drawer group 1 opens the meetings list, and rows waits until the adapter has at least
        // one row, so the first title is read only once the list has entries.
        RecyclerView rows = rows(crmDrawer(crm, 1, ViewMeetingFragment.class));
        assertEquals("Portfolio review", title(rows, 0));
        tap(rows, 0);
        MeetingDetailFragment detail = awaitShown(crm, MeetingDetailFragment.class);
        assertEquals("Andheri office", text(detail, R.id.locationTextView));
        // The participants flow layout holds one child view per participant, so two children means
        // the seeded meeting's two participants are shown.
        assertEquals(2, ((ViewGroup) detail.getView().findViewById(R.id.FlowLayoutParticipants)).getChildCount());
        ((ViewGroup) detail.getView().findViewById(R.id.FlowLayoutFiles)).getChildAt(0).performClick();
        // Tapping the first file starts a VIEW intent, and download fetches its link without the
        // session cookie, so the link has to serve the file on its own.
        assertEquals("Agenda: 1. Valuation 2. Goals 3. SIP top-up\n", download(shadowOf(crm).getNextStartedActivity()));
    }

    @Test
    public void aNewMeetingSharesItsInviteAndAnEditShowsInTheList() throws Exception {
        CrmMainActivity crm = openCrm("P1002", "Partner@456");
        plus(crm, "Meeting");
        AddMeetingFragment form = awaitShown(crm, AddMeetingFragment.class);
        select(form, R.id.crm2_purposeSpinner, "SIP planning");
        select(form, R.id.crm2_participantTypeSpinner, "Client");
        AutoCompleteTextView search = form.getView().findViewById(R.id.crm2_searchParticipant);
        search.setText("nitin");
        // Advances the main looper clock by 400 ms so that anything the field posted with a delay
        // after the text changed runs before the popup is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(search::isPopupShowing);
        // Selecting row 0 and then calling performCompletion applies the first suggestion as a tap
        // on it would, and the form's count then reads one.
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("( 1 )", text(form, R.id.crm2_participantCount));
        type(form, R.id.crm2_location, "Desai residence");
        form.getView().findViewById(R.id.crm2_uploadFile).performClick();
        // pick answers the picker that the upload button just started, so the click must come
        // first; the attachment count is awaited rather than read at once.
        pick(crm, "desai_agenda.txt", "Review the Desai group's goals.");
        await(() -> text(form, R.id.crm2_attachmentCount).equals("( 1 )"));
        form.getView().findViewById(R.id.crm2_saveMeeting).performClick();
        MeetingDisplayFragment invite = awaitShown(crm, MeetingDisplayFragment.class);
        assertEquals("SIP planning", text(invite, R.id.purpose));
        // The mobile number shown comes from the participant picked through the search, since
        // nothing on the form was typed for it.
        assertEquals("9820000102", text(invite, R.id.mobile));
        invite.getView().findViewById(R.id.sendEmailBtn).performClick();
        // The email button starts a chooser, and the mail intent sits inside it as EXTRA_INTENT;
        // its recipient is the picked participant's address.
        Intent mail = shadowOf(crm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"nitin.desai@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        invite.getView().findViewById(R.id.savebutton).performClick();
        assertEquals("Image saved in Gallery", ShadowToast.getTextOfLatestToast());

        // The list is opened again from the drawer and searched with find, which pulls for newer
        // rows, because the new meeting need not be among the rows loaded first.
        RecyclerView rows = rows(crmDrawer(crm, 1, ViewMeetingFragment.class));
        tap(rows, find(rows, "SIP planning"));
        MeetingDetailFragment detail = awaitShown(crm, MeetingDetailFragment.class);
        // The edit icon reopens the meeting form for this meeting; after saving, the invite shows
        // the rescheduled wording, and the reopened detail shows the new status and location.
        detail.getView().findViewById(R.id.imgViewEditMeeting).performClick();
        AddMeetingFragment edit = awaitShown(crm, AddMeetingFragment.class);
        select(edit, R.id.crm2_statusSpinner, "Re-Scheduled");
        type(edit, R.id.crm2_location, "Desai office");
        edit.getView().findViewById(R.id.crm2_saveMeeting).performClick();
        invite = awaitShown(crm, MeetingDisplayFragment.class);
        assertEquals(crm.getString(R.string.display_meet_Rescheduled), text(invite, R.id.display));
        rows = rows(crmDrawer(crm, 1, ViewMeetingFragment.class));
        tap(rows, find(rows, "SIP planning"));
        detail = awaitShown(crm, MeetingDetailFragment.class);
        assertEquals("Re-Scheduled", text(detail, R.id.statusTextView));
        assertEquals("Desai office", text(detail, R.id.locationTextView));
    }

    @Test
    public void aGreetingsShareOpensTheECardWhichSharesItsImageByMail() throws Exception {
        CrmMainActivity crm = openCrm("P1001", "Partner@123");
        // The adapter is built by hand with one greeting row instead of being reached through a
        // screen; a FrameLayout serves as the parent for inflating the row, and binding position 0
        // fills it.
        GreetingsAdapter greetings = new GreetingsAdapter(crm);
        greetings.addAll(List.of(new EventGreetingsBean(1, "Birthdays", "Rajesh Sharma", "Client", "M", "58",
                "9820022001", "rajesh.sharma@example.com")));
        RecyclerView.ViewHolder row = greetings.onCreateViewHolder(new FrameLayout(crm), 0);
        greetings.onBindViewHolder(row, 0);
        // The share button brings up the e-card as the CRM's shown fragment, which awaitShown
        // finds in the drawer frame.
        row.itemView.findViewById(R.id.eventShare).performClick();
        EcardFragment card = awaitShown(crm, EcardFragment.class);
        assertEquals(crm.getString(R.string.lbl_dear) + "Rajesh Sharma", text(card, R.id.ed_topBannerView));
        assertEquals(crm.getString(R.string.lbl_From) + "Asha Mehta", text(card, R.id.ed_bottomBannerView));
        card.getView().findViewById(R.id.btnCenterView).performClick();
        assertEquals(Gravity.CENTER, ((TextView) card.getView().findViewById(R.id.ed_topBannerView)).getGravity());
        card.getView().findViewById(R.id.btnshare).performClick();
        // As with the invite, the mail intent is wrapped in a chooser; it carries the client's
        // address, a fixed subject, and the card image as EXTRA_STREAM.
        Intent mail = shadowOf(crm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"rajesh.sharma@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Wishing you Many Many Happy returns of the Day !", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The stream is opened through the content resolver, as a mail app would open it; the
        // first byte read goes into the high eight bits, so a stream starting with 0xFF then 0xD8
        // gives 0xFFD8.
        try (InputStream image = crm.getContentResolver().openInputStream(mail.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(0xFFD8, ((image.read() << 8) | image.read()));
        }
    }
}
