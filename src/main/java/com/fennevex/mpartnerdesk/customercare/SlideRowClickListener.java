/*
 * On a tap of the slide row, hides the keyboard and toggles the panel of the tab named by
 * selectedTab. Before each toggle, it sets the arrow from that tab's static state: up when the
 * flag is true, down when false. Tab indices depend on meCode. With "0", index 1 is bill copy and
 * index 2 is password reset; otherwise index 1 is password reset and index 2 does not occur.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;

import com.fennevex.mpartnerdesk.R;

class SlideRowClickListener implements View.OnClickListener {
    final CustomerCareFragment fragment;

    SlideRowClickListener(CustomerCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // selectedTab is written only by ViewPagerChangeListener and starts at 0.
        if (fragment.selectedTab == 0) {
            if (SendQueryFragment.sendPanelVisible) {
                fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
            } else {
                fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_down));
            }
            // The toggle is a static call, so it acts on state shared by the class rather than on
            // the page instance in the pager.
            SendQueryFragment.toggleSendPanel();
        } else if (fragment.selectedTab == 1) {
            // This mirrors the adapter choice in onCreateView: for example, with meCode "5" there
            // are two tabs, and index 1 is password reset.
            if ("0".equals(fragment.meCode)) {
                if (BillCopyFragment.isLoading) {
                    fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_down));
                }
                BillCopyFragment.toggleLoading();
            } else {
                if (PasswordResetFragment.slidePanelOpen) {
                    fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_down));
                }
                PasswordResetFragment.toggleLayout();
            }
        } else if (fragment.selectedTab == 2) {
            if (PasswordResetFragment.slidePanelOpen) {
                fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
            } else {
                fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_down));
            }
            PasswordResetFragment.toggleLayout();
        }
    }
}
