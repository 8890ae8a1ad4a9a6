/*
 * Backs a ViewPager whose tabs in PagerSlidingTabStrip are image buttons. getItem builds
 * BusinessPlanningFragment, SipDetailsFragment and MarsFragment for positions 0 to 2, and the page
 * count is taken from the inactive icon array. The two configure methods set each tab's icon, tint
 * and minimum width from the array for that tab's state. For that reason activeIcons needs at
 * least as many entries as inactiveIcons.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.dashboard.BusinessPlanningFragment;
import com.fennevex.mpartnerdesk.dashboard.MarsFragment;
import com.fennevex.mpartnerdesk.dashboard.SipDetailsFragment;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

public class IconPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider, PagerSlidingTabStrip.TabConfigurator {

    private Context context;
    private int[] activeIcons;
    private int[] inactiveIcons;

    public IconPagerAdapter(Context context, FragmentManager fragmentManager, int[] inactiveIcons, int[] activeIcons) {

        super(fragmentManager);

        this.context = context;
        this.inactiveIcons = inactiveIcons;
        this.activeIcons = activeIcons;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f;

        switch (position) {

            case 0:
                f = new BusinessPlanningFragment();
                break;

            case 1:
                f = new SipDetailsFragment();
                break;

            case 2:
                f = new MarsFragment();
                break;

            default:
                f = null;
        }

        return f;
    }

    @Override
    public int getCount() {

        // The tab count equals inactiveIcons.length, while getItem has fragments only for
        // positions 0, 1 and 2.
        return inactiveIcons.length;
    }

    // Icons are set directly on the tabs in configureInactiveTab / configureActiveTab
    @Override
    public int getPageIconResourceId(int position) {

        // Returning 0 leaves icon choice to the configure methods below.
        return 0;
    }

    @Override
    public int getIconReselectedResourceId(int position) {

        return 0;
    }

    @Override
    public void configureInactiveTab(View tab, int position) {

        // The cast requires the strip to create every icon tab as an ImageButton; any other view
        // throws ClassCastException.
        ImageButton imageButton = (ImageButton) tab;

        imageButton.setImageResource(inactiveIcons[position]);
        // Inactive tabs are tinted grey (166, 166, 166) on top of the icon's own colours, while
        // the active tab uses (0, 125, 199).
        imageButton.setColorFilter(Color.rgb(166, 166, 166));
        // Both states use the same minimum width, so selecting a tab does not change the strip's
        // layout.
        imageButton.setMinimumWidth(AppUtils2.getThirdScreenWidth(context));
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void configureActiveTab(View tab, int position) {

        ImageButton imageButton = (ImageButton) tab;

        imageButton.setImageResource(activeIcons[position]);
        imageButton.setColorFilter(Color.rgb(0, 125, 199));
        imageButton.setMinimumWidth(AppUtils2.getThirdScreenWidth(context));
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void startUpdate(ViewGroup container) {

        // Only delegates to FragmentPagerAdapter and adds no behaviour of its own.
        super.startUpdate(container);
    }

}
