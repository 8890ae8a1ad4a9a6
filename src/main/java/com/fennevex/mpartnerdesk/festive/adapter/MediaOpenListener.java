/*
 * Click handler that turns a tapped banner item into a callback on the adapter's listener. It
 * picks a branch from the adapter's contentType. For "MF" or "INSURANCE" it uses the adapter's
 * category to choose one of six item lists, casts the entry at its stored position, and passes its
 * URL, file name and title with false to onDataReceived. For "FESTIVE" it passes the IMAGE entry
 * itself to onImageReceived. Any other content type does nothing.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.FESTIVE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMPDAY;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.OTHER;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.QUTO;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.VIDEO;

class MediaOpenListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    final int position;

    MediaOpenListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // contentType must not be null, because a switch on a null String throws
        // NullPointerException.
        String type = adapter.contentType;
        int selectedTab;

        switch (type) {
            case "MF":
                selectedTab = 0;
                break;

            case "INSURANCE":
                selectedTab = 1;
                break;

            case "FESTIVE":
                selectedTab = 2;
                break;

            default:
                selectedTab = -1;
                break;
        }

        // MF and INSURANCE share the path driven by category. A category outside 0 to 5 matches no
        // case and sends nothing.
        if (selectedTab == 0 || selectedTab == 1) {

            switch (adapter.category) {

                case 0:
                    // Each case casts the entry to the type for that category, so the list for
                    // that category must hold that type or the cast throws ClassCastException.
                    IMAGE item = (IMAGE) adapter.images.get(position);
                    adapter.listener.onDataReceived(item.getURL(), item.getFILENAME(), item.getTITLE(), false);
                    break;

                case 1:
                    VIDEO item1 = (VIDEO) adapter.videos.get(position);
                    adapter.listener.onDataReceived(item1.getURL(), item1.getFILENAME(), item1.getTITLE(), false);
                    break;

                case 2:
                    QUTO item2 = (QUTO) adapter.quotes.get(position);
                    adapter.listener.onDataReceived(item2.getURL(), item2.getFILENAME(), item2.getTITLE(), false);
                    break;

                case 3:
                    IMPDAY item3 = (IMPDAY) adapter.impDays.get(position);
                    adapter.listener.onDataReceived(item3.getURL(), item3.getFILENAME(), item3.getTITLE(), false);
                    break;

                case 4:
                    FESTIVE item4 = (FESTIVE) adapter.festives.get(position);
                    adapter.listener.onDataReceived(item4.getURL(), item4.getFILENAME(), item4.getTITLE(), false);
                    break;

                case 5:
                    OTHER item5 = (OTHER) adapter.others.get(position);
                    adapter.listener.onDataReceived(item5.getURL(), item5.getFILENAME(), item5.getTITLE(), false);
                    break;
            }

        } else if (selectedTab == 2) {

            // The festive path ignores category and always reads from images, so position must be
            // a valid index in that list.
            IMAGE item00 = (IMAGE) adapter.images.get(position);
            adapter.listener.onImageReceived(item00);

        }
    }
}
