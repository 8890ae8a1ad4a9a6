/*
 * Shows eMagazine issues in a ViewPager, with a horizontal thumbnail RecyclerView and
 * previous/next arrows. onViewCreated binds the views, wires the listeners and both adapters, then
 * sends a "getNewsLetterData" request through HttpRequestTask with this fragment as listener.
 * onResult turns the reply into an EmagazineResponseBean with Gson and gives the same issue list
 * and thumbnail URL to both adapters; when there are no issues, it hides the content and shows the
 * empty-state text. onCodeReceived jumps to an issue and onClientsReceived opens
 * PartnerListDialogFragment. Both the jump and the page listener read magazineResponse, which
 * stays null until onResult succeeds, and arrow visibility is recomputed only in onCodeReceived
 * and onResult.
 */
package com.fennevex.mpartnerdesk.magazine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.download.ClientListListener;
import com.fennevex.mpartnerdesk.festive.adapter.EmagazinePagerAdapter;
import com.fennevex.mpartnerdesk.festive.adapter.MagazineThumbAdapter;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.EmagazineResponseBean;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineFragment extends BaseAppFragment implements ClientListListener {

    /**
     * Package-private because the page-change and arrow listeners in this package read the pager,
     * the response and the title directly.
     */
    ViewPager magazinePager;
    EmagazineResponseBean magazineResponse;

    private ScrollView scrollView;
    TextView titleText;
    private TextView noMagazinesText;
    private ImageView prevButton;
    private ImageView nextButton;
    private RecyclerView thumbnailList;
    private MagazineThumbAdapter thumbnailAdapter;
    private EmagazinePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("eMagazine");
        return inflater.inflate(R.layout.activity_emagazines, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils2.setCurrentLabel("eMagazine");
        // Order matters: the listeners and adapters need the bound views, and the request runs
        // last so the adapters exist when onResult fills them.
        bindViews(view);
        setupListeners();
        loadMagazines();
    }

    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scrollViewEmagazine);
        titleText = view.findViewById(R.id.eMagazineTitle);
        noMagazinesText = view.findViewById(R.id.noMagazinesTextView);
        prevButton = view.findViewById(R.id.prevMagazineImage);
        nextButton = view.findViewById(R.id.nextMagazineImage);
        thumbnailList = view.findViewById(R.id.eMagazineRecyclerView);
        magazinePager = view.findViewById(R.id.eMagazineViewPager);
        // Gap between pages, in pixels.
        magazinePager.setPageMargin(15);
    }

    private void setupListeners() {
        magazinePager.setOnPageChangeListener(new MagazinePageChangeListener(this));

        prevButton.setOnClickListener(new PreviousPageClickListener(this));
        nextButton.setOnClickListener(new NextPageClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        thumbnailAdapter = new MagazineThumbAdapter(getActivity(), this);
        thumbnailList.setAdapter(thumbnailAdapter);
        pagerAdapter = new EmagazinePagerAdapter(getActivity(), this);
        magazinePager.setAdapter(pagerAdapter);
    }

    @Override
    public void onStatus(int status) {
    }

    private void loadMagazines() {
        HttpRequestTask httpRequestTask = new HttpRequestTask();
        httpRequestTask.setUrl(AppUtils2.mobApp4Url);
        httpRequestTask.setContext(getActivity());
        // onResult checks this type string before parsing the reply.
        httpRequestTask.setType("getNewsLetterData");
        httpRequestTask.setListener(this);
        httpRequestTask.setShowProgress(true);
        httpRequestTask.setParams(buildRequestParams());
        // Runs asynchronously; the reply arrives in onResult.
        httpRequestTask.execute("");
    }

    private ArrayList<NameValuePair> buildRequestParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNewsLetterData"));
        return params;
    }

    @Override
    public void onCodeReceived(int index) {
        magazinePager.setCurrentItem(index, true);

        // The title is set only for an index inside the issue array, but the arrows are updated
        // for any index.
        if (magazineResponse.getNEWS().getIMAGE().length > index) {
            titleText.setText(magazineResponse.getNEWS().getIMAGE()[index].getMonth());
        }
        int totalImages = magazineResponse.getNEWS().getIMAGE().length;
        updateArrows(index, totalImages);
    }

    @Override
    public void onResult(String requestInfo, String requestType) throws Exception {
        if (requestType.equals("getNewsLetterData") && requestInfo != null) {
            try {
                // Malformed JSON lands in the catch below, which only prints the stack trace and
                // leaves the views unchanged.
                JSONObject result = new JSONObject(requestInfo);
                Gson gson = new Gson();
                Type type = new MagazineTypeToken(this).getType();
                magazineResponse = (EmagazineResponseBean) gson.fromJson(result.toString(), type);
                if (magazineResponse.getNEWS().getIMAGE().length > 0) {
                    // Arrays.asList wraps the array without copying, so both adapters share one
                    // fixed-size list.
                    List<IMAGE> imageItems = Arrays.asList(magazineResponse.getNEWS().getIMAGE());
                    thumbnailAdapter.setItems(imageItems, magazineResponse.getThumbnailurl());
                    pagerAdapter.setIssues(imageItems, magazineResponse.getThumbnailurl());
                    titleText.setText(magazineResponse.getNEWS().getIMAGE()[0].getMonth());
                    // The pager opens on issue 0, so the arrows must match the issue count.
                    updateArrows(0, imageItems.size());
                } else {
                    scrollView.setVisibility(View.GONE);
                    noMagazinesText.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClientsReceived(ArrayList<CLIENT> clients) {
        // The clients go into the dialog's arguments, and the dialog is added under the tag
        // "dialog".
        PartnerListDialogFragment.newInstance(clients).show(getFragmentManager(), "dialog");
    }

    /**
     * With 3 issues, index 0 hides previous and shows next, index 1 shows both, and index 2 shows
     * previous and hides next. An index outside 0 to total - 1 (for example 5 of 3) matches no
     * branch and leaves the arrows as they were.
     */
    private void updateArrows(int index, int total) {
        // The index 0 check comes first, so with a single issue both arrows are hidden there.
        if (index == 0) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(total > 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (index == total - 1) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else if (index > 0 && index < total) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }
}
