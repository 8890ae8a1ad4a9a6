/*
 * Shows the partner's business-planning figures in a colored grid, loaded when the fragment
 * becomes visible to the user. setUserVisibleHint() calls fetchBusinessPlanning() while beans is
 * empty, and the HttpRequestTask reports back to this fragment. onResult() parses the reply with
 * Gson into beans and hands it, with one color per bean, to PartnerBizAdapter. The inline progress
 * bar is shown before the request and hidden in onStatus() or onResult().
 */
package com.fennevex.mpartnerdesk.partner;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.PartnerBizBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.partner.adapter.PartnerBizAdapter;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerBizFragment extends BaseAppFragment {

    private ProgressBar progressBar;
    private GridView gridView;
    List<PartnerBizBean> beans;

    /**
     * Runs from onCreateView(), so progressBar, gridView and beans exist before
     * setUserVisibleHint() can reach them. Html.fromHtml renders the markup held in the note
     * string.
     */
    private void initViews(View v) throws ParseException {
        gridView = v.findViewById(R.id.partnerProGridView);
        progressBar = v.findViewById(R.id.progressPartnerBiz);
        TextView busiPlanNoteString = v.findViewById(R.id.busiPlanNoteString);
        String strHTML = getString(R.string.businessPlanNoteString);
        busiPlanNoteString.setText(Html.fromHtml(strHTML));
        // Starts empty so the first visible call in setUserVisibleHint() triggers a fetch; a parsed response
        // replaces it.
        beans = new ArrayList<>();
    }

    private ArrayList<NameValuePair> buildRequestParams() {
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("cmdAction", "getBusinessPlanning"));
        pairs.add(new BasicNameValuePair("recentPurEmp", AppUtils2.getDefaultString("recentPurEmp", getActivity())));
        return pairs;
    }

    private void fetchBusinessPlanning() {
        HttpRequestTask task = new HttpRequestTask();
        task.setContext(getActivity());
        task.setListener(this);
        // The task's own progress display is turned off, and the inline progressBar shows the wait
        // instead.
        task.setShowProgress(false);
        task.setUrl(AppUtils2.mobApp4Url);
        task.setParams(buildRequestParams());
        // Must match the case label in onResult(), or the reply is ignored.
        task.setType("getBusinessPlanning");
        progressBar.setVisibility(View.VISIBLE);
        task.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner_biz, container, false);
        try {
            initViews(view);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onStatus(int responseCode) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // getView() is null before onCreateView(), when beans does not exist yet. A reply holding
        // an empty BusinessPlanning array leaves beans empty, so the next time the fragment is
        // shown it fetches again.
        if (getView() != null && visible) {
            if (beans.size() == 0)
                fetchBusinessPlanning();
        }
    }

    private void parseBusinessPlanning(JSONArray jo) throws JSONException {
        // Only the first object of the reply is read. An empty outer array makes getJSONObject
        // throw a JSONException, which propagates out of onResult().
        JSONObject jsonObject = jo.getJSONObject(0);
        JSONArray ja = jsonObject.getJSONArray("BusinessPlanning");
        Gson gson = new Gson();
        Type type = new PartnerBizListToken(this).getType();
        beans = gson.fromJson(ja.toString(), type);
        populateGrid(beans);
    }

    private void populateGrid(List<PartnerBizBean> beans) {
        // Colors are taken from the resource array in order, and random ones fill the rest: with 5
        // colors and 7 beans, cells 5 and 6 get random colors. The list always matches beans in
        // length, because the adapter indexes it by position.
        int[] colors = getActivity().getResources().getIntArray(R.array.partner_biz_colors);
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (i >= colors.length)
                list.add(AppUtils.randomColor());
            else
                list.add(colors[i]);
        }
        PartnerBizAdapter adapter = new PartnerBizAdapter(getActivity(), beans, list);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onResult(String response, String tag) throws Exception {
        switch (tag) {
            case "getBusinessPlanning":
                progressBar.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(response);
                parseBusinessPlanning(jsonArray);
                break;
        }
    }

}
