/*
 * Robolectric tests of the valuation report, its type and sub-type drill-down, its chart, and the
 * statement-mail screens, all reached from drawer entry 6. Each test logs in through open() or
 * directly, storing the activity in the navigation field that next() uses to find the fragment on
 * top. Groups and other choices are made by tapping an opener and clicking a row in the list
 * dialog it shows; lists are read once cards() has laid out an exact number of rows; mail requests
 * are checked through the alert they raise and the newest row of the backend's valMailRequests
 * table. AppConstants statics these screens touch are cleared after each test.
 */
package com.fennevex.mpartnerdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.valuation.SchemeWiseValuationFragment;
import com.fennevex.mpartnerdesk.valuation.ValuationDetailFragment;
import com.fennevex.mpartnerdesk.valuation.ValuationReportFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The valuation report, its drill-down and chart, and the e-mailed statements. */
public class ValuationJobsTest extends AppTest {

    /**
     * Set by open() or by a test itself; next() and the back-stack pops read it, so it must be set
     * before either runs.
     */
    private NavigationActivity navigation;

    @After
    public void forgetTheDefaultEmail() {
        // These AppConstants fields are static and outlive the activity; clearing them keeps a
        // loaded report or a default e-mail from one test out of the next.
        AppConstants.emptyText = "";
        AppConstants.isReportLoaded = false;
        AppConstants.defaultEmailId = "";
        AppConstants.defaultEmailLoaded = false;
    }

    /** Logs in and opens a "Fund reports" drawer entry; returns its view. */
    private View open(int child) {
        navigation = logIn();
        // The tests use child 1 for the valuation report, 6 for the ELSS statement and 8 for the
        // statement mail.
        return openDrawerChild(navigation, 6, child).getView();
    }

    /** Taps the opener and, in the list dialog it shows, the row of that name. */
    private static void choose(View opener, String name) {
        // The dialog showing before the tap is remembered so the search below skips it and finds
        // the one this tap opened.
        Dialog before = ShadowDialog.getLatestDialog();
        opener.performClick();
        // Message alerts are excluded; the wanted dialog is the list one.
        Dialog dialog = newestDialog(d -> d != before && !(d instanceof android.app.AlertDialog));
        // The first ListView anywhere in the dialog's decor view holds the choices.
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The row's first TextView, depth-first, is matched against the name.
            TextView text = (TextView) find(row, TextView.class);
            if (name.contentEquals(text.getText())) {
                (text.hasOnClickListeners() ? text : row).performClick();
                return;
            }
        }
        // Fails here with the name rather than later with an unclear mismatch.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first, returning the first view of the type, the view itself included, or null when
     * there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Unlike SipJobsTest.texts, visibility is ignored and each text ends with a space, not a
     * newline, so a card reads as one line such as "Equity Amount ...".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // Children of a TextView are not walked; Buttons and EditTexts are TextViews, so their
            // text counts too.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The cards of a report list once it holds that many, laid out as on a phone. */
    private static List<View> cards(View screen, int count) {
        RecyclerView list = screen.findViewById(R.id.reportRecyclerView);
        // The count must match exactly; a longer or shorter list keeps the wait going.
        await(() -> list.getAdapter().getItemCount() == count);
        // Laying the list out at 1080 by 20000 px binds every row, so no holder fetched below is
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cards.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return cards;
    }

    private void reportOf(View screen, String group) {
        choose(screen.findViewById(R.id.selGroupTextView), group);
        // More than one entry shows the group's investors have loaded beyond the spinner's first
        // entry.
        await(() -> ((Spinner) screen.findViewById(R.id.investorSpinner)).getCount() > 1);
    }

    /** The view of the screen of that class, once it is shown. */
    private View next(Class<?> screen) {
        // Yields null until the fragment on top is of that class, so the previous screen's view is
        // never returned.
        return await(() -> screen.isInstance(shown(navigation)) ? shown(navigation).getView() : null);
    }

    private static String text(View view, int id) {
        // Trimmed to drop the space texts() leaves after the last TextView.
        return texts(view.findViewById(id)).trim();
    }

    /** The last statement mail request the stand-in recorded. */
    private static Map<String, String> lastMailRequest() {
        List<Map<String, String>> mails = AppTestRunner.backend.store.table("valMailRequests");
        // The newest request is the last row; an empty table would index -1.
        return mails.get(mails.size() - 1);
    }

    /** The message of the alert the action shows. */
    private static String alertAfter(Runnable action) {
        // Cleared first so the alert awaited is one the action raised, not one left by an earlier
        // step.
        ShadowAlertDialog.reset();
        action.run();
        // String.valueOf turns the message CharSequence, or null, into a String for comparison.
        return String.valueOf(shadowOf(await(ShadowAlertDialog::getLatestAlertDialog)).getMessage());
    }

    @Test
    public void valuationReportShowsEachHoldingAndATapOpensItsDetail() {
        View screen = open(1);
        reportOf(screen, "Sharma Family");
        screen.findViewById(R.id.getMFDetailButton).performClick();
        // Four holdings and a closing card; 4,47,341.27 uses Indian digit grouping and matches the
        // 447341.27 in the mail test.
        List<View> cards = cards(screen, 5);
        assertTrue(texts(cards.get(0)).startsWith("Banyan Flexi Cap Fund - Growth"));
        assertTrue(texts(cards.get(3)).contains("Lotus Aggressive Hybrid Fund - Growth Amount"));
        assertTrue(texts(cards.get(4)).contains("Current Value 4,47,341.27"));

        // Tapping a card pushes ValuationDetailFragment for that holding.
        cards.get(3).performClick();
        View detail = next(ValuationDetailFragment.class);
        assertEquals("Lotus Aggressive Hybrid Fund - Growth", text(detail, R.id.lblSchemeName_VDR));
        assertEquals("3,24,482.16", text(detail, R.id.lblCurrentValue_VDR));
        assertEquals("72.54", text(detail, R.id.lblHolding_VDR));
    }

    @Test
    public void typeAndSubTypeRowsDrillDownToTheirSchemes() {
        View screen = open(1);
        reportOf(screen, "Sharma Family");
        screen.findViewById(R.id.btnTypeWiseVP).performClick();
        List<View> types = cards(screen, 3);
        assertTrue(texts(types.get(0)).startsWith("Equity Amount"));
        assertTrue(texts(types.get(0)).contains("Current Value 1,22,859.10"));
        types.get(0).performClick();
        View equity = next(SchemeWiseValuationFragment.class);
        // Four cards, the last carrying the same 1,22,859.10 as the Equity card.
        List<View> schemes = cards(equity, 4);
        assertTrue(texts(schemes.get(2)).startsWith("Kestrel Bluechip Fund - Growth"));
        assertTrue(texts(schemes.get(3)).contains("Current Value 1,22,859.10"));

        // Popping back returns to the report screen, whose view is still held as screen.
        navigation.getSupportFragmentManager().popBackStackImmediate();
        screen.findViewById(R.id.btnSubTypeWiseVP).performClick();
        List<View> subTypes = cards(screen, 4);
        assertTrue(texts(subTypes.get(2)).startsWith("Large Cap Amount"));
        subTypes.get(2).performClick();
        View largeCap = next(SchemeWiseValuationFragment.class);
        // The drill-down header names the sub-type tapped.
        assertEquals("Large Cap", text(largeCap, R.id.lblHeaderOfValuationType));
        assertTrue(texts(cards(largeCap, 2).get(0)).contains("Kestrel Bluechip Fund - Growth Amount"));
    }

    @Test
    public void theChartShowsTheShareOfEachTypeAndAssetClass() {
        View screen = open(1);
        reportOf(screen, "Iyer Family");
        screen.findViewById(R.id.getMFDetailButton).performClick();
        cards(screen, 5);
        // flipFBtnVR turns to the chart side and flipImageView turns back; the segment stays on
        // scheme-wise.
        screen.findViewById(R.id.flipFBtnVR).performClick();
        screen.findViewById(R.id.flipImageView).performClick();
        assertEquals(R.id.btnSchemeWiseVP, ((RadioGroup) screen.findViewById(R.id.valuationReportSegment)).getCheckedRadioButtonId());

        screen.findViewById(R.id.flipFBtnVR).performClick();
        screen.findViewById(R.id.btnTypeWiseVPChart).performClick();
        View chart = screen.findViewById(R.id.chartTableLayout);
        // Waiting for the first label avoids reading the table before it is filled.
        await(() -> texts(chart).startsWith("Debt"));
        // Each share is rounded on its own to two decimals, so 21.84 + 7.15 + 71.02 sums to
        // 100.01.
        assertEquals("Debt  :  21.84 % Equity  :  7.15 % Liquid  :  71.02 % ", texts(chart));
        screen.findViewById(R.id.btnAssetWiseVPChart).performClick();
        await(() -> texts(chart).startsWith("Cash"));
        // Asset-wise puts Cash first, with the same 71.02 % as Liquid type-wise.
        assertEquals("Cash  :  71.02 % Debt  :  21.84 % Equity  :  7.15 % ", texts(chart));
    }

    @Test
    public void theMailButtonRequestsTheStatementOfTheReportShown() {
        View screen = open(1);
        reportOf(screen, "Sharma Family");
        screen.findViewById(R.id.btnTypeWiseVP).performClick();
        cards(screen, 3);
        screen.findViewById(R.id.mailStatementBtnVR).performClick();
        // The mail button opens the mail screen set to the report type shown, Type Wise Summary
        // here.
        View mail = next(GroupEmailStatementFragment.class);
        TextView userMail = mail.findViewById(R.id.userMailTextView);
        await(() -> "sharma.family@example.com".contentEquals(userMail.getText()));
        assertEquals("Type Wise Summary", text(mail, R.id.subTypeTextview));
        // Ticking this box adds the group's registered address to the recipients.
        mail.findViewById(R.id.userMailCheckBox).performClick();
        assertTrue(alertAfter(() -> mail.findViewById(R.id.sendButton).performClick()).endsWith(
                "Sharma Family (4 holdings worth 447341.27) will be mailed to sharma.family@example.com."));
        Map<String, String> request = lastMailRequest();
        // Four request fields joined by spaces, checked in one assertion.
        assertEquals("Valuation TypeWiseSummary G3001 All", request.get("kind") + " " + request.get("cmbRptType")
                + " " + request.get("groupCode") + " " + request.get("cmbInv"));
    }

    @Test
    public void aStatementRequestedFromTheDrawerGoesToTheAddedAddress() {
        View mail = open(8);
        choose(mail.findViewById(R.id.searchgroup), "Khan Family");
        TextView userMail = mail.findViewById(R.id.userMailTextView);
        await(() -> "khan.family@example.com".contentEquals(userMail.getText()));
        choose(mail.findViewById(R.id.reportTypeTextview), "SIP Valuation");
        mail.findViewById(R.id.addMailCheckBox).performClick();
        ((TextView) mail.findViewById(R.id.addEmailEditText)).setText("cfo@khanco.example.com");
        // Pressing add moves the typed address into the recipient list.
        mail.findViewById(R.id.addNewEmailTextBtn).performClick();
        assertTrue(alertAfter(() -> mail.findViewById(R.id.sendButton).performClick()).endsWith(
                "Khan Family (2 SIPs of 5000.00 an instalment) will be mailed to cfo@khanco.example.com."));
        Map<String, String> request = lastMailRequest();
        // For the SIP valuation, both cmbInv and sipStatus are All.
        assertEquals("SIPValuation All All", request.get("kind") + " " + request.get("cmbInv") + " " + request.get("sipStatus"));

        // A valid address typed but not added is sent too.
        mail.findViewById(R.id.userMailCheckBox).performClick();
        mail.findViewById(R.id.addMailCheckBox).performClick();
        ((TextView) mail.findViewById(R.id.addEmailEditText)).setText("accounts@khanco.example.com");
        alertAfter(() -> mail.findViewById(R.id.sendButton).performClick());
        // Recipients are comma-joined, the registered address first; the cfo address added earlier
        // is not in this request.
        assertEquals("khan.family@example.com,accounts@khanco.example.com", lastMailRequest().get("recipients"));
    }

    @Test
    public void theElssStatementOfTheChosenGroupInvestorAndYear() {
        View elss = open(6);
        TextView userMail = elss.findViewById(R.id.userMailTextView);
        choose(elss.findViewById(R.id.searchgroup), "Sharma Family");
        await(() -> "sharma.family@example.com".contentEquals(userMail.getText()));
        // A second group replaces the first, and the address follows Khan Family.
        choose(elss.findViewById(R.id.searchgroup), "Khan Family");
        await(() -> "khan.family@example.com".contentEquals(userMail.getText()));
        choose(elss.findViewById(R.id.investorTextview), "Farhan Khan");
        choose(elss.findViewById(R.id.subTypeTextview), "FY - 2025-2026");
        elss.findViewById(R.id.userMailCheckBox).performClick();
        assertTrue(alertAfter(() -> elss.findViewById(R.id.sendButton).performClick()).endsWith(
                "Khan Family (ELSS investments of FY 2025-2026: 152000.00) will be mailed to khan.family@example.com."));
        Map<String, String> request = lastMailRequest();
        // Here cmbInv holds Farhan Khan's investor code rather than All.
        assertEquals("ELSS FinancialYearWise I4009", request.get("kind") + " " + request.get("cmbRptType") + " " + request.get("cmbInv"));
    }

    @Test
    public void anInvalidOrRepeatedAddressIsRefusedAndAGroupWithoutEmailSaysSo() {
        navigation = logIn();
        // The same address checks run on the statement mail screen and the ELSS screen.
        for (int child : new int[] {8, 6}) {
            View mail = openDrawerChild(navigation, 6, child).getView();
            mail.findViewById(R.id.addMailCheckBox).performClick();
            TextView address = mail.findViewById(R.id.addEmailEditText);
            // An address without a dotted domain after the @ is refused.
            address.setText("asha.mehta@example");
            mail.findViewById(R.id.addNewEmailTextBtn).performClick();
            assertEquals(navigation.getString(R.string.errorOnInvalidEmailID), String.valueOf(address.getError()));
            address.setText("asha.mehta@example.com");
            mail.findViewById(R.id.addNewEmailTextBtn).performClick();
            // Adding the same valid address again is refused and leaves a single entry in
            // mailFlowLayout.
            address.setText("asha.mehta@example.com");
            mail.findViewById(R.id.addNewEmailTextBtn).performClick();
            assertEquals("This Email Id is already added.", String.valueOf(address.getError()));
            assertEquals("asha.mehta@example.com ", texts(mail.findViewById(R.id.mailFlowLayout)));
        }
        // After the loop the ELSS screen is the one on top.
        View mail = shown(navigation).getView();
        assertEquals("No e-mail id is registered for Gupta Family.",
                alertAfter(() -> choose(mail.findViewById(R.id.searchgroup), "Gupta Family")));
    }

    @Test
    public void theReportNeedsAGroupAndSaysWhenThereIsNothingToShow() {
        View screen = open(1);
        // Without a group the button only raises an alert.
        assertEquals("Please Select Group", alertAfter(() -> screen.findViewById(R.id.getMFDetailButton).performClick()));
        reportOf(screen, "Patel Household");
        Spinner investors = screen.findViewById(R.id.investorSpinner);
        // Index 3 holds Meera Patel, after the spinner's earlier entries.
        assertEquals("Meera Patel", investors.getItemAtPosition(3).toString());
        investors.setSelection(3);
        screen.findViewById(R.id.getMFDetailButton).performClick();
        View none = screen.findViewById(R.id.noRecordsTextView);
        // For Meera Patel the report is empty: the no-records text shows and the list is hidden.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.reportRecyclerView).getVisibility());
    }
}
