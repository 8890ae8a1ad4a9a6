/*
 * Keeps the MfFragment banner title and arrows matched to the page the ViewPager selects, choosing
 * the list by the fragment's selectedTab. Only onPageSelected does any work; the scroll callbacks
 * are empty. MfFragment.bindListeners registers it.
 */
package com.fennevex.mpartnerdesk.mf.gallery;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MfFragment fragment;

    PageChangeListener(MfFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is used directly as an index into the chosen list, without the size check that
        // showItemTitle makes. Example: with three videos and selectedTab 1, position 2 shows the
        // third title, and updateArrows(2, 3) hides the right arrow.
        switch (fragment.selectedTab){
            case 0:
                fragment.bannerTitle.setText(fragment.mfData.getIMAGE().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getIMAGE().size());
                break;
            case 1:
                fragment.bannerTitle.setText(fragment.mfData.getVIDEO().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getVIDEO().size());
                break;
            case 2:
                fragment.bannerTitle.setText(fragment.mfData.getQUTOES().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getQUTOES().size());
                break;
            case 3:
                fragment.bannerTitle.setText(fragment.mfData.getIMPDAY().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getIMPDAY().size());
                break;
            case 4:
                fragment.bannerTitle.setText(fragment.mfData.getFESTIVE().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getFESTIVE().size());
                break;
            case 5:
                fragment.bannerTitle.setText(fragment.mfData.getOTHER().get(position).getTITLE());
                fragment.updateArrows(position,fragment.mfData.getOTHER().size());
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
