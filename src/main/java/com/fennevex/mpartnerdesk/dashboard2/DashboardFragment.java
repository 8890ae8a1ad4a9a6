/*
 * Builds the dashboard screen: a tab strip over a ViewPager of titled pages, a floating action
 * menu with sync, refresh, CRM and browse actions, and two header pickers, one for employee ("View
 * For") and one for currency type. onCreateView builds the views, fills the employee picker from
 * the stored employee list JSON, binds clicks and fills the pager. The static currentPage, which
 * the page listeners keep current, lets each rebuild of the pages return to the last selected tab.
 * Picking an employee sends two HTTP requests, and a "success" result stores the new code and
 * rebuilds the pages. The host activity is cast to NavigationActivity throughout, and its
 * dashboard header is shown on create and resume and hidden on pause, destroy and the sync action.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.BrowseActivity;
import com.fennevex.mpartnerdesk.NavigationActivity;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.Trans;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionButton;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.FillComboDialog;
import com.fennevex.mpartnerdesk.common.HelperScreen;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.crm.CrmMainActivity;
import com.fennevex.mpartnerdesk.crm.SyncMainFragment;
import com.fennevex.mpartnerdesk.adapters.TitledPagerAdapter;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends BaseAppFragment implements View.OnClickListener, FillComboDialog.ItemSelectListener {

    /**
     * Floating menu whose expand and collapse events MenuAlphaListener turns into dimming the
     * overlay; MenuOverlayTouchListener and onActivityResult collapse it.
     */
    FloatingActionsMenu menu;
    FloatingActionButton offlineButton;
    FloatingActionButton refreshButton;
    FloatingActionButton crmButton;
    FloatingActionButton browseButton;

    /**
     * Static, so it outlives this instance; both page listeners write it, reloadPages and
     * TypeComboListener read it, and initViews and onDestroy reset it to 0.
     */
    static int currentPage;
    ViewPager pager;
    TitledPagerAdapter pagerAdapter;

    FillComboDialog viewForCombo;
    /**
     * Code of the employee the pages currently show; it stays empty until the first loadEmployees,
     * which is how that first load knows not to post a second reload.
     */
    String selectedCode = "";

    /**
     * Static, so once a drawer refresh succeeds, later dashboard instances in the same process
     * skip it.
     */
    static boolean navigationInitialized;

    FillComboDialog typeCombo;
    PagerSlidingTabStrip tabStrip;


    /**
     * Uses each currency_array entry's index as its code, so the third entry gets code "2";
     * TypeComboListener parses that code back into an index. The preselection reads
     * AppUtils2.defaultSpinnerIndex, which must be within the array or list.get throws.
     */
    private void setupTypeCombo() {
        final String[] languageArray = getResources().getStringArray(R.array.currency_array);
        ArrayList<FillComboBean> list = new ArrayList<FillComboBean>();
        for (int index = 0; index < languageArray.length; index++) {
            FillComboBean bean = new FillComboBean();
            bean.setCode(String.valueOf(index));
            bean.setName(languageArray[index]);
            list.add(bean);
        }
        typeCombo = new FillComboDialog(getActivity(), "Type", list);
        typeCombo.addSelection(list.get(AppUtils2.defaultSpinnerIndex));
        typeCombo.setItemListener(new TypeComboListener(this));
    }

    /**
     * Expects stored JSON shaped as {"rows":[{"data":[code, name, ...]}, ...]} and matches each
     * row's code against the saved brCode for partner logins or meCode otherwise; the matching row
     * is preselected, written to the header title and stored back.
     */
    private void loadEmployees() {
        String responseJson = AppUtils2.getDefaultString(getString(R.string.employee_list), getActivity());
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseJson);
            ArrayList<FillComboBean> list = new ArrayList<FillComboBean>();
            int selectedPosition = 0;
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            int size = jsonArray.length();
            String savedCode;
            if (AppUtils2.isPartnerLogin(getActivity())) {
                savedCode = AppUtils2.getDefaultString("brCode", getActivity());
            } else {
                savedCode = AppUtils2.getDefaultString("meCode", getActivity());
            }

            for (int index = 0; index < size; index++) {
                JSONArray jsonArray1 = jsonArray.getJSONObject(index).getJSONArray("data");
                FillComboBean bean = new FillComboBean();
                bean.setCode(jsonArray1.getString(0));
                bean.setName(jsonArray1.getString(1));
                // For the matched row, recentPurEmp becomes "-1" when the code is defaultEmployee
                // and there is more than one row, or on a partner login with a single row;
                // otherwise it is the code. For example, a non-partner login with one row equal to
                // defaultEmployee fails both tests and stores the code.
                if (savedCode.equals(bean.getCode())) {
                    if (AppUtils2.getDefaultString("defaultEmployee", getActivity()).equals(bean.getCode()) && size != 1) {
                        AppUtils2.putDefaultString("recentPurEmp", "-1", getActivity());
                    } else if (AppUtils2.isPartnerLogin(getActivity()) && size == 1) {
                        AppUtils2.putDefaultString("recentPurEmp", "-1", getActivity());
                    } else {
                        AppUtils2.putDefaultString("recentPurEmp", bean.getCode(), getActivity());
                    }
                    ((NavigationActivity) getActivity()).headerTitleView.setText(bean.getName());
                    selectedPosition = index;

                    if (AppUtils2.isPartnerLogin(getActivity())) {
                        AppUtils2.putDefaultString("brCode", savedCode, getActivity());
                    } else {
                        AppUtils2.putDefaultString("meCode", savedCode, getActivity());
                    }
                }
                list.add(bean);
            }
            viewForCombo = new FillComboDialog(getActivity(), "View For", list);
            // With no rows, selectedPosition is still 0 and list.get(0) would throw, so the
            // preselection is skipped.
            if (!list.isEmpty()) {
                viewForCombo.addSelection(list.get(selectedPosition));
            }

            // Runs only when the view is rebuilt on the same instance and the saved code has
            // changed; for example, selectedCode "A1" and savedCode "B2" post one reload. The post
            // goes through a Handler, so the reload runs after the current call returns.
            if (!TextUtils.isEmpty(selectedCode) && !selectedCode.equals(savedCode)) {
                selectedCode = savedCode;
                new Handler().post(new RefreshRunnable(this));
            }
            selectedCode = savedCode;
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty picker still gets created, so bindListeners can set its listener after a
            // parse failure.
            viewForCombo = new FillComboDialog(getActivity(), "View For", new ArrayList<FillComboBean>());
        }
    }

    /**
     * Needs initViews to have run first, since the buttons and viewForCombo are assigned there;
     * all these clicks go to onClick.
     */
    private void bindListeners() {
        ((NavigationActivity) getActivity()).comboLayout.setOnClickListener(this);
        ((NavigationActivity) getActivity()).currencyImage.setOnClickListener(this);
        viewForCombo.setItemListener(this);
        offlineButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        crmButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
    }

    private void showHelperScreen() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // BuddyCounter defaults to 0, so a new install sees the helper; nothing here increments
        // it.
        final int counter = settings.getInt("BuddyCounter", 0);
        if (counter <= 5) {
            if (!menu.isExpanded()) {
                // The menu is expanded before the helper opens, and a "Close" result collapses it
                // again in onActivityResult via request code 101.
                menu.expand();
            }
            this.startActivityForResult(new Intent(getActivity(), HelperScreen.class), 101);
        }
    }

    private void showTransScreen() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Trans opens while "first" is true or unset; nothing in this class sets it.
        if (settings.getBoolean("first", true)) {
            this.startActivity(new Intent(getActivity(), Trans.class));
        }
    }

    private void initViews(final View view) {
        // Resets currentPage so the first reloadPages opens the first tab.
        currentPage = 0;
        AppUtils2.loadedFlag = false;

        setupTypeCombo();
        offlineButton = view.findViewById(R.id.offlineFloatButton);
        refreshButton = view.findViewById(R.id.refreshFloatButton);
        crmButton = view.findViewById(R.id.crmFloatButton);
        browseButton = view.findViewById(R.id.browseFloatButton);
        tabStrip = view.findViewById(R.id.dashboard_tab_layout);
        tabStrip.setIndicatorColorResource(R.color.newBlueColor);
        pager = view.findViewById(R.id.dashBoardDetailPager);
        menu = view.findViewById(R.id.multiple_actions);
        final FrameLayout layout = view.findViewById(R.id.frame_layout);
        // The overlay starts fully transparent; MenuAlphaListener raises and clears the alpha as
        // the menu opens and closes.
        layout.getBackground().setAlpha(0);
        menu.setOnFloatingActionsMenuUpdateListener(new MenuAlphaListener(this, layout));

        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        pager.addOnPageChangeListener(new PagerPageChangeListener(this));
        loadEmployees();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppUtils2.setCurrentScreen("dashboardfragment");
        final View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        NavigationActivity.resetNavigationSelection();
        ((NavigationActivity) getActivity()).showDashboardHeader(true);

        // On API 23 and above, when the app is not secured, the security prompt appears at most
        // once, because isIntroShown is set to "true" right after the check whether or not it was
        // shown.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!"Y".equalsIgnoreCase(AppUtils2.getDefaultString("isAppSecured", this.hostActivity)))) {
            final String introShow = AppUtils2.getSharedString(this.hostActivity, "PartnerDeskPreferences", "isIntroShown");
            if (!introShow.equalsIgnoreCase("true")) {
                ((NavigationActivity) getActivity()).showEnableSecurityDialog();
            }
            AppUtils2.putSharedString(this.hostActivity, "PartnerDeskPreferences", "isIntroShown", "true");
        }
        // Order matters: bindListeners and reloadPages use fields that initViews assigns.
        initViews(view);
        bindListeners();
        if (("true".equalsIgnoreCase(AppUtils2.getDefaultString("certficateFlagKey", getActivity()))) && ("true".equalsIgnoreCase(AppUtils2.getDefaultString("isCloseUpdate", getActivity())))) {
            AppUtils.logEvent(getActivity(), AppUtils2.getDefaultString("certificateMsgKey", getActivity()));
        }
        reloadPages();
        refreshNavigationIfNeeded();
        if (!navigationInitialized) {
            // If the drawer refresh throws, navigationInitialized stays false and the next
            // onCreateView tries again.
            try {
                ((NavigationActivity) getActivity()).refreshDrawerAdapter();
                navigationInitialized = true;
            } catch (Exception e) {
                // A failed drawer refresh is ignored.
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Resets the shared statics so the next dashboard starts at the first tab with the type
        // picker back at index 1.
        super.onDestroy();
        ((NavigationActivity) getActivity()).showDashboardHeader(false);
        currentPage = 0;
        AppUtils2.retryCounter = 0;
        AppUtils2.spareCounter = 0;
        AppUtils2.defaultSpinnerIndex = 1;
        AppUtils2.loadedFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((NavigationActivity) getActivity()).showDashboardHeader(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).showDashboardHeader(true);
    }

    @Override
    public void onStatus(int status) {
        ((NavigationActivity) getActivity()).comboLayout.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.offlineFloatButton:
                menu.collapse();
                SyncMainFragment syncMainFragment = new SyncMainFragment();
                final FragmentManager fm = getFragmentManager();
                // Set before the transaction, so the sync fragment can tell it was opened from
                // here.
                AppUtils2.syncFromDashboard = true;
                final FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.objanimationin, R.anim.objanimationout, 0, 0);
                // Added to the back stack, so Back returns to the dashboard; the header is hidden
                // because the dashboard leaves the screen.
                ft.replace(R.id.content_frame, syncMainFragment, "SyncMainFragment");
                ft.addToBackStack("crmHome");
                // fragment open transition
                ft.setTransition(4097);
                ft.commit();
                ((NavigationActivity) getActivity()).showDashboardHeader(false);
                break;
            case R.id.refreshFloatButton:
                // When offline, only a toast appears and the current pages stay as they are.
                AppUtils2.loadedFlag = false;
                menu.collapse();
                if (new NetworkChecker(getActivity()).isConnected()) {
                    reloadPages();
                } else {
                    AppUtils2.showToast(getActivity().getString(R.string.internet_error), getActivity());
                }
                break;
            case R.id.crmFloatButton:
                menu.collapse();
                startActivity(new Intent(getActivity(), CrmMainActivity.class));
                getActivity().overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                break;
            case R.id.browseFloatButton:
                menu.collapse();
                intent = new Intent(getActivity(), BrowseActivity.class);
                if (AppUtils2.isPartnerLogin(getActivity())) {
                    // Each path segment goes through Uri.encode, so a stored value containing a
                    // slash or space stays one segment; the partner path ends with partnerName,
                    // the other with userName and loginMECode.
                    intent.putExtra("browseUrl", "https://www.portal.example/opsbot/mobile/pd/" + Uri.encode(AppUtils2.getDefaultString("loginBRCode", getActivity())) + "/" + Uri.encode(AppUtils2.getDefaultString("NJBRCODE", getActivity())) + "/" + Uri.encode(AppUtils2.getDefaultString("partnerName", getActivity())));
                } else {
                    intent.putExtra("browseUrl", "https://www.portal.example/opsbot/mobile/pd/" + Uri.encode(AppUtils2.getDefaultString("loginBRCode", getActivity())) + "/" + Uri.encode(AppUtils2.getDefaultString("NJBRCODE", getActivity())) + "/" + Uri.encode(AppUtils2.getDefaultString("userName", getActivity())) + "/" + Uri.encode(AppUtils2.getDefaultString("loginMECode", getActivity())));
                }
                startActivity(intent);
                break;
            case R.id.viewForComboLayout:
                // Skips show() while the picker is already open, such as on a second tap.
                if (!viewForCombo.isShowing()) {
                    viewForCombo.show();
                }
                break;
            case R.id.currencyTypeImageView:
                typeCombo.show();
                break;
        }
    }

    /**
     * Opens notifications once when the activity flagged a pending refresh, then clears the flag
     * so later calls do nothing.
     */
    void refreshNavigationIfNeeded() {
        NavigationActivity naviigationActivity = (NavigationActivity) getActivity();
        if (naviigationActivity.pendingNotificationRefresh) {
            naviigationActivity.openNotificationsFragment();
            naviigationActivity.pendingNotificationRefresh = false;
        }
    }

    /**
     * A new adapter on every call recreates the page fragments with the current stored codes and
     * currency index. The offscreen limit keeps up to four pages on each side alive, and the tab
     * strip is rebound before setCurrentItem restores the saved tab.
     */
    public void reloadPages() {
        pagerAdapter = new TitledPagerAdapter(getActivity(), getChildFragmentManager(), getResources().getStringArray(R.array.dashboard_header_array));
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(pager);
        pager.setCurrentItem(currentPage);
    }

    private void changeEmployee(String code) {
        ((NavigationActivity) getActivity()).comboLayout.setClickable(false);
        // Stored as brCode for every login type, so the second request, which reads brCode back,
        // sends the same code as the first.
        AppUtils2.putDefaultString("brCode", code, getActivity());
        final String sessionId = AppUtils2.getDefaultString("sessionId", getActivity());
        final HttpRequestTask request = new HttpRequestTask();
        request.setUrl(AppUtils2.mobApp4Url);
        request.setContext(getActivity());
        request.setListener(this);
        request.setType("success");
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "EmployeeComboChanged"));
        params.add(new BasicNameValuePair("selEmployee", code));
        params.add(new BasicNameValuePair("sessionid", sessionId));
        request.setParams(params);
        // The two requests carry types "success" and "viewforchange"; onResult acts only on
        // "success".
        request.execute("");

        final HttpRequestTask request2 = new HttpRequestTask();
        request2.setUrl(AppUtils2.mobApp4Url);
        request2.setContext(getActivity());
        request2.setType("viewforchange");
        request2.setListener(this);
        final ArrayList<NameValuePair> params2 = new ArrayList<NameValuePair>();
        params2.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        params2.add(new BasicNameValuePair("type", "group"));
        params2.add(new BasicNameValuePair("filterGrp", ""));
        params2.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
        params2.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
        request2.setParams(params2);
        request2.execute("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AppUtils2.busy is set here and not cleared in this class, so the helper opens at most
        // once while it stays set; Trans is checked every time.
        if (!AppUtils2.busy) {
            AppUtils2.busy = true;
            showHelperScreen();
        }
        showTransScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code from showHelperScreen; data is null when the helper returns
        // nothing.
        if ((requestCode == 101) && (data != null)) {
            final String exitKey = data.getStringExtra("ExitKey");
            if ((exitKey != null) && (exitKey.equals("Close"))) {
                menu.collapse();
            }
        }
    }

    @Override
    public void onItemSelected(FillComboBean bean) {
        if (new NetworkChecker(getActivity()).isConnected()) {
            AppUtils2.loadedFlag = false;
            selectedCode = bean.getCode();
            AppUtils2.putDefaultString("partnerName", bean.getName(), hostActivity);
            ((NavigationActivity) getActivity()).headerTitleView.setText(bean.getName());
            changeEmployee(selectedCode);
        } else {
            AppUtils2.showToast(getActivity().getString(R.string.internet_error), getActivity());
        }
    }

    @Override
    public void onResult(String location, String responesString) throws Exception {
        switch (responesString) {
            case "success":
                if (AppUtils2.isPartnerLogin(getActivity())) {
                    AppUtils2.putDefaultString("brCode", selectedCode, getActivity());
                } else {
                    AppUtils2.putDefaultString("meCode", selectedCode, getActivity());
                }
                if (AppUtils2.isDefaultBranch(getActivity())) {
                    AppUtils2.putDefaultString("recentPurEmp", "-1", getActivity());
                } else {
                    AppUtils2.putDefaultString("recentPurEmp", selectedCode, getActivity());
                }
                AppUtils2.meCodeCache = "";
                reloadPages();
                ((NavigationActivity) getActivity()).comboLayout.setClickable(true);
                break;
        }
    }
}
