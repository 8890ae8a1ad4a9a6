/*
 * Shows a static help list built from two string-array resources. On first inflation it pairs each
 * heading with the content at the same index into a HelpBean list and hands it to a HelpAdapter.
 * The RecyclerView's orientation comes from the device orientation at that moment. Later
 * inflations reuse the kept view, and no requests are made, so the result callbacks do nothing.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.HelpAdapter;
import com.fennevex.mpartnerdesk.bean.HelpBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class HelpFragment extends BaseAppFragment{
    View rootView;
    /**
     * Set on each first inflation of this instance.
     */
    private RecyclerView recyclerView;
    ArrayList<HelpBean>helpItems=new ArrayList<HelpBean>();
    
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {		
    if(rootView==null){	
      AppUtils2.setCurrentLabel("help");
      rootView=inflater.inflate(R.layout.activity_help, container,false);
      recyclerView = rootView.findViewById(R.id.recyclerViewHelp);
      TypedArray headings = getActivity().getResources().obtainTypedArray(R.array.helpHeadingArray);
      TypedArray contents=getActivity().getResources().obtainTypedArray(R.array.helpContentArray);
      // The headings array sets the count, so the contents array needs at least as many entries
      // for index i to pair up.
      for(int i=0;i<headings.length();i++){
    	 HelpBean bean=new HelpBean(headings.getString(i), contents.getString(i));
    	 helpItems.add(bean);
      }
      // Both typed arrays are recycled once read, since they are not used after this loop.
      headings.recycle();
      contents.recycle();
      HelpAdapter adapter=new HelpAdapter(helpItems);
      // Chosen only when the view is first built; a reused rootView keeps this orientation after a
      // rotation.
      int orientationLayout=getLayoutOrientation(getResources().getConfiguration().orientation);
      RecyclerLinear linearManager=new RecyclerLinear(getActivity(),orientationLayout, false);
      recyclerView.setLayoutManager(linearManager);
      recyclerView.setAdapter(adapter);
    }
     else{
			try{
	          ((ViewGroup)rootView.getParent()).removeView(rootView);
	        }catch(Exception e){
	    	e.printStackTrace();
	    	}
	 	}
      // The analytics event is logged on every call, including reuse of the kept view.
      AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_help));
      return rootView;
    }
    
	public static int getLayoutOrientation(int orientation){
		// Portrait gives a vertical list; landscape and any other value give a horizontal one.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return LinearLayoutManager.VERTICAL;
		} else {
			return LinearLayoutManager.HORIZONTAL;
		}
	}	 
	
	@Override
	public void onResult(String result, String TYPE) throws Exception {
		
	}
	@Override
	public void onStatus(int status) {	
	}

}
