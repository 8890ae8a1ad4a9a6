/*
 * Shows the FESTIVE images from the fragment arguments as a swipeable banner pager with a
 * horizontal thumbnail strip, a title label and left and right arrows. onCreateView binds the
 * views, attaches the three package-local listeners, reads the FESTIVE item and fills both
 * adapters from its image list. The listeners and onErrorCode share titleLabel, viewPager, festive
 * and updateArrowVisibility to keep the title and arrows matched to the current page. The fragment
 * is also the listener passed to both adapters: onDataReceived checks free storage and whether a
 * local copy exists before sharing it or creating a download task, and the file callbacks refresh
 * the banner before sharing or opening the file.
 */
package com.fennevex.mpartnerdesk.festive.pager;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.download.FileDownloadTask;
import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcsui.advance.ClientListDialogFragment;
import com.fennevex.mpartnerdesk.festive.adapter.BannerPagerAdapter;
import com.fennevex.mpartnerdesk.festive.adapter.MediaSliderAdapter;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.FESTIVE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * FestivePagerFragment — pager screen for FESTIVE images with a thumbnail slider.
 */
public class FestivePagerFragment extends Fragment implements DownloadListener, View.OnClickListener{

    /**
     * Package-private so the page-change and arrow click listeners can set the title and move the
     * pager directly.
     */
    TextView titleLabel,emptyLabel;
    ViewPager viewPager;

    /**
     * Set in onCreateView from the arguments; the page-change listener and onErrorCode index its
     * image list by page position.
     */
    FESTIVE festive;
    private ScrollView scrollView;
    private ImageView leftArrow, rightArrow;
    private BannerPagerAdapter bannerAdapter;
    private MediaSliderAdapter thumbAdapter;
    private RecyclerView thumbRecycler;

    private void bindViews(View v) {
        scrollView     = v.findViewById(R.id.scrollMfMainLayoutBlock);
        titleLabel     = v.findViewById(R.id.lblBannerTitleForFestive);
        emptyLabel     = v.findViewById(R.id.lblMfEmptyLabel);
        leftArrow      = v.findViewById(R.id.imgLeftArrowBanner);
        rightArrow     = v.findViewById(R.id.imgRightArrowBanner);
        viewPager      = v.findViewById(R.id.viewPagerMfMcs);
        thumbRecycler  = v.findViewById(R.id.rwMfMcsThumbSlider);
        // setPageMargin takes pixels, so the gap between pages is 15 px on every screen density.
        viewPager.setPageMargin(15);
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(new FestivePageChangeListener(this));
        leftArrow.setOnClickListener(new FestivePrevClickListener(this));
        rightArrow.setOnClickListener(new FestiveNextClickListener(this));
    }


    /**
     * Treats the received code as a page index: it scrolls the pager there, shows that image's
     * title only when the index lies inside the list, then recomputes the arrows.
     */
    @Override public void onErrorCode(int errorCode) {
        viewPager.setCurrentItem(errorCode, true);
        if (festive.getIMAGE().size() > errorCode) {
            titleLabel.setText(festive.getIMAGE().get(errorCode).getTITLE());
        }
        updateArrowVisibility(errorCode, festive.getIMAGE().size());
    }

    /**
     * Stores the FESTIVE item as a Parcelable under the key FestiveData, which onCreateView reads
     * back.
     */
    public static FestivePagerFragment newInstance(FESTIVE festive) {
        FestivePagerFragment f = new FestivePagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("FestiveData", festive);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_festive_mcs, container, false);
        // Views are bound before the listeners are attached and before setupContent, since both
        // use these fields.
        bindViews(v);
        setListeners();

        festive = getArguments().getParcelable("FestiveData");
        setupContent(festive);
        return v;
    }

    private void setupContent(FESTIVE festive) {
        // Initial state for page 0: the left arrow is always hidden and the right arrow is shown
        // only when a second image exists; an empty list leaves the title unset.
        if (festive.getIMAGE().size() > 0) {
            titleLabel.setText(festive.getIMAGE().get(0).getTITLE());
        }
        if (festive.getIMAGE().size() > 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thumbRecycler.setLayoutManager(layoutManager);
        thumbRecycler.setItemAnimator(new DefaultItemAnimator());

        bannerAdapter = new BannerPagerAdapter(getContext(), "FESTIVE", this);
        viewPager.setAdapter(bannerAdapter);

        thumbAdapter = new MediaSliderAdapter(getContext(), "FESTIVE", this);
        thumbRecycler.setAdapter(thumbAdapter);

        // Both adapters are attached either way, but images reach them only for a non-empty list;
        // otherwise the scroll area is hidden and the empty label shown.
        if (festive.getIMAGE().size() > 0)
        {
            bannerAdapter.setImages(festive.getIMAGE());
            thumbAdapter.setImages(festive.getIMAGE());

            scrollView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.GONE);
        }else {
            scrollView.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        }

    }

    //************************************DOWNLOAD*********************************/

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onFileDownloaded(File file, String fileName) {
        // Refreshes the banner pages, then passes the downloaded file and its name to
        // FileUtils.shareFile.
        bannerAdapter.refresh();
        FileUtils.shareFile(getContext(), file, fileName);
    }


    @Override
    public void onFileSaved(File file, String fileName) {
        // Refreshes the banner pages, then opens the saved file by name in the FESTIVE category
        // through FileUtils.openFile.
        bannerAdapter.refresh();
        FileUtils.openFile(getContext(), fileName,"FESTIVE");
    }

    /**
     * Position 0 is tested first, so a single page (total 1) hides both arrows. For total 3,
     * position 0 shows only the right arrow, 2 only the left, and 1 both. A position at or past
     * total, with total above 1, matches no branch and leaves the arrows as they were.
     */
    void updateArrowVisibility(int position, int total) {
        if (position == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(total > 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (position == total - 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (position != 0 && position < total) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageReceived(IMAGE image) {
        // Opens a ClientListDialogFragment for the tapped image through the fragment manager,
        // tagged "dialog".
        ClientListDialogFragment dialog = ClientListDialogFragment.newInstance(image);
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onDataReceived(String fileName, String title, String content, boolean saveLocal) {
        String memoryStatus = FileUtils.getStorageInfo();
        // The first comma-separated token of the storage status (free storage in percent) is
        // taken as free space. A non-numeric token makes parseFloat throw.
        List<String> tokens = Arrays.asList(memoryStatus.split(","));

        // With a first token of 12.5, freeMemory is 12.5, below the threshold of 15, so the alert
        // is shown and no file work happens.
        float freeMemory = Float.parseFloat(tokens.get(0));
        if (freeMemory < 15) {
            AppUtils2.showAlert(getResources().getString(R.string.mcs_storage_alert_msg), this.getActivity());
        } else {
            // Files live in MCS/FESTIVE under the external storage root, which is created on first
            // use; each item is kept under its title.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File folder = new File(root, "MCS/FESTIVE");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File dir = new File(folder, title);
            // An existing file with this title is shared straight away with content; otherwise a
            // FileDownloadTask is created only when the network is connected, and nothing happens
            // offline.
            if (!dir.exists()) {
                NetworkChecker networkChecker = new NetworkChecker(this.getActivity());
                if (networkChecker.isConnected()) {
                    FileDownloadTask fileDownloadTask = new FileDownloadTask(this.getContext(), this, fileName, folder, title, content, saveLocal);
                }

            } else {
                FileUtils.shareFile(this.getActivity(), dir, content);
            }
        }
    }
}
