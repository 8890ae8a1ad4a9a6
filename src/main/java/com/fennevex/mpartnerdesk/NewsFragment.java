/*
 * Shows server-supplied news HTML in a WebView. On the first onCreateView it inflates and caches
 * the layout, shows the action bar, unlocks the drawer, logs an analytics event and sends a
 * "getNews" request with the stored session id. The reply arrives in onResult with type "news" and
 * is loaded into the WebView. A reused view skips the request, so the page shown earlier stays.
 */
package com.fennevex.mpartnerdesk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

public class NewsFragment extends BaseAppFragment
{
	View rootView;

	ArrayList<NameValuePair> params;
	HttpRequestTask task;
    BaseAppFragment host;
	private WebView news;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null) {
			AppUtils2.setCurrentLabel("news");
			rootView = inflater.inflate(R.layout.activity_news, container, false);
			news = rootView.findViewById(R.id.webview);
            host=this;
            final androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getHostActivity()).getSupportActionBar();
            actionBar.show();
            NavigationActivity.unlockDrawer();
            actionBar.setDisplayHomeAsUpEnabled(true);
            AppUtils.logEvent(getHostActivity(), getHostActivity().getString(R.string.fb_news));
			task = new HttpRequestTask();
			task.setUrl(AppUtils2.mobApp4Url);
			task.setContext(getHostActivity());
			task.setType("news");
			task.setListener(host);
			params = new ArrayList<>();
			params.add(new BasicNameValuePair("cmdAction", "getNews"));
			params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getHostActivity())));
			task.setParams(params);
			task.execute("");

		} else {
			// Detaches the cached view from its old parent so the caller can attach it again.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onResult(String res, String type) throws Exception {
		switch (type) {
			case "news":
				// The response is a raw HTML string, and relative links in it resolve against the
				// base URL given here.
				news.loadDataWithBaseURL( "app:htmlPage24", res, "text/html" , "utf-8", null);
				break;
		}
	}

	@Override
	public void onStatus(int status) {
	}
}
