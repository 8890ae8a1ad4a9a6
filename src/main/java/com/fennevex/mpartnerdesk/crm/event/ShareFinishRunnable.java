/*
 * Restores the e-card's editing cues after a share: it shows the image picker again, puts
 * image_border back on both banners and shows their cursors.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.view.View;

import com.fennevex.mpartnerdesk.R;

class ShareFinishRunnable implements Runnable {
    final EcardFragment ecard;

    ShareFinishRunnable(EcardFragment ecardFragment) {
        this.ecard = ecardFragment;
    }

    @Override
    public void run() {
        ecard.pickImageButton.setVisibility(View.VISIBLE);
        ecard.topBannerEdit.setBackgroundResource(R.drawable.image_border);
        ecard.bottomBannerEdit.setBackgroundResource(R.drawable.image_border);
        ecard.topBannerEdit.setCursorVisible(true);
        ecard.bottomBannerEdit.setCursorVisible(true);
    }
}
