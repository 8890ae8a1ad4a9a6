/*
 * Runs the CRM area: a drawer menu, a custom action bar with back, plus and bell buttons, and one
 * container (crm_flDrawer) where screens are shown as fragments. openScreen picks a screen by
 * index, trims the back stack to its first entry and adds the new screen on top with pushFragment.
 * showFragment swaps the container without recording history. onBackPressed reads the fragment now
 * in the container and the shared AppUtils2 flags to decide where back goes. A periodic refresh
 * starts in onResume and is cancelled in onPause, and fetchNotificationCount asks the server for
 * the alert count, with AlertScreenFragment receiving the reply.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DrawerMenuAdapter;
import com.fennevex.mpartnerdesk.common.ActionItem;
import com.fennevex.mpartnerdesk.common.ActionPopupMenu;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.fennevex.mpartnerdesk.crm.alert.AlertListFragment;
import com.fennevex.mpartnerdesk.crm.alert.AlertScreenFragment;
import com.fennevex.mpartnerdesk.crm.alert.ProjectWebFragment;
import com.fennevex.mpartnerdesk.crm.dialog.EditTaskNotifyFragment;
import com.fennevex.mpartnerdesk.crm.dialog.SavedTaskNotifyFragment;
import com.fennevex.mpartnerdesk.crm.lead.ViewLeadFragment;
import com.fennevex.mpartnerdesk.crm.opportunity.OpportunityListFragment;
import com.fennevex.mpartnerdesk.crm.task.ViewTaskScreen;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("Recycle")
public class CrmMainActivity extends AppCompatActivity
		implements View.OnClickListener{

	/**
	 * Drawer group titles, in the order the adapter shows them; filled by buildMenuData.
	 */
	List<String> parentMenuTitles;
	/**
	 * Child rows per group title; every title in parentMenuTitles has an entry, most of them empty
	 * lists.
	 */
	HashMap<String, List<String>> childMenuItems;
	public String lastMessage;
	public ExpandableListView drawerListView;
	private ActionBarDrawerToggle drawerToggle;
	private TextView investorNameView;
	DrawerMenuAdapter drawerAdapter;
	LinearLayout drawerMenuLayout;
	public static Boolean isReloading = false;
	public static String currentTag = "";
	/**
	 * Static and set in onCreate; showFragment, pushFragment and clearBackStack all rely on it, so
	 * they must not run before onCreate.
	 */
	public static FragmentManager fragmentManager;
	/**
	 * Static, so back handling and openScreen reach the drawer of the most recently created CRM
	 * activity.
	 */
	static DrawerLayout drawerLayout;
	Handler handler;
	Runnable refreshRunnable;
	int selectedPosition;
	 NetworkChecker networkChecker;
	 /**
	  * Created lazily by fetchNotificationCount and kept, so each count request reports to the
	  * same listener.
	  */
	 AlertScreenFragment notificationCallback;
	/**
	 * 600000 ms is ten minutes.
	 */
	private final int refreshIntervalMs=600000;
	ActionPopupMenu plusMenu = null;
	public TextView alertCountView;
	AlertDialog dialog ;
	
	public CrmMainActivity() {
		  // Built here rather than in onCreate so startRefresh can use it whenever onResume runs;
		  // selectedPosition starts at -1.
		  refreshRunnable = new PeriodicRefreshTask(this);
		  selectedPosition = -1;

	}
	
	final void clearBackStack() {

		// Pops every back stack entry above the first one
		for (int i = 1; i < fragmentManager.getBackStackEntryCount(); i++) {
			fragmentManager.popBackStack();
		}

	}

	/**
	 * Sends the unread-count request in the background with no progress shown; the reply reaches
	 * notificationCallback tagged with NotificationCountAction so it can be told apart from other
	 * calls.
	 */
	public void fetchNotificationCount() {

		if (notificationCallback==null)
		{
		 notificationCallback=new AlertScreenFragment(this);
		}
		
		// Partners are identified by brCode; when loginfor is "PE" the meCode is sent instead.
		String participantCode = AppUtils2.getDefaultString("brCode",this);
		if (AppUtils2.getDefaultString("loginfor",this).equals("PE")) {
			participantCode = AppUtils2.getDefaultString("meCode",this);
		}
		String participantName = AppUtils2.getDefaultString("userName",this);
		HttpRequestTask httpRequestTaskupdatePurpose = new HttpRequestTask();
		httpRequestTaskupdatePurpose.setUrl(AppUtils2.mobApp4Url);
		httpRequestTaskupdatePurpose.setContext(this);
		httpRequestTaskupdatePurpose.setListener(notificationCallback);
		httpRequestTaskupdatePurpose.setShowProgress(false);
		httpRequestTaskupdatePurpose.setType(AlertScreenFragment.NotificationCountAction);
		ArrayList<NameValuePair> listPurposeParams = new ArrayList<NameValuePair>();
		listPurposeParams.add(new BasicNameValuePair("cmdAction","getPdeskNotificationCount"));
		// Fixed project id and name, the same pair openScreen passes to ProjectWebFragment.
		listPurposeParams.add(new BasicNameValuePair("projectId","126"));
		listPurposeParams.add(new BasicNameValuePair("projectName","Sample Project"));
		listPurposeParams.add(new BasicNameValuePair("participantCode",participantCode));
		listPurposeParams.add(new BasicNameValuePair("participantName",participantName));
		listPurposeParams.add(new BasicNameValuePair("callFrom","mobile"));
		httpRequestTaskupdatePurpose.setParams(listPurposeParams);
		String[] url = { "" };
		httpRequestTaskupdatePurpose.execute(url);

	}

    @SuppressLint("RtlHardcoded")
    @Override
	public void onBackPressed() {
		
       
        // An open drawer takes the back press first, so no screen changes while the menu is
        // showing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }

		Fragment previous = getSupportFragmentManager().findFragmentById(R.id.crm_flDrawer);
		if (previous != null
				&& previous.getClass().equals(CrmHomeFragment.class) ) {
			// Back on the home screen asks for confirmation; the "Exit" type goes to
			// LogoutListener if the user taps Yes.
			showConfirmDialog("Exit", getString(R.string.exitMsg));
		} else if (previous != null
				&& previous.getClass().equals(MeetingDisplayFragment.class)) {
			// While AppUtils2.refreshing is set, back from a meeting's display jumps straight to
			// home without keeping history. Otherwise the stack is trimmed and the meeting list is
			// pushed.
			if (AppUtils2.refreshing) {
				showFragment(new CrmHomeFragment(), "HomeScreen");
			} else {
				clearBackStack();
				pushFragment((Fragment) new ViewMeetingFragment(),
						"viewMeeting");
			}

		} else if (previous != null
				&& (previous.getClass().equals(
						SavedTaskNotifyFragment.class) 
						|| previous.getClass().equals(EditTaskNotifyFragment.class))) {
			if (AppUtils2.refreshing) {
				showFragment(new CrmHomeFragment(), "HomeScreen");
			} else {
				clearBackStack();
			pushFragment((Fragment) new ViewTaskScreen(), "viewTask");
			}
		} else if (previous != null
				&& previous.getClass().equals(
						ProjectWebFragment.class)) {
			// A project page first walks back through its own web history; only when none is left
			// does the activity pop the fragment.
			if (ProjectWebFragment.webView.canGoBack()) {
				ProjectWebFragment.webView.goBack();
			}
			else
			{
				super.onBackPressed();
			}
			
		}
		 else if (AppUtils2.syncing) {
				showFragment(new CrmHomeFragment(), "HomeScreen");
				AppUtils2.syncing=false;
			} 
		else {
			super.onBackPressed();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		NotificationHelper.hideKeyboard(this);
		try {
			switch (v.getId()) {

			case R.id.imageViewBell:
				if (new NetworkChecker(this).isConnected()) {
					openScreen(7);
					// Alerts are fetched again only when the badge showed a count; the badge is
					// then hidden either way.
					if (alertCountView.getVisibility() == View.VISIBLE) {
						new AlertListFragment().fetchAlerts(this);
					}
					alertCountView.setVisibility(View.INVISIBLE);
				} else {
					AppUtils2.showAlert( getString(R.string.internet_error),this);
				}
				break;
			case R.id.imageViewGoBack:
				onBackPressed();
				break;
			// The popup holds Meeting, Task and Lead items added in onCreate.
			case R.id.imageViewPlus:
				plusMenu.show(v);
				break;
			default:

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@SuppressLint({ "RtlHardcoded", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm);
		fragmentManager = getSupportFragmentManager();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		View mCustomView = getLayoutInflater().inflate(
				R.layout.crmactionbar_layout, null);
		ImageView goBackView = (ImageView) mCustomView
				.findViewById(R.id.imageViewGoBack);
		ImageView plusView = (ImageView) mCustomView
				.findViewById(R.id.imageViewPlus);
		ImageView bell = (ImageView) mCustomView
				.findViewById(R.id.imageViewBell);
		alertCountView = mCustomView.findViewById(R.id.txtalertcount);
		networkChecker = new NetworkChecker(this);

		bell.setOnClickListener(this);
		plusView.setOnClickListener(this);
		goBackView.setOnClickListener(this);
int deviceWidth;
		 // Below API 10 the display width comes from the old getWidth call; newer versions read
		 // widthPixels from DisplayMetrics. The width sizes the plus popup.
		 if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
			 deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
					 }
				else
				{
					
					
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					 deviceWidth = displaymetrics.widthPixels;
					
				}
		plusMenu=new ActionPopupMenu(getApplicationContext(),1,deviceWidth);
		
		Toolbar toolbar = findViewById(R.id.crm_toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(mCustomView, lp);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.menubutton);
		
		investorNameView = findViewById(R.id.crm_investerName);
		String investerName= AppUtils2.getDefaultString("userName",getApplicationContext());
		investorNameView.setText(investerName);
		
		drawerListView = findViewById(R.id.crm_lvDrawer);
		investorNameView = findViewById(R.id.crm_investerName);
		drawerLayout = findViewById(R.id.crm_drawer_layout);
		drawerMenuLayout = findViewById(R.id.crm_linearDrawerMenu);
		// Must run before the adapter is built, since the adapter is given the two collections
		// this fills.
		buildMenuData();

		drawerAdapter = new DrawerMenuAdapter(this, parentMenuTitles,
				childMenuItems);
		drawerAdapter.setHideLastGroup(true);
		drawerListView.setAdapter(drawerAdapter);
		drawerListView
				.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
		drawerListView.setOnChildClickListener(new MenuChildClickListener(this));
		drawerListView.setOnGroupClickListener(new MenuGroupClickListener(this));
		// Opening or closing the drawer is routed through this toggle, which also handles the home
		// button in onOptionsItemSelected.
		drawerToggle = new CrmDrawerToggle(this, this, drawerLayout,
				R.drawable.drawer, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		
		// Ids 1, 2 and 3 are what AddActionListener receives when an item is tapped.
		ActionItem nextItem = new ActionItem(1, "Meeting", getResources().getDrawable(R.drawable.meeting_submenu));
		ActionItem prevItem = new ActionItem(2, "Task", getResources().getDrawable(R.drawable.task_submenu));
		ActionItem labelItem = new ActionItem(3, "Lead", getResources().getDrawable(R.drawable.lead_submenu));
		 

		
		plusMenu.addActionItem(nextItem);
		plusMenu.addActionItem(prevItem);
		plusMenu.addActionItem(labelItem);

		plusMenu.setOnActionItemClickListener(new AddActionListener(this));
		
		if (drawerLayout.isDrawerOpen(drawerMenuLayout)) {
			drawerLayout.closeDrawer(drawerMenuLayout);
        } 
		// A CRM made again from saved state (after a rotation) gets its screens back from the
		// fragment manager, so home is opened only on a fresh start.
		if (savedInstanceState == null) {
			CrmHomeFragment fragment = new CrmHomeFragment();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.objanimationin, R.anim.objanimationout, 0, 0);
			// Home is replaced in, not added, and is the first back stack entry, the one
			// clearBackStack leaves in place.
			ft.replace(R.id.crm_flDrawer, fragment, "crmHome");
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack("crmHome");
			ft.commit();
		}
		// Created last in onCreate but before onResume, which calls startRefresh, so stopRefresh
		// always has a handler to cancel on.
		handler = new Handler();
	}

	
	@Override
	  protected void onDestroy() {

		Log.e("onDestroy", "onDestroy CrmMainActivity");
			// Attached fragments are destroyed by the framework as part of super.onDestroy().
		super.onDestroy();
	  }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home/up press to open or close the drawer; other items go to the
		// default handling.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		stopRefresh();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sets the drawer icon to match the drawer state once the view state has been restored.
		drawerToggle.syncState();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Every fragment in the manager receives the permission result, not only the one that
		// asked, so each fragment must check requestCode itself.
		List<Fragment> fragments = getSupportFragmentManager().getFragments(); 
		if(fragments!=null){
		for(Fragment fragment: fragments){
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}  
		} 
	}
	

	@Override
	public void onResume() {
		// The flag is reset before the refresh restarts each time the activity returns to the
		// front.
		AppUtils2.cachedFlag = false;
		super.onResume();
		startRefresh();
		// Restores the label stored in lastMessage.
		AppUtils2.setCurrentLabel(lastMessage);
	}
	
	@Override
	  protected void onStop() {
	      Log.e("onStop", "onStop CrmMainActivity");
	      super.onStop();
	  }

	/**
	 * Needs CrmParentList to have at least seven entries: indices 0 to 5 get empty child lists and
	 * index 6 gets the six settings rows. A shorter array throws IndexOutOfBoundsException.
	 */
	public void buildMenuData() {

		parentMenuTitles = new ArrayList<String>();
		childMenuItems = new HashMap<String, List<String>>();

		TypedArray parentList = getResources().obtainTypedArray(
				R.array.CrmParentList);
		for (int i = 0; i < parentList.length(); i++) {
			parentMenuTitles.add(parentList.getText(i).toString());

		}
		// A TypedArray must be recycled once read.
		parentList.recycle();

		/* Structure the Child List Items */

		childMenuItems.put(parentMenuTitles.get(0), new ArrayList<String>());
		childMenuItems.put(parentMenuTitles.get(1), new ArrayList<String>());
		childMenuItems.put(parentMenuTitles.get(2), new ArrayList<String>());
		childMenuItems.put(parentMenuTitles.get(3), new ArrayList<String>());
		childMenuItems.put(parentMenuTitles.get(4), new ArrayList<String>());
		childMenuItems.put(parentMenuTitles.get(5), new ArrayList<String>());

		List<String> Item5 = new ArrayList<String>();
		Item5.add(getString(R.string.child_menu_notification));
		Item5.add(getString(R.string.child_menu_logout));
		Item5.add(getString(R.string.child_menu_Exit));
		Item5.add(getString(R.string.child_menu_About));
		Item5.add(getString(R.string.child_menu_Sync));
		Item5.add(getString(R.string.child_menu_Help));
		childMenuItems.put(parentMenuTitles.get(6), Item5);
		
		
	}

	void startRefresh() {

		// Runs the task at once on the calling thread instead of posting it.
		refreshRunnable.run();

	}

	void stopRefresh() {
		// Cancels only posts of refreshRunnable still waiting on this handler; a run already in
		// progress is not stopped.
		handler.removeCallbacks(refreshRunnable);
	}

	/**
	 * Index map: 0 home, 1 meetings, 2 tasks, 3 leads built with 5, 4 opportunities, 5 leave to
	 * NavigationActivity, 6 leads built with 1, 7 project web page. Other values do nothing.
	 * Choosing the screen already shown builds nothing, so the drawer stays open and the stack is
	 * left alone.
	 */
	public void openScreen(int i) {
		// Any screen opened from here clears the refreshing flag, so a later back press from a
		// meeting or task notice follows the non-refresh path.
		AppUtils2.refreshing = false;
		BaseAppFragment fragment = null;
		switch (i) {
		case 0:
			if (!isCurrentFragment(CrmHomeFragment.class)) {
				fragment = new CrmHomeFragment();
				currentTag = "crmHome";
			}
			break;

		case 1:
			if (!isCurrentFragment(ViewMeetingFragment.class)) {
				fragment = new ViewMeetingFragment();
				currentTag = "viewMeet";
			}
			break;
		case 2:
			if (!isCurrentFragment(ViewTaskScreen.class)) {
				fragment = new ViewTaskScreen();
				currentTag = "taskView";
			}
			break;
		case 3:
			if (!isCurrentFragment(ViewLeadFragment.class)) {
				fragment = new ViewLeadFragment(5);
				currentTag = "viewLead";
			}
			break;
		case 4:
			if (!isCurrentFragment(OpportunityListFragment.class)) {
				fragment = new OpportunityListFragment();
				currentTag = "viewOpportunity";
			}
			break;
		case 5:
			AppUtils2.setCurrentLabel("deshboard");
			// Finishing before starting NavigationActivity with CLEAR_TOP removes the CRM screen
			// from the task, so back from the dashboard does not return here.
			finish();

			startActivity(new Intent(this, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			overridePendingTransition(R.anim.flip_horizontal_in,
                    R.anim.flip_horizontal_out);

			break;
		case 6:
			// Cases 3 and 6 both check ViewLeadFragment, so while a lead screen is showing, either
			// index leaves it as it is, whatever number it was built with.
			if (!isCurrentFragment(ViewLeadFragment.class)) {
				fragment = new ViewLeadFragment(1);
				currentTag = "viewLead";
			}
			break;
		case 7:
			if (!isCurrentFragment(ProjectWebFragment.class)) {
				fragment = new ProjectWebFragment("126", "Sample Project");
				currentTag = "viewAlert";
			}
			break;
			

		default:
			break;
		}

		if (fragment != null) {
			drawerLayout.closeDrawer(drawerMenuLayout);
			clearBackStack();
			pushFragment((Fragment) fragment, currentTag);

		}

	}

	/**
	 * Replaces whatever is in the container and records no back stack entry, so back from the
	 * result does not undo this swap.
	 */
	public void showFragment(BaseAppFragment fragment, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.crm_flDrawer, fragment, tag);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();

	}

	/**
	 * Adds the fragment on top of the current one, which stays in the container underneath. The
	 * unnamed back stack entry lets back pop just this screen.
	 */
	public void pushFragment(Fragment fragment, String tag) {

		FragmentTransaction ft = fragmentManager
				.beginTransaction();
		ft.setCustomAnimations(R.anim.objanimationin, 0, 0, 0);
		ft.add(R.id.crm_flDrawer, fragment, tag);
		ft.addToBackStack((String) null);
		ft.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
		ft.commit();
	}

	/**
	 * Opens a screen reached from another one (a task's detail or edit form) over it, so back
	 * returns to the screen that opened it.
	 */
	public void loadFragment(Fragment fragment, String tag) {
		pushFragment(fragment, tag);
	}

	/**
	 * Compares the exact runtime class of the fragment now in the container with the given Class
	 * object, so a subclass never counts as a match; an empty container gives false.
	 */
	private boolean isCurrentFragment(Object obj) {
		Fragment previous = getSupportFragmentManager().findFragmentById(R.id.crm_flDrawer);
		if (previous != null && previous.getClass().equals(obj))
			return true;
		else
			return false;

	}

	@SuppressLint("NewApi")
	public void showMessage(String message) {

		// Posting to the UI thread lets this be called from a background callback, such as an HTTP
		// reply.
		BadgeUpdateTask runnable = new BadgeUpdateTask(this, message);
		runOnUiThread(runnable);

	}

	public void showConfirmDialog(String type, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_title);
		builder.setMessage(msg)
			   .setCancelable(true)
			   .setPositiveButton("Yes", new LogoutListener(this,type))
			   .setNegativeButton("No", new DismissListener(this));

		// The dialog is kept in a field so the listeners can reach it through this activity.
		dialog = builder.create();
		dialog.show();
	}

}
