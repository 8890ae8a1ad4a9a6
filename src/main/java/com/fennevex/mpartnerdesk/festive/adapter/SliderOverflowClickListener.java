/*
 * Tap handler for a slider card's overflow button. It looks up the tapped item in the adapter's
 * lists and reports it to the adapter's DownloadListener, repeating the adapter's choice of list.
 * "FESTIVE" always means images and sends the whole IMAGE. "INSURANCE" and "MF" pick a list by
 * sliderType and send that item's URL, FILENAME and TITLE with false.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.view.View;

import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.FESTIVE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMPDAY;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.OTHER;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.QUTO;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.VIDEO;

class SliderOverflowClickListener implements View.OnClickListener {
    final MediaSliderAdapter adapter;
    final int position;

    SliderOverflowClickListener(MediaSliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A Java switch on a String calls hashCode, so category must be non-null here. A category
        // that matches no case, such as one that is neither "INSURANCE", "MF" nor "FESTIVE", makes
        // the tap do nothing.
        switch (adapter.category) {
            case "INSURANCE":
            case "MF":
                // A sliderType of -1, or any value outside 0 to 5, matches no case, so nothing is
                // reported.
                switch (adapter.sliderType) {
                    case 0:
                        IMAGE image = adapter.images.get(position);
                        adapter.callback.onDataReceived(image.getURL(), image.getFILENAME(), image.getTITLE(), false);
                        break;
                    case 1:
                        VIDEO video = adapter.videos.get(position);
                        adapter.callback.onDataReceived(video.getURL(), video.getFILENAME(), video.getTITLE(), false);
                        break;
                    case 2:
                        QUTO quto = adapter.quotes.get(position);
                        adapter.callback.onDataReceived(quto.getURL(), quto.getFILENAME(), quto.getTITLE(), false);
                        break;
                    case 3:
                        IMPDAY impday = adapter.impDays.get(position);
                        adapter.callback.onDataReceived(impday.getURL(), impday.getFILENAME(), impday.getTITLE(), false);
                        break;
                    case 4:
                        FESTIVE festive = adapter.festives.get(position);
                        adapter.callback.onDataReceived(festive.getURL(), festive.getFILENAME(), festive.getTITLE(), false);
                        break;
                    case 5:
                        OTHER other = adapter.others.get(position);
                        adapter.callback.onDataReceived(other.getURL(), other.getFILENAME(), other.getTITLE(), false);
                        break;
                }
                break;
            case "FESTIVE":
                // Unlike the other branches, this one hands the whole IMAGE object to
                // onImageReceived instead of its separate fields.
                IMAGE festiveImage = adapter.images.get(position);
                adapter.callback.onImageReceived(festiveImage);
                break;
        }

    }
}
