/*
 * Presents the MF object passed to newInstance as a paged gallery: a ViewPager banner, a
 * horizontal thumbnail RecyclerView and six bottom tabs, one per MF list. selectedTab is the
 * shared state: onClick sets it, updateTabColors recolours the tabs and showData builds fresh
 * adapters for the matching list. showItemTitle and PageChangeListener keep bannerTitle and the
 * arrows in step with the page. The listener classes reach viewPager, bannerTitle, mfData,
 * selectedTab and updateArrows through package access. As a DownloadListener it checks free
 * storage, then shares a file already under MCS/MF or starts a FileDownloadTask, and later shares
 * or opens the result.
 */
package com.fennevex.mpartnerdesk.mf.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.MF;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment hands itself to both adapters and to FileDownloadTask, so their download callbacks
 * land in the DownloadListener methods below. Its own onClick is reached only by the six tab
 * views.
 */
public class MfFragment extends Fragment implements DownloadListener, View.OnClickListener {

    private ScrollView scrollLayout;
    /**
     * Package-private and replaced on each showData call, so the download callbacks notify
     * whichever adapter instance is current.
     */
    BannerPagerAdapter mediaAdapter;
    private RecyclerView thumbRecycler;

    private MediaSliderAdapter thumbAdapter;

    private LinearLayout imagesTab;
    private LinearLayout videosTab;
    private LinearLayout quotesTab;
    private LinearLayout impDaysTab;
    private LinearLayout festiveTab;
    private LinearLayout othersTab;

    private ImageView imagesTabIcon;
    private  ImageView videosTabIcon;
    private ImageView quotesTabIcon;
    private  ImageView impDaysTabIcon;
    private ImageView festiveTabIcon;
    private  ImageView othersTabIcon;

    private TextView imagesTabLabel;
    private TextView videosTabLabel;
    private TextView quotesTabLabel;
    private TextView impDaysTabLabel;
    private TextView festiveTabLabel;
    private TextView othersTabLabel;
    private TextView typeLabel;
    private TextView emptyLabel;
    TextView bannerTitle;

    private ImageView leftArrow;
    private ImageView rightArrow;
    boolean isLoaded=false;

    /**
     * Package-private so NextPageListener, PreviousPageListener and PageChangeListener can move or
     * read the current page.
     */
    ViewPager viewPager;

    /**
     * Index of the active tab, 0 to 5, following the order populateTabLists builds; it starts at
     * 0, the imagesTab. Every switch on it has cases for 0 to 5 only.
     */
    int selectedTab=0;

    /**
     * Three parallel lists indexed by tab number: index i of each holds the layout, icon and label
     * of the same tab, as filled by populateTabLists.
     */
    private List<LinearLayout> tabLayouts = new ArrayList<>();
    private List<ImageView> tabIcons = new ArrayList<>();
    private List<TextView> tabLabels = new ArrayList<>();

    /**
     * Stores the MF under the key "MfData". onCreateView reads that key back without a null check
     * on getArguments(), so the fragment has to be built here and not through the bare
     * constructor.
     */
    public static MfFragment newInstance(MF mcsBaseMFData) {
        MfFragment fragment = new MfFragment();
        Bundle args = new Bundle();
        args.putParcelable("MfData",mcsBaseMFData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView from the arguments and read by showItemTitle, onClick and
     * PageChangeListener.
     */
    MF mfData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mf_mcs, container, false);
        // The views must be found before bindListeners and updateTabColors touch them, or those
        // calls hit null references.
        bindViews(view);
        bindListeners();
        updateTabColors();
        // mfData has to be set before showData, because showItemTitle reads the field rather than
        // showData's parameter.
        mfData = getArguments().getParcelable("MfData");
        Log.d("onCreate: ", "Called from onCreate");
        showData(mfData);
        return view;
    }

    // Highlights the selected bottom tab and shows its label as the data type.
    private void updateTabColors(){

        // The cases differ only in which row they treat as selected. That row gets a white
        // background with #007DC7 text and icon tint, and its label is copied into typeLabel;
        // every other row gets the reverse colours. Example: selectedTab 2 paints quotesTab white
        // and sets typeLabel to its label's text.
        switch (selectedTab){
            case 0:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 0){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case 1:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 1){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case 2:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 2){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case 3:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 3){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case 4:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 4){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case 5:
                for (int row = 0; row < tabLayouts.size(); row++) {
                    if (row == 5){
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#007DC7"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#007DC7"));
                        typeLabel.setText(tabLabels.get(row).getText().toString());
                    }else {
                        tabLayouts.get(row).setBackgroundColor(Color.parseColor("#007DC7"));
                        tabLabels.get(row).setTextColor(Color.parseColor("#FFFFFF"));
                        tabIcons.get(row).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
        }
    }

    private void bindViews(View view) {
        scrollLayout = view.findViewById(R.id.scrollMfMainLayoutBlock);
        bannerTitle = view.findViewById(R.id.lblBannerTitleForMf);
        emptyLabel = view.findViewById(R.id.lblMfEmptyLabel);
        leftArrow = view.findViewById(R.id.imgLeftArrowBanner);
        rightArrow = view.findViewById(R.id.imgRightArrowBanner);
        imagesTab = view.findViewById(R.id.llImagesBottomTabMf);
        videosTab = view.findViewById(R.id.llVideosBottomTabMf);
        quotesTab = view.findViewById(R.id.llQuotesBottomTabMf);
        impDaysTab = view.findViewById(R.id.llImpDaysBottomTabMf);
        festiveTab = view.findViewById(R.id.llFestiveBottomTabMf);
        othersTab = view.findViewById(R.id.llOthersBottomTabMf);
        typeLabel=view.findViewById(R.id.lblTypeOfMfDataBottom);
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
        // This must follow the findViewById calls above, since populateTabLists copies those
        // references into the tab lists.
        populateTabLists();
        viewPager = view.findViewById(R.id.viewPagerMfMcs);
        thumbRecycler = view.findViewById(R.id.rwMfMcsThumbSlider);
        // Adds 15 pixels of space between neighbouring banner pages.
        viewPager.setPageMargin(15);
    }

    private void populateTabLists(){
        // Clearing first keeps each list at six entries when onCreateView runs again on the same
        // fragment instance, whose lists persist between views.
        tabLayouts.clear();
        tabIcons.clear();
        tabLabels.clear();
        // This order fixes the tab numbering used by onClick, updateTabColors, showItemTitle,
        // showData and PageChangeListener: 0 imagesTab, 1 videosTab, 2 quotesTab, 3 impDaysTab, 4
        // festiveTab, 5 othersTab.
        tabLayouts.add(imagesTab);
        tabLayouts.add(videosTab);
        tabLayouts.add(quotesTab);
        tabLayouts.add(impDaysTab);
        tabLayouts.add(festiveTab);
        tabLayouts.add(othersTab);

        tabIcons.add(imagesTabIcon);
        tabIcons.add(videosTabIcon);
        tabIcons.add(quotesTabIcon);
        tabIcons.add(impDaysTabIcon);
        tabIcons.add(festiveTabIcon);
        tabIcons.add(othersTabIcon);

        tabLabels.add(imagesTabLabel);
        tabLabels.add(videosTabLabel);
        tabLabels.add(quotesTabLabel);
        tabLabels.add(impDaysTabLabel);
        tabLabels.add(festiveTabLabel);
        tabLabels.add(othersTabLabel);


    }



    private void bindListeners() {
        // All six tabs share onClick, which tells them apart by view id.
        imagesTab.setOnClickListener(this);
        videosTab.setOnClickListener(this);
        quotesTab.setOnClickListener(this);
        impDaysTab.setOnClickListener(this);
        festiveTab.setOnClickListener(this);
        othersTab.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        // A view keeps only its latest click listener, so this replaces the one set on the line
        // above. Left-arrow clicks go to PreviousPageListener, not to onClick.
        leftArrow.setOnClickListener(new PreviousPageListener(this));
        rightArrow.setOnClickListener(new NextPageListener(this));
        // Page changes from swipes or from setCurrentItem calls pass through PageChangeListener,
        // which updates the title and arrows for the new page.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    /**
     * Sets the banner title to entry pos of the list for selectedTab and refreshes the arrows
     * against that list's size. This is the work onPageSelected does, but here an empty list is
     * tolerated. showData passes 0 and onErrorCode passes its code.
     */
    private void showItemTitle(int pos){
        switch (selectedTab){
            case 0:
                if(mfData.getIMAGE().size()>0)
                    bannerTitle.setText(mfData.getIMAGE().get(pos).getTITLE());
                // This runs even for an empty list: updateArrows(0, 0) takes the page-0 branch and
                // hides both arrows, while the title keeps its previous text.
                updateArrows(pos,mfData.getIMAGE().size());
                break;
            case 1:
                if(mfData.getVIDEO().size()>0)
                    bannerTitle.setText(mfData.getVIDEO().get(pos).getTITLE());
                updateArrows(pos,mfData.getVIDEO().size());
                break;
            case 2:
                if(mfData.getQUTOES().size()>0)
                    bannerTitle.setText(mfData.getQUTOES().get(pos).getTITLE());
                updateArrows(pos,mfData.getQUTOES().size());
                break;
            case 3:
                if(mfData.getIMPDAY().size()>0)
                    bannerTitle.setText(mfData.getIMPDAY().get(pos).getTITLE());
                updateArrows(pos,mfData.getIMPDAY().size());
                break;
            case 4:
                if(mfData.getFESTIVE().size()>0)
                    bannerTitle.setText(mfData.getFESTIVE().get(pos).getTITLE());
                updateArrows(pos,mfData.getFESTIVE().size());
                break;
            case 5:
                if(mfData.getOTHER().size()>0)
                    bannerTitle.setText(mfData.getOTHER().get(pos).getTITLE());
                updateArrows(pos,mfData.getOTHER().size());
                break;
        }
    }

    /**
     * For totalPage 5: page 0 hides left and shows right, page 4 shows left and hides right, and
     * pages 1 to 3 show both. Page 0 is tested first; with a single page it hides both. A page
     * at or past totalPage leaves both arrows as they are.
     */
    void updateArrows(int currentPageNo, int totalPage){

            if (currentPageNo == 0) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(totalPage > 1 ? View.VISIBLE : View.INVISIBLE);

            } else if (currentPageNo == totalPage - 1) {

                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);

            } else if (currentPageNo < totalPage) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }


    }

    @Override
    public void onDataReceived(String sourceUrl, String fileName, String mutualFundName, boolean shouldShare) {
        // The first comma-separated field of FileUtils.getStorageInfo() is read as the free
        // amount, and a non-numeric field makes Float.parseFloat throw NumberFormatException out
        // of this method. Example: "12.5,..." gives 12.5, which is below 15, so the alert shows
        // and nothing is downloaded.
        List<String> memoryUsage = Arrays.asList(FileUtils.getStorageInfo().split(","));
        float available = Float.parseFloat(memoryUsage.get(0));

        // Too little free storage: warn instead of downloading
        if (available < 15) {
            String storageAlert = getResources().getString(R.string.mcs_storage_alert_msg);
            AppUtils2.showAlert(storageAlert, getContext());
        } else {
            // Files live in MCS/MF under the external storage root, so a name already fetched is
            // shared again without a second download.
            String distributor_logo = Environment.getExternalStorageDirectory().toString();
            File folder = new File(distributor_logo,"MCS/MF");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // fileName is used as given, so two requests with the same name resolve to the same
            // file.
            File file = new File(folder, fileName);
            boolean fileExist = file.exists();
            if (!fileExist) {
                // Without a network a missing file is neither downloaded nor shared, and this
                // method shows no message. The task receives this fragment as its listener, plus
                // the same folder and name the existence check used.
                if (new NetworkChecker(getContext()).isNetworkAvailable())
                    new FileDownloadTask(getActivity(),this, sourceUrl, folder, fileName, mutualFundName, shouldShare);
            } else {
                FileUtils.shareFile(getActivity(), file, mutualFundName);
            }

        }

    }

    @Override
    public void onFileDownloaded(File downloadedFile, String serviceName) {

        // Notifies the adapter from the latest showData call, then hands the file to
        // FileUtils.shareFile under serviceName.
        mediaAdapter.onDownloadComplete();
        FileUtils.shareFile(getActivity(),downloadedFile,serviceName);
    }

    @Override
    public void onFileSaved(File downloadedFile, String serviceName) {
        mediaAdapter.onDownloadComplete();
        // Unlike onFileDownloaded, this opens rather than shares, and passes serviceName and the
        // "MF" tag instead of the File itself.
        FileUtils.openFile(getActivity(),serviceName,"MF");
    }

    @Override
    public void onErrorCode(int errorCode) {
        // errorCode is used as a page index: the pager scrolls to it and showItemTitle sets the
        // title and arrows for it. For example, 3 moves to the fourth entry of the current tab's
        // list.
        viewPager.setCurrentItem(errorCode,true);
        showItemTitle(errorCode);
    }

    @Override
    public void onClick(View v) {
        // An id outside the six tabs leaves selectedTab unchanged, yet the colours and adapters
        // are still rebuilt below.
        switch (v.getId()){
            case R.id.llImagesBottomTabMf :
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
        // Colours come first so typeLabel shows the new tab's name; then showData swaps the pager
        // and thumbnails to the new list, starting again at page 0.
        updateTabColors();
        Log.d("onClick: ","Called from Tabs");
        showData(mfData);
    }

    /**
     * Rebuilds both the banner ViewPager and the thumbnail RecyclerView for selectedTab. The tab
     * comes from the field and the data from the parameter, which every caller passes as mfData.
     */
    private void showData(MF mcsBaseMFData) {

        // This is called before the new adapters exist; it only touches bannerTitle and the
        // arrows, which the switch below may set again.
        showItemTitle(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL, false);

        // A new horizontal layout manager and animator are attached on every call, because each
        // tab switch reruns this method.
        thumbRecycler.setLayoutManager(layoutManager);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        thumbRecycler.setItemAnimator(defaultItemAnimator);

     // Fresh adapters on each call drop the previous tab's items and return the pager to its first
     // page; both adapters also receive selectedTab.
     mediaAdapter = new BannerPagerAdapter(getActivity(),"MF",this,selectedTab);
     viewPager.setAdapter(mediaAdapter);
     thumbAdapter =  new MediaSliderAdapter(getActivity(),"MF",this,selectedTab);
     thumbRecycler.setAdapter(thumbAdapter);

     switch (selectedTab){
         case 0:
             if(mcsBaseMFData.getIMAGE().size()>0){
                 mediaAdapter.setImages(mcsBaseMFData.getIMAGE());
                 thumbAdapter.setImages(mcsBaseMFData.getIMAGE());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 // This gives the same result as updateArrows(0, size): more than one item shows
                 // only the right arrow, and a single item hides both.
                 if (mcsBaseMFData.getIMAGE().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }

             }else {
                 // An empty list hides the whole scroll block and shows emptyLabel, while the new
                 // adapters stay without data.
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }

             break;
         // Cases 1 to 5 repeat case 0 with the matching MF list and adapter setter.
         case 1:
             if(mcsBaseMFData.getVIDEO().size()>0){
                 mediaAdapter.setVideos(mcsBaseMFData.getVIDEO());
                 thumbAdapter.setVideos(mcsBaseMFData.getVIDEO());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 if (mcsBaseMFData.getVIDEO().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }
             }else {
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }
             break;
         case 2:
             if(mcsBaseMFData.getQUTOES().size()>0){
                 mediaAdapter.setQuotes(mcsBaseMFData.getQUTOES());
                 thumbAdapter.setQuotes(mcsBaseMFData.getQUTOES());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 if (mcsBaseMFData.getQUTOES().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }
             }else {
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }
             break;
         case 3:
             if(mcsBaseMFData.getIMPDAY().size()>0){
                 mediaAdapter.setImpDays(mcsBaseMFData.getIMPDAY());
                 thumbAdapter.setImpDays(mcsBaseMFData.getIMPDAY());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 if (mcsBaseMFData.getIMPDAY().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }
             }else {
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }
             break;
         case 4:
             if(mcsBaseMFData.getFESTIVE().size()>0){
                 mediaAdapter.setFestives(mcsBaseMFData.getFESTIVE());
                 thumbAdapter.setFestives(mcsBaseMFData.getFESTIVE());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 if (mcsBaseMFData.getFESTIVE().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }
             }else {
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }
             break;
         case 5:
             if(mcsBaseMFData.getOTHER().size()>0){
                 mediaAdapter.setOthers(mcsBaseMFData.getOTHER());
                 thumbAdapter.setOthers(mcsBaseMFData.getOTHER());
                 scrollLayout.setVisibility(View.VISIBLE);
                 emptyLabel.setVisibility(View.GONE);
                 if (mcsBaseMFData.getOTHER().size()>1){
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.VISIBLE);
                 }else {
                     leftArrow.setVisibility(View.INVISIBLE);
                     rightArrow.setVisibility(View.INVISIBLE);
                 }
             }else {
                 scrollLayout.setVisibility(View.GONE);
                 emptyLabel.setVisibility(View.VISIBLE);
             }
             break;
     }

    }

    @Override
    public void onImageReceived(IMAGE image_data) {

    }
}
