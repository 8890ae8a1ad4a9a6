/*
 * Hosts the customer-care screen as a swipeable pager with a tab strip and a tappable slide row.
 * The stored meCode chooses the pager: "0" gets three tabs (send query, bill copy, password
 * reset), and any other value gets two (send query, password reset). ViewPagerChangeListener
 * records the selected page in selectedTab. SlideRowClickListener reads selectedTab and meCode to
 * decide which tab's panel to toggle and which arrow to show.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

public class CustomerCareFragment extends BaseAppFragment {
    private ThreeTabAdapter fullTabAdapter;
    private TwoTabAdapter shortTabAdapter;
    ViewPager pager;

    ImageView arrowImage;

    View rootView;

    private TableRow slideRow;
    String meCode;
    int selectedTab = 0;

    PagerSlidingTabStrip tabStrip;

    /**
     * Uses arrowImage's window token, so it only works after onCreateView has assigned arrowImage.
     */
    public void hideKeyboard() {

        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(arrowImage.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("SendQuery");
        rootView = inflater.inflate(R.layout.tabview_customercare, container,
                false);
        pager = rootView.findViewById(R.id.pager);
        slideRow = rootView.findViewById(R.id.slideRow);

        arrowImage = rootView.findViewById(R.id.nvg);

        // The offscreen limit equals the tab count (3 or 2), so every page stays alive once it is
        // built instead of being recreated on swipe.
        meCode = AppUtils2.getDefaultString("defaultmeCode", getActivity());
        int offLimit = 0;
        if ("0".equals(meCode)) {
            offLimit = 3;
            fullTabAdapter = new ThreeTabAdapter(getChildFragmentManager());
            pager.setAdapter(fullTabAdapter);
        } else {
            offLimit = 2;
            shortTabAdapter = new TwoTabAdapter(getChildFragmentManager());
            pager.setAdapter(shortTabAdapter);
        }
        tabStrip = rootView.findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);

        // Converts 4 dp to pixels for the current screen; for example, at a density of 2.0 this
        // gives an 8-pixel gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(offLimit);

        // The listener is set on the tab strip rather than the pager, so page selections reach it
        // through the strip's forwarding.
        tabStrip.setOnPageChangeListener(new ViewPagerChangeListener(this));

        slideRow.setOnClickListener(new SlideRowClickListener(this));
        return rootView;
    }

    /**
     * Adapter used when meCode is "0"; its position 1 is the bill-copy tab.
     */
    public class ThreeTabAdapter extends
            FragmentStatePagerAdapter {

        /**
         * Title order must match the switch in getItem() and the tab indices that SlideRowClickListener
         * assumes.
         */
        private String[] titles = {CustomerCareFragment.this.getString(R.string.lbl_requestsoa), CustomerCareFragment.this.getString(R.string.lbl_bkrgbillcopy), CustomerCareFragment.this.getString(R.string.lbl_passreset)};

        public ThreeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each time a page fragment is built, the arrow is reset to point up. Positions outside 0
         * to 2 return null, but getCount keeps the pager within that range.
         */
        @Override
        public Fragment getItem(int position) {
            arrowImage.setImageDrawable(CustomerCareFragment.this.getResources().getDrawable(R.drawable.arrow_up));
            switch (position) {
                case 0:
                    return SendQueryFragment.newInstance(position);
                case 1:
                    return BillCopyFragment.newInstance(position);
                case 2:
                    return PasswordResetFragment.newInstance(position);
            }
            return null;
        }
    }


    /**
     * Adapter used for any meCode other than "0". Position 1 here is password reset, so the same
     * tab index means a different screen than in ThreeTabAdapter, and SlideRowClickListener checks
     * meCode for index 1 to cope with this.
     */
    public class TwoTabAdapter extends
            FragmentStatePagerAdapter {

        private String[] titles = {CustomerCareFragment.this.getString(R.string.lbl_requestsoa), CustomerCareFragment.this.getString(R.string.lbl_passreset)};

        public TwoTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            arrowImage.setImageDrawable(CustomerCareFragment.this.getResources().getDrawable(R.drawable.arrow_up));
            switch (position) {
                case 0:
                    return SendQueryFragment.newInstance(position);

                case 1:
                    return PasswordResetFragment.newInstance(position);
            }
            return null;
        }
    }

    /**
     * This fragment issues no requests of its own, so the result and status callbacks have nothing
     * to handle.
     */
    @Override
    public void onResult(String tag, String result) throws Exception {

    }

    @Override
    public void onStatus(int status) {
    }
}
