/*
 * Shows training content in a JavaScript-enabled WebView, using a URL built once when the view is
 * first created. The view is cached in rootView, and later onCreateView calls only detach it from
 * its old parent. onResult and onStatus change nothing.
 */
package com.fennevex.mpartnerdesk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

public class BasicTrainingVideosFragment extends BaseAppFragment  {

	BaseAppFragment hostFragment;
	View rootView;
	private WebView videoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null) {
			AppUtils2.setCurrentLabel("Basic Training Videos");
			rootView = inflater.inflate(R.layout.fragment_basic_training_videos, container, false); 
			videoView = rootView.findViewById(R.id.webviewBasicTrainingVideos);
			videoView.getSettings().setJavaScriptEnabled(true);
			// Overview mode together with a wide viewport scales the loaded page to fit the screen
			// width.
			videoView.getSettings().setLoadWithOverviewMode(true);
			videoView.getSettings().setUseWideViewPort(true);
			hostFragment = this;
			androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
			actionBar.show();
			// The action bar is shown, the navigation drawer is unlocked and the up button is
			// enabled for this screen.
			NavigationActivity.unlockDrawer();
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The stored NJBRCODE value is appended to AppUtils2.gurukulUrl as the njBrcode
			// parameter.
			String url = AppUtils2.gurukulUrl+"&njBrcode="+AppUtils2.getDefaultString("NJBRCODE", this.getContext());
			String gurUrlWithPeCode="";
			// A stored loginMECode of "0" sends partnerEmployeeCode with an empty value. Any other
			// value, such as "57", is sent as is, giving "...&partnerEmployeeCode=57".
			if("0".equals(AppUtils2.getDefaultString("loginMECode", this.getContext()))){


				gurUrlWithPeCode=url+"&partnerEmployeeCode=";

			}else{
				gurUrlWithPeCode=url+"&partnerEmployeeCode="+AppUtils2.getDefaultString("loginMECode", this.getContext());


			}
			videoView.loadUrl(gurUrlWithPeCode);

			AppUtils.logScreenView(getActivity(), this.getActivity().getString(R.string.fb_basic_training));
		} else {
			// Detaching the cached view lets it be added to a new container; a missing parent
			// makes the cast call throw, and the exception is only logged.
			try {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onResult(String result, String type) throws Exception {
		if(type.equals("Basic Traing Videos")){

		}
	}

	@Override
	public void onStatus(int code) {

	}

}
