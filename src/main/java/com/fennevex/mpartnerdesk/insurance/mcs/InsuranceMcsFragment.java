/*
 * Shows the six category lists of an INSURANCE object (images, videos, quotes, important days,
 * festive, others) as a bottom tab bar over a ViewPager of banners and a horizontal thumbnail
 * strip. onCreateView binds the views, collects the tab views into three parallel lists, attaches
 * listeners, paints the tab bar, reads the INSURANCE object from the fragment arguments and fills
 * the pager. The shared field selectedTab (0 to 5) picks both the highlighted tab and the category
 * list shown, and each tab click repaints the bar and rebuilds both adapters. For downloads,
 * onDataReceived checks free storage and then either shares a file already present under
 * MCS/INSURANCE or creates a FileDownloadTask. That task reports back through onFileDownloaded or
 * onFileSaved, which tell the current pager adapter and then share or open the file.
 */
package com.fennevex.mpartnerdesk.insurance.mcs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.fennevex.mpartnerdesk.festive.adapter.BannerPagerAdapter;
import com.fennevex.mpartnerdesk.festive.adapter.MediaSliderAdapter;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.INSURANCE;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements DownloadListener so the two adapters and FileDownloadTask, which all receive this
 * fragment, can report back to it, and OnClickListener so one onClick handles all six tabs.
 */
public class InsuranceMcsFragment extends Fragment implements DownloadListener, View.OnClickListener {

    ViewPager viewPager;
    TextView bannerTitle;
    private BannerPagerAdapter pagerAdapter;
    private MediaSliderAdapter thumbAdapter;
    /**
     * Assigned in onCreateView from the arguments. updateBannerTitle reads this field rather than
     * the parameter of populateTabs, so both must refer to the same object, as they do in both
     * callers.
     */
    INSURANCE insuranceData;
    private ScrollView contentScroll;
    private RecyclerView thumbRecycler;
    private LinearLayout imagesTab,videosTab,quotesTab,impDaysTab,festiveTab,othersTab;
    private ImageView leftArrow,rightArrow,imagesTabIcon,videosTabIcon,quotesTabIcon,impDaysTabIcon,festiveTabIcon,othersTabIcon;
    private TextView imagesTabLabel,videosTabLabel,quotesTabLabel,impDaysTabLabel,festiveTabLabel,othersTabLabel,bottomTypeLabel,emptyLabel;
    /**
     * Index of the active tab, starting at 0 (images). It indexes the three tab lists below and
     * picks the case in highlightSelectedTab, updateBannerTitle and populateTabs. A value outside
     * 0 to 5 matches no case in any of them.
     */
    int selectedTab=0;
    /**
     * These three lists are parallel: index i in each holds the layout, icon and label of tab i,
     * in the order collectTabViews adds them. That order must match the indices assigned in
     * onClick.
     */
    private List<LinearLayout> tabLayouts = new ArrayList<>();
    private List<ImageView> tabIcons = new ArrayList<>();
    private List<TextView> tabLabels = new ArrayList<>();


    /**
     * Every case runs the same loop and differs only in the compared index. The active tab gets a
     * white background with blue text and icon, the rest are inverted, and bottomTypeLabel copies
     * the active tab's label text. Before collectTabViews fills the lists, the loops run zero
     * times.
     */
    private void highlightSelectedTab() {
        switch (selectedTab) {
            case 0: // Images
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 0) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;

            case 1:
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 1) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;

            case 2:
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 2) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;

            case 3:
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 3) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;

            case 4:
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 4) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;

            case 5:
                for (int i = 0; i < tabLayouts.size(); i++) {
                    if (i == 5) {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#FFFFFF")); // Active background
                        tabLabels.get(i).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#007DC7"));
                        bottomTypeLabel.setText(tabLabels.get(i).getText().toString());
                    } else {
                        tabLayouts.get(i).setBackgroundColor(Color.parseColor("#007DC7")); // Other tabs background
                        tabLabels.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(i).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
        }
    }
    /**
     * The views must already be bound by bindViews, or these calls fail on null fields. The six
     * tabs share this fragment as their listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        imagesTab.setOnClickListener(this);
        videosTab.setOnClickListener(this);
        quotesTab.setOnClickListener(this);
        impDaysTab.setOnClickListener(this);
        festiveTab.setOnClickListener(this);
        othersTab.setOnClickListener(this);

        // The arrow and page-change listeners each receive this fragment.
        leftArrow.setOnClickListener(new McsPrevClickListener(this));
        rightArrow.setOnClickListener(new McsNextClickListener(this));

        viewPager.setOnPageChangeListener(new McsPageChangeListener(this));
    }
    /**
     * Sets the banner title from item position of the selected category and then sets the arrows
     * for that category's size. With an empty list the title is left unchanged, and
     * updateArrowVisibility(position, 0) runs. For position 0 that hides both arrows, because size
     * > 1 is false.
     */
    private void updateBannerTitle(int position) {
        switch (selectedTab){
            case 0:
                if(insuranceData.getIMAGE().size() > 0)
                    bannerTitle.setText(insuranceData.getIMAGE().get(position).getTITLE());
                updateArrowVisibility(position,insuranceData.getIMAGE().size());
                break;

            case 1:
                if(insuranceData.getVIDEO().size() > 0)
                    bannerTitle.setText(insuranceData.getVIDEO().get(position).getTITLE());
                updateArrowVisibility(position,insuranceData.getVIDEO().size());
                break;

            case 2:
                if(insuranceData.getQUTOES().size() > 0)
                    bannerTitle.setText(insuranceData.getQUTOES().get(position).getTITLE());
                updateArrowVisibility(position,insuranceData.getQUTOES().size());
                break;

            case 3:
                if(insuranceData.getIMPDAY().size() > 0)
                    bannerTitle.setText(insuranceData.getIMPDAY().get(position).getTITLE());
                updateArrowVisibility(position,insuranceData.getIMPDAY().size());
                break;

            case 4:
                if(insuranceData.getFESTIVE().size() > 0)
                    bannerTitle.setText(insuranceData.getFESTIVE().get(position).getTITLE());
                updateArrowVisibility(position, insuranceData.getFESTIVE().size());
                break;

            case 5:
                if(insuranceData.getOTHER().size() > 0)
                    bannerTitle.setText(insuranceData.getOTHER().get(position).getTITLE());
                updateArrowVisibility(position, insuranceData.getOTHER().size());
                break;

        }

    }
    /**
     * Clearing first matters because these list fields outlive the view. If onCreateView runs
     * again for the same fragment, the lists would otherwise grow to 12 entries, and the loops in
     * highlightSelectedTab would touch the old views as well.
     */
    private void collectTabViews() {
        tabLayouts.clear();
        tabIcons.clear();
        tabLabels.clear();
        // Collect the LinearLayouts for the tabs
        tabLayouts.add(imagesTab);
        tabLayouts.add(videosTab);
        tabLayouts.add(quotesTab);
        tabLayouts.add(impDaysTab);
        tabLayouts.add(festiveTab);
        tabLayouts.add(othersTab);

        // Collect the ImageViews (icons) for each tab
        tabIcons.add(imagesTabIcon);
        tabIcons.add(videosTabIcon);
        tabIcons.add(quotesTabIcon);
        tabIcons.add(impDaysTabIcon);
        tabIcons.add(festiveTabIcon);
        tabIcons.add(othersTabIcon);

        // Collect the TextViews (labels) for each tab
        tabLabels.add(imagesTabLabel);
        tabLabels.add(videosTabLabel);
        tabLabels.add(quotesTabLabel);
        tabLabels.add(impDaysTabLabel);
        tabLabels.add(festiveTabLabel);
        tabLabels.add(othersTabLabel);

    }
    @Override
    public void onClick(View v) {

        // An id that matches no case leaves selectedTab as it was, but the tab bar is still
        // repainted and the adapters are still rebuilt below.
        switch (v.getId()) {
            case R.id.llImagesBottomTabMf:
                selectedTab = 0;
                break;

            case R.id.llVideosBottomTabMf:
                selectedTab = 1;
                break;

            case R.id.llQuotesBottomTabMf:
                selectedTab = 2;
                break;

            case R.id.llImpDaysBottomTabMf:
                selectedTab = 3;
                break;

            case R.id.llFestiveBottomTabMf:
                selectedTab = 4;
                break;

            case R.id.llOthersBottomTabMf:
                selectedTab = 5;
                break;

        }
        // Repainting before repopulating lets bottomTypeLabel show the new tab's name even when
        // its list is empty and the content is hidden.
        highlightSelectedTab();
        populateTabs(insuranceData);
    }
    /**
     * Looks up every view by id and then builds the parallel tab lists, so collectTabViews sees
     * the tab views that were just bound.
     */
    private void bindViews(View view) {
        contentScroll = view.findViewById(R.id.scrollMfMainLayoutBlock);
        bannerTitle = view.findViewById(R.id.lblBannerTitleForInsurance);
        emptyLabel = view.findViewById(R.id.lblMfEmptyLabel);
        leftArrow = view.findViewById(R.id.imgLeftArrowBanner);
        rightArrow = view.findViewById(R.id.imgRightArrowBanner);

        imagesTab = view.findViewById(R.id.llImagesBottomTabMf);
        videosTab = view.findViewById(R.id.llVideosBottomTabMf);
        quotesTab = view.findViewById(R.id.llQuotesBottomTabMf);
        impDaysTab = view.findViewById(R.id.llImpDaysBottomTabMf);
        festiveTab = view.findViewById(R.id.llFestiveBottomTabMf);
        othersTab = view.findViewById(R.id.llOthersBottomTabMf);


        bottomTypeLabel = view.findViewById(R.id.lblTypeOfMfDataBottom);
        imagesTabLabel = view.findViewById(R.id.lblImagesBottomTabMf);
        videosTabLabel = view.findViewById(R.id.lblVideosBottomTabMf);
        quotesTabLabel = view.findViewById(R.id.lblQuotesBottomTabMf);
        impDaysTabLabel = view.findViewById(R.id.lblImpDaysBottomTabMf);
        festiveTabLabel = view.findViewById(R.id.lblFestiveBottomTabMf);
        othersTabLabel = view.findViewById(R.id.lblOthersBottomTabMf);

        imagesTabIcon = view.findViewById(R.id.imgImagesBottomTabMf);
        videosTabIcon = view.findViewById(R.id.imgVideosBottomTabMf);
        quotesTabIcon = view.findViewById(R.id.imgQuotesBottomTabMf);
        impDaysTabIcon = view.findViewById(R.id.imgImpDaysBottomTabMf);
        festiveTabIcon = view.findViewById(R.id.imgFestiveBottomTabMf);
        othersTabIcon = view.findViewById(R.id.imgOthersBottomTabMf);

        collectTabViews();

        viewPager = view.findViewById(R.id.viewPagerMfMcs);
        thumbRecycler = view.findViewById(R.id.rwMfMcsThumbSlider);
        // ViewPager takes this margin in pixels, so the gap between pages varies with screen
        // density.
        viewPager.setPageMargin(15);
    }
    /**
     * The Bundle key must match the one read in onCreateView. A fragment created any other way has
     * no arguments, and onCreateView would then call getParcelable on null.
     */
    public static InsuranceMcsFragment newInstance(INSURANCE data) {
        InsuranceMcsFragment f = new InsuranceMcsFragment();
        Bundle args = new Bundle();
        args.putParcelable("InsuranceData", data);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onErrorCode(int errCode) {
        // Treats the integer as a page index: it scrolls the pager there with animation, then
        // syncs the title and arrows to that index.
        viewPager.setCurrentItem(errCode, true);
        updateBannerTitle(errCode);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views are bound before listeners are attached and before the tab bar
        // is painted. insuranceData is read before populateTabs, because updateBannerTitle inside
        // it reads the field.
        View view = inflater.inflate(R.layout.fragment_insurance_mcs, container, false);
        bindViews(view);
        bindClickListeners();
        highlightSelectedTab();
        insuranceData = getArguments().getParcelable("InsuranceData");
        populateTabs(insuranceData);
        return view;
    }
    @Override
    public void onDataReceived(String fileType, String downloadedFileName, String savedFileName, boolean isPdf) {
        // Not enough free storage: warn instead of downloading
        if (Float.parseFloat(Arrays.asList(FileUtils.getStorageInfo().split(",")).get(0)) < 15.0f) {
            // The check parses the first comma-separated field of FileUtils.getStorageInfo() as a
            // float and returns before any directory is made. A non-numeric field makes
            // Float.parseFloat throw NumberFormatException.
            AppUtils2.showAlert(getResources().getString(R.string.mcs_storage_alert_msg), getContext());
            return;
        }
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Files for this fragment live under MCS/INSURANCE at the root of external storage. The
        // directory is created on first use, and the result of mkdirs is not checked.
        File mcsDirectory = new File(fullPath, "MCS/INSURANCE");
        if (!mcsDirectory.exists()) {
            mcsDirectory.mkdirs();
        }
        // A file with the downloaded name already in the directory is treated as cached. It is
        // shared directly and not fetched again.
        File fileToOpen = new File(mcsDirectory, downloadedFileName);
        if (!fileToOpen.exists()) {
            // Without a network the method ends here, with no download and no message.
            if (new NetworkChecker(getContext()).isNetworkAvailable()) {
               // The task is only constructed. It gets this fragment as its listener, and results
               // come back through onFileDownloaded or onFileSaved.
               new FileDownloadTask(getActivity(), this, fileType, mcsDirectory, downloadedFileName, savedFileName, isPdf);
            }
        } else {
            FileUtils.shareFile(getContext(), fileToOpen,savedFileName);
        }

    }
    @Override
    public void onFileDownloaded( File fileToOpen,String savedFileName) {
        // pagerAdapter is replaced on every populateTabs call. A download started before a tab
        // switch therefore notifies the adapter built for the new tab, not the one it started
        // from.
        pagerAdapter.onDownloadComplete();
        FileUtils.shareFile(getContext(), fileToOpen,savedFileName);

    }
    private void populateTabs(INSURANCE insuranceData) {

        // Title and arrows are first set for item 0, the start of the freshly built adapters. The
        // switch below then overrides the arrows, as the comment inside it explains.
        updateBannerTitle(0);

        // MCS Advance-thumbnails(List)
        LinearLayoutManager insuranceMcsImgManage = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // A new horizontal layout manager and both adapters are created on every call, so each tab
        // switch discards the previous adapters and their data.
        thumbRecycler.setLayoutManager(insuranceMcsImgManage);
        thumbRecycler.setItemAnimator(new DefaultItemAnimator());

        // Both adapters get the section name, this fragment as listener, and the tab index, so
        // they know which kind of item they hold.
        pagerAdapter = new BannerPagerAdapter(getActivity(), "INSURANCE", this, selectedTab);
        viewPager.setAdapter(pagerAdapter);

        thumbAdapter = new MediaSliderAdapter(getActivity(), "INSURANCE", this, selectedTab);
        thumbRecycler.setAdapter(thumbAdapter);

        // Only the list for selectedTab is handed to the adapters; the other five categories stay
        // unloaded until their tab is chosen. With more than one item only the right arrow shows,
        // matching position 0.
        switch (selectedTab) {
            case 0:
                if(insuranceData.getIMAGE().size() > 0) {
                    pagerAdapter.setImages(insuranceData.getIMAGE());
                    thumbAdapter.setImages(insuranceData.getIMAGE());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    // With one item, updateBannerTitle(0) has already run updateArrowVisibility(0,
                    // 1), which also hides both arrows. This
                    // branch runs afterwards and hides both arrows, so it must stay after
                    // updateBannerTitle.
                    if(insuranceData.getIMAGE().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    // For an empty category the whole content area is hidden and the empty label
                    // takes its place. The new adapters are left without data.
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(insuranceData.getVIDEO().size() > 0) {
                    pagerAdapter.setVideos(insuranceData.getVIDEO());
                    thumbAdapter.setVideos(insuranceData.getVIDEO());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    if(insuranceData.getVIDEO().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(insuranceData.getQUTOES().size() > 0) {
                    pagerAdapter.setQuotes(insuranceData.getQUTOES());
                    thumbAdapter.setQuotes(insuranceData.getQUTOES());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    if(insuranceData.getQUTOES().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(insuranceData.getIMPDAY().size() > 0) {
                    pagerAdapter.setImpDays(insuranceData.getIMPDAY());
                    thumbAdapter.setImpDays(insuranceData.getIMPDAY());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    if(insuranceData.getIMPDAY().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if(insuranceData.getFESTIVE().size() > 0) {
                    pagerAdapter.setFestives(insuranceData.getFESTIVE());
                    thumbAdapter.setFestives(insuranceData.getFESTIVE());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    if(insuranceData.getFESTIVE().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if(insuranceData.getOTHER().size() > 0) {
                    pagerAdapter.setOthers(insuranceData.getOTHER());
                    thumbAdapter.setOthers(insuranceData.getOTHER());
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.GONE);
                    if(insuranceData.getOTHER().size() > 1){
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    contentScroll.setVisibility(View.GONE);
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Called from updateBannerTitle with a pager index and the selected category's list size.
     */
    void updateArrowVisibility(int position, int size) {
        // Position 0 is tested before size - 1, so a one-item list gets both arrows hidden
        // here. Example with size 5: 0 shows right only, 4 shows left only, and 1 to 3
        // show both. A negative position or one at or past size changes neither arrow.
        if (position == 0) {
            // First item
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (position == size - 1) {
            // Last item
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (position != 0 && position < size) {
            // Middle items
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageReceived(IMAGE image) {

    }

    @Override
    public void onFileSaved( File fileToOpen,String onlyFileName) {
        // Like onFileDownloaded, this first tells the current pager adapter that the download
        // finished, but it opens the file through FileUtils.openFile for the INSURANCE section
        // instead of sharing it.
        pagerAdapter.onDownloadComplete();
        FileUtils.openFile(getActivity(), onlyFileName, "INSURANCE");
    }
}
