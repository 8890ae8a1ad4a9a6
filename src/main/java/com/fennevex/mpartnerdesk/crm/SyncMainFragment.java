/*
 * Builds a sync screen as a two-tab host, with one tab for SynchroniseFragment and one for
 * CrmSyncFragment. onCreateView creates the host, adds both tabs with custom indicators and
 * colours them. It then installs a TabChangeListener and picks the starting tab from the class
 * name of the foreground task's top activity. highlightCurrentTab is static and works on any
 * TabHost. The status and result callbacks are empty.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;

public class SyncMainFragment  extends BaseAppFragment {
	/**
	 * Created in code rather than inflated, and returned as the fragment's root view.
	 */
	FragmentTabHost tabHost;

    /**
     * Ends up holding the label of the last indicator built, because createTabIndicator overwrites
     * it.
     */
    private TextView tabInfoLabel;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Screen tags are set again on every view creation.
		CrmUtils.currentScreenTag = "SyncMainFragment";
		AppUtils2.setCurrentLabel("SyncMainFragment");

        tabHost = new FragmentTabHost(getActivity());
        // setup must run before any addTab call; tab fragments go to the child fragment manager,
        // so they belong to this fragment.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.layout.sync_tabview);

        tabInfoLabel = getActivity().findViewById(R.id.tabSchemeinfo);

        Bundle arg1 = new Bundle();
        arg1.putInt("Arg for Frag1", 1);
        // Index 0, labelled Partner Desk, shows SynchroniseFragment with the int 1 under key Arg
        // for Frag1.
        tabHost.addTab(tabHost.newTabSpec("Tab1").setIndicator(createTabIndicator(tabHost.getContext(), "Partner Desk")), SynchroniseFragment.class, arg1);
        Bundle arg2 = new Bundle();
        arg2.putInt("Arg for Frag2", 2);
        // Index 1, labelled CRM, shows CrmSyncFragment with the int 2; setCurrentTab below relies
        // on these indices.
        tabHost.addTab(tabHost.newTabSpec("Tab2").setIndicator(createTabIndicator(tabHost.getContext(), "CRM")), CrmSyncFragment.class, arg2);
        
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
        // The top activity's class name decides the starting tab.
        final ComponentName cn = foregroundTaskInfo.topActivity;

        // Colours are first applied to the initial tab. The listener is attached before
        // setCurrentTab, so it is told if the host then moves to the CRM tab.
        highlightCurrentTab(tabHost);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // This is a substring test: any top activity whose class name contains CrmMainActivity
        // opens the CRM tab at index 1, and anything else opens index 0.
        if (cn.getClassName().contains("CrmMainActivity")) {
            tabHost.setCurrentTab(1);
        }
        else{
            tabHost.setCurrentTab(0);
        }
		// The host itself becomes the fragment's view.
		return tabHost;
	}

    //below method is to show custom tab
    @SuppressLint("InflateParams") private View createTabIndicator(Context context, String tabText) {
        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with a null parent leaves layout params unset, which is why the lint check is
        // suppressed; the tab widget supplies params when it adds the indicator.
        View tabIndicator = li.inflate(R.layout.sync_tablayout, null);
        // Each call rebinds tabInfoLabel, so after both tabs are built it points at the CRM label.
        tabInfoLabel = tabIndicator.findViewById(R.id.tabSchemeinfo);
        tabInfoLabel.setText(tabText);
        return tabIndicator;
    }

    /**
     * Resets every tab to grey with black text, then paints the current tab blue with white text.
     * Each indicator must contain a TextView with id tabSchemeinfo for the cast to work.
     */
    public static void highlightCurrentTab(TabHost host) {
        for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
            host.getTabWidget().getChildAt(i).setBackgroundResource(R.color.lightgrey); // unselected
            ((TextView) host.getTabWidget().getChildAt(i).findViewById(R.id.tabSchemeinfo)).setTextColor(Color.BLACK);
        }
        host.getTabWidget().getChildAt(host.getCurrentTab()).setBackgroundResource(R.color.bluecolor); // selected
        ((TextView) host.getTabWidget().getChildAt(host.getCurrentTab()).findViewById(R.id.tabSchemeinfo)).setTextColor(Color.WHITE);
    }

    /**
     * Status and result callbacks from the base fragment do nothing on this screen.
     */
    @Override
	public void onStatus(int errCode) {
	}

	@Override
	public void onResult(String errCode, String errText) throws Exception {
	}
}
