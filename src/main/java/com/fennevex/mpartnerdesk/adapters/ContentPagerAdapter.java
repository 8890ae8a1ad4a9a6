/*
 * Supplies the two ViewPager pages, an MfAumFragment at position 0 and an MfAuaFragment at
 * position 1. getCount fixes the count at 2, so the null branch is reached only for positions
 * outside that range.
 */
package com.fennevex.mpartnerdesk.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennevex.mpartnerdesk.dashboard.MfAuaFragment;
import com.fennevex.mpartnerdesk.dashboard.MfAumFragment;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    public ContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        switch (position) {

            case 0:
                fragment = new MfAumFragment();
                break;

            case 1:
                fragment = new MfAuaFragment();
                break;

            default:
                fragment = null;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
