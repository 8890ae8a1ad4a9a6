/*
 * Supplies ViewPager pages whose count and tab titles come from the titles array. getItem builds
 * MutualFundFragment, BusinessUpdateFragment, PartnerBizFragment and AdvisoryServiceFragment for
 * positions 0 to 3. FragmentStatePagerAdapter may destroy off-screen fragments after saving their
 * state, so getItem can be called again for a position and returns a new fragment each time.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.advisory.AdvisoryServiceFragment;
import com.fennevex.mpartnerdesk.business.BusinessUpdateFragment;
import com.fennevex.mpartnerdesk.dashboard.MutualFundFragment;
import com.fennevex.mpartnerdesk.partner.PartnerBizFragment;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

public class TitledPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabConfigurator {

    private Context context;
    private String[] titles;

    public TitledPagerAdapter(Context context, FragmentManager fragmentManager, String[] titles) {

        super(fragmentManager);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f;

        switch (position) {

            case 0:
                f = new MutualFundFragment();
                break;

            case 1:
                f = new BusinessUpdateFragment();
                break;

            case 2:
                f = new PartnerBizFragment();
                break;

            case 3:
                f = new AdvisoryServiceFragment();
                break;

            default:
                f = null;
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }

    @Override
    public int getCount() {

        // The titles array sets the count, and getItem covers only positions 0 to 3, so it is
        // expected to hold four titles.
        return titles.length;
    }

    /**
     * Active and inactive tabs get the same minimum width from AppUtils2.getThirdScreenWidth, so
     * selection never resizes a tab; the cast requires text tabs.
     */
    @Override
    public void configureActiveTab(View tab, int position) {

        ((TextView) tab).setMinimumWidth(AppUtils2.getThirdScreenWidth(context));
    }

    @Override
    public void configureInactiveTab(View title, int position) {

        ((TextView) title).setMinimumWidth(AppUtils2.getThirdScreenWidth(context));
    }

}
