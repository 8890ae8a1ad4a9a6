/*
 * Shows the event details for one day: the JSON row passed in the arguments under "rowData"
 * decides which category tabs appear, and each tab pages to its own child fragment. Before the
 * tabs are built, setupViews stores the spinner position and the row's "onDate" in the static
 * fields AppUtils2.pendingIndex and AppUtils2.lastError. LeadFragment and TaskFragment read those
 * fields for their requests and cache keys, so the fields must be set before the adapter creates
 * any child. The screen makes no requests of its own, so its result callbacks are empty.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsFragment extends BaseAppFragment  {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Shows the current "view for" selection; its position is copied to AppUtils2.pendingIndex for
     * the child fragments.
     */
    private Spinner viewSpinner;

    /**
     * The hosting activity, used as the context for requests, preferences and views.
     */
    Context getAppContext() {
        return getActivity();
    }


    /**
     * Builds one child fragment per entry of the title list it is given, in that list's order.
     */
    public class EventDetailsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;

        public EventDetailsPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }


        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // The title is first mapped to a fixed index and the index then picks the fragment
            // class; the pager position, not the index, is passed on, e.g. titles
            // ["Task","Greetings"] at position 1 give index 3 and
            // EventGreetingsFragment.newInstance(1).
            String tab = titles.get(position);

            // Stays -1 for any title not listed below, in which case neither switch assigns f and
            // null is returned.
            int index = -1;
            switch (tab) {
                case "Meeting":
                    index = 0;
                    break;
                case "Task":
                    index = 1;
                    break;
                case "New Lead":
                    index = 2;
                    break;
                case "Greetings":
                    index = 3;
                    break;
                case "Follow Up":
                    index = 4;
                    break;
                case "New Opportunity":
                    index = 5;
                    break;
            }

            Fragment f = null;

            switch (index) {
                case 0:
                    f = EventMeetingFragment.newInstance(position);
                    break;
                case 1:
                    f = TaskFragment.newInstance(position);
                    break;
                case 2:
                    f = LeadFragment.newInstance(position);
                    break;
                case 3:
                    f = EventGreetingsFragment.newInstance(position);
                    break;
                case 4:
                    f = EventFollowUpFragment.newInstance(position);
                    break;
                case 5:
                    f = EventMeetingFragment2.newInstance(position);
                    break;
            }
            return f;
        }


    }

    /**
     * Adds a title for each category whose JSON array has a first element above zero, in a fixed
     * order that differs from the index order in getItem; e.g. meeting [0], task [3], greetings
     * [1] gives ["Task","Greetings"]. Each of the six keys must hold an array with an int at index
     * 0, or a JSONException is thrown.
     */
    private ArrayList<String> getTabTitles() throws JSONException {
        ArrayList<String> titles = new ArrayList<String>();

        // Reparses the argument string on every call; setupViews calls this method twice.
        JSONObject json = new JSONObject(getArguments().getString("rowData"));

        if (json.getJSONArray("meeting").getInt(0)>0) {
            titles.add("Meeting");
        }
        if (json.getJSONArray("task").getInt(0)>0) {
            titles.add("Task");
        }
        if (json.getJSONArray("followup").getInt(0)>0) {
            titles.add("Follow Up");
        }
        if ( json.getJSONArray("newlead").getInt(0)>0){
            titles.add("New Lead");
        }
        if (json.getJSONArray("newopp").getInt(0)>0) {
            titles.add("New Opportunity");
        }
        if (json.getJSONArray("greetings").getInt(0)>0) {
            titles.add("Greetings");
        }

        return titles;
    }

    /**
     * Order matters here: the static values must be set before the pager adapter is attached and
     * starts creating children.
     */
    private void setupViews(View v) throws JSONException {
        tabStrip = v.findViewById(R.id.events_tab_layout);
        viewPager = v.findViewById(R.id.eventDetailPager);

        viewSpinner = v.findViewById(R.id.viewForSpinner);
        // The spinner only displays the stored selection and cannot be changed on this screen.
        viewSpinner.setEnabled(false);
        viewSpinner.setClickable(false);
        AppUtils2.populateBranchSpinnerWithFlag(viewSpinner, getAppContext(), CrmPreferences.getCrmViewFor(getAppContext())
                , null, false);


        // LeadFragment turns this position into its "department" parameter through
        // AppUtils2.getExtraValue.
        AppUtils2.pendingIndex = viewSpinner.getSelectedItemPosition();

        JSONObject json = new JSONObject(getArguments().getString("rowData"));

        Log.e("PROG", "FULL ROW JSON IS: " + json.toString());


        // Child fragments send this date as both fromDate and toDate and append it to their
        // offline cache keys.
        AppUtils2.lastError = json.getString("onDate");



        Log.e("PROG", "FULL ROW JSON IS: " + AppUtils2.lastError);



        int count = getTabTitles().size();
        // The adapter receives a freshly built title list rather than sharing one with the count
        // above.
        EventDetailsPagerAdapter adapter = new EventDetailsPagerAdapter(getChildFragmentManager(), getTabTitles());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Converts 4dp to pixels for the screen density, e.g. a density of 2.0 gives 8 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setCurrentItem(0);
        // ViewPager raises limits below 1 to 1, so the neighbouring page is still created ahead of
        // time.
        viewPager.setOffscreenPageLimit(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Set again in onResume so the tags name this screen whenever it returns to the
        // foreground.
        CrmUtils.currentScreenTag = "EventsDetailsFragment";
        CrmMainActivity.currentTag = "EventsDetailsFragment";
        view = inflater.inflate(R.layout.fragment_eventdetails, container, false);
        // A JSON error stops setup at the failing step, but the inflated view is still returned.
        try {
            setupViews(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CrmUtils.currentScreenTag = "EventsDetailsFragment";
        CrmMainActivity.currentTag = "EventsDetailsFragment";
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onResult(String res, String responseFor) throws Exception {

    }
}
