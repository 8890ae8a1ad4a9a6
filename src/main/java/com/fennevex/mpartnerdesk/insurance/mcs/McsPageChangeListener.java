/*
 * Keeps the insurance banner title and arrows in step with the pager. On each page selection it
 * picks the list for the fragment's selectedTab, shows the title of the item at the selected
 * position and recomputes arrow visibility from that list's size. Scroll callbacks are ignored.
 */
package com.fennevex.mpartnerdesk.insurance.mcs;

class McsPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    final InsuranceMcsFragment fragment;

    McsPageChangeListener(InsuranceMcsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // selectedTab: 0 images, 1 videos, 2 quotes, 3 important days, 4 festives, 5 others
        switch (fragment.selectedTab) {
            // The position indexes the active tab's list directly, so it has to be below that
            // list's size; a selectedTab outside 0 to 5 matches no case and leaves the title and
            // arrows unchanged.
            case 0:
                fragment.bannerTitle.setText(fragment.insuranceData.getIMAGE().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getIMAGE().size());
                break;
            case 1:
                fragment.bannerTitle.setText(fragment.insuranceData.getVIDEO().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getVIDEO().size());
                break;
            case 2:
                fragment.bannerTitle.setText(fragment.insuranceData.getQUTOES().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getQUTOES().size());
                break;
            case 3:
                fragment.bannerTitle.setText(fragment.insuranceData.getIMPDAY().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getIMPDAY().size());
                break;
            case 4:
                fragment.bannerTitle.setText(fragment.insuranceData.getFESTIVE().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getFESTIVE().size());
                break;
            case 5:
                fragment.bannerTitle.setText(fragment.insuranceData.getOTHER().get(position).getTITLE());
                fragment.updateArrowVisibility(position, fragment.insuranceData.getOTHER().size());
                break;
        }
    }

    @Override public void onPageScrolled(int p, float o, int px) {}
    @Override public void onPageScrollStateChanged(int state) {}
}
