/*
 * Maps taps on the drawer's expandable menu to actions in NavigationActivity, keyed by hard-coded
 * group and child positions. Most entries record a screen name in both AppUtils2 and
 * activity.currentScreen and put a new fragment in activity.currentFragment. Some instead start an
 * activity, post an HttpRequestTask with the activity as callback, open a URL or show a confirm
 * dialog. At the end, a non-null currentFragment is shown in content_frame after the back stack is
 * cut down to its first entry, and the drawer is closed in every case. Screen names are compared
 * by exact string, so each name must match the one other screens set.
 */
package com.fennevex.mpartnerdesk;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.callback.SipReportFragment;
import com.fennevex.mpartnerdesk.stpreport.view.StpValuationFragment;
import com.fennevex.mpartnerdesk.stpreport.listeners.SwpValuationFragment;
import com.fennevex.mpartnerdesk.valuation.ValuationReportFragment;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.customercare.CustomerCareFragment;
import com.fennevex.mpartnerdesk.customercare.RegisteredQueriesFragment;
import com.fennevex.mpartnerdesk.customercare.SoaDownloadFragment;
import com.fennevex.mpartnerdesk.eventcalendar.EventListFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.magazine.MagazineFragment;
import com.fennevex.mpartnerdesk.sipsummary.NetSipSummaryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Keeps only the NavigationActivity it acts on, and changes that activity's public fields
 * directly.
 */
class NavigationItemClickListener
        implements ExpandableListView.OnChildClickListener
{
    final NavigationActivity activity;

    NavigationItemClickListener(final NavigationActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Positions are plain indices, so they must match the order of groups and children in the
     * drawer list. A group not handled here, such as 8, still closes the drawer and changes
     * nothing else.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // Cleared first so that taps without a new fragment (links, requests, dialogs, or the
        // screen already shown) skip the transaction at the end.
        activity.currentFragment = null;

        // Trax and processed reports
        if (groupPosition == 3)
        {
            // Reports (FundTRAX)
            // => traxin  (Category="In")
            // => traxout  (Category="Out")
            if (childPosition == 0)
            {
                // Selecting the screen already shown leaves currentFragment null, so the same
                // screen is not rebuilt and no back stack entry is added.
                if (!AppUtils2.getCurrentScreen().equals("traxin"))
                {
                    AppUtils2.setCurrentScreen("traxin");
                    activity.currentScreen = "traxin";
                    // The same fragment class serves both entries. The "In" or "Out" argument
                    // selects the category, and ProcessedReportFragment below works the same way.
                    activity.currentFragment = new FundzTraxReportFragment("In");
                }
            }
            if (childPosition == 1)
            {
                if (!AppUtils2.getCurrentScreen().equals("traxout"))
                {
                    AppUtils2.setCurrentScreen("traxout");
                    activity.currentScreen = "traxout";
                    activity.currentFragment = new FundzTraxReportFragment("Out");
                }
            }
            // Reports (Processed)
            // => processIn
            // => processOut
            if (childPosition == 2)
            {
                if (!AppUtils2.getCurrentScreen().equals("processIn"))
                {
                    AppUtils2.setCurrentScreen("processIn");
                    activity.currentScreen = "processIn";
                    activity.currentFragment = new ProcessedReportFragment("In");
                }
            }
            if (childPosition == 3)
            {
                if (!AppUtils2.getCurrentScreen().equals("processOut"))
                {
                    AppUtils2.setCurrentScreen("processOut");
                    activity.currentScreen = "processOut";
                    activity.currentFragment = new ProcessedReportFragment("Out");
                }
            }
        }
        // SIP reports
        if (groupPosition == 4)
        {
            // Net SIP summary
            if (childPosition == 0)
            {
                // Group 4 holds the SIP reports, each guarded by its own screen name like the
                // entries above.
                if (!AppUtils2.getCurrentScreen()
                              .equals("NetSIPSummaryFragment"))
                {
                    AppUtils2.setCurrentScreen("NetSIPSummaryFragment");
                    activity.currentScreen = "NetSIPSummaryFragment";
                    activity.currentFragment = new NetSipSummaryFragment();
                }
            }
            // Fresh Sip
            if (childPosition == 1)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("fresh"))
                {
                    AppUtils2.setCurrentScreen("fresh");
                    activity.currentScreen = "fresh";
                    activity.currentFragment = new SipFreshReportFragment();
                }
            }
            // Sip Renewal
            if (childPosition == 2)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("renewal"))
                {
                    AppUtils2.setCurrentScreen("renewal");
                    activity.currentScreen = "renewal";
                    activity.currentFragment = new RenewalFragment();
                }
            }
            // Sip Stop_Close & Reg Fail Report
            if (childPosition == 3)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("stopclose"))
                {
                    AppUtils2.setCurrentScreen("stopclose");
                    activity.currentScreen = "stopclose";
                    activity.currentFragment = new StopCloseRegFailFragment();
                }
            }
        }
        //Event Calender
        if (groupPosition == 5)
        {
            // The event calendar group has a single entry.
            if (childPosition == 0)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("eventcalendar"))
                {
                    AppUtils2.setCurrentScreen("eventcalendar");
                    activity.currentScreen = "eventcalendar";
                    activity.currentFragment = new EventListFragment();
                }
            }

        }
        // Fund reports
        if (groupPosition == 6)
        {
            if (childPosition == 0)
            {
                // Group 6 has nine guarded entries, at positions 0 to 8. FormActivity is assigned
                // to currentFragment like the fragments around it.
                if (!AppUtils2.getCurrentScreen()
                              .equals("recentmftrxn"))
                {
                    AppUtils2.setCurrentScreen("recentmftrxn");
                    activity.currentScreen = "recentmftrxn";
                    activity.currentFragment = new FormActivity();
                }
            }
            if (childPosition == 1)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("ValuationFragment"))
                {
                    AppUtils2.setCurrentScreen("ValuationFragment");
                    activity.currentScreen = "ValuationFragment";
                    activity.currentFragment = new ValuationReportFragment();
                }
            }
            if (childPosition == 2)
            {
                if (!AppUtils2.getCurrentScreen().equals("accountinsight"))
                {
                    AppUtils2.setCurrentScreen("accountinsight");
                    activity.currentScreen = "accountinsight";
                    activity.currentFragment = new AccountInsightFragment();
                }
            }
            if (childPosition == 3)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("Livesip"))
                {
                    AppUtils2.setCurrentScreen("Livesip");
                    activity.currentScreen = "Livesip";
                    activity.currentFragment = new SipReportFragment();
                }
            }
            // Live SWP Report
            if (childPosition == 4)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("LiveSWPReport"))
                {
                    AppUtils2.setCurrentScreen("LiveSWPReport");
                    activity.currentScreen = "LiveSWPReport";
                    activity.currentFragment =
                            new SwpValuationFragment();
                }
            }
            // Live STP Report
            if (childPosition == 5)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("LiveSTPReport"))
                {
                    AppUtils2.setCurrentScreen("LiveSTPReport");
                    activity.currentScreen = "LiveSTPReport";
                    activity.currentFragment = new StpValuationFragment();
                }
            }
            if (childPosition == 6)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("elss statement"))
                {
                    AppUtils2.setCurrentScreen("elss statement");
                    activity.currentScreen = "elss statement";
                    activity.currentFragment = new ElssStatementFragment();
                }
            }
            if (childPosition == 7)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("pwdreset"))
                {
                    AppUtils2.setCurrentScreen("pwdreset");
                    activity.currentScreen = "pwdreset";
                    activity.currentFragment = new GroupResetPasswordFragment();
                }
            }
            // Request Email Statement
            if (childPosition == 8)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("request email"))
                {
                    AppUtils2.setCurrentScreen("request email");
                    activity.currentScreen = "request email";
                    activity.currentFragment = new GroupEmailStatementFragment();
                }
            }
        }
        // Customer care
        if (groupPosition == 7)
        {
            // Browse Link
            if (childPosition == 0)
            {
                // The browse URL path depends on the login type. Partner logins send three
                // segments (loginBRCode/NJBRCODE/partnerName), others send four
                // (loginBRCode/NJBRCODE/userName/loginMECode). Preference values are encoded as
                // path segments.
                Intent browseIntent = new Intent(activity, BrowseActivity.class);
                if (AppUtils2.isPartnerLogin(activity))
                {
                    String queryParam = "https://www.partnerportal.example/opsbot/mobile/pd/" + Uri.encode(AppUtils2.getPreference("loginBRCode", activity)) + "/" + Uri.encode(AppUtils2.getPreference("NJBRCODE", activity)) + "/" + Uri.encode(AppUtils2.getPreference("partnerName", activity));
                    browseIntent.putExtra("browseUrl", queryParam);
                }
                else
                {
                    String queryParam = "https://www.partnerportal.example/opsbot/mobile/pd/" + Uri.encode(AppUtils2.getPreference("loginBRCode", activity)) + "/" + Uri.encode(AppUtils2.getPreference("NJBRCODE", activity)) + "/" + Uri.encode(AppUtils2.getPreference("userName", activity)) + "/" + Uri.encode(AppUtils2.getPreference("loginMECode", activity));
                    browseIntent.putExtra("browseUrl", queryParam);
                }

                // Only an activity is started here, so currentFragment stays null and the content
                // frame is not touched.
                activity.startActivity(browseIntent);
            }
            // Assistant authentication
            if (childPosition == 1)
            {
                // Posts cmdAction "authNJAssist" to AppUtils2.njAssistUrl. The activity is the
                // callback, and the type "authNJAssist" labels the response it receives.
                ArrayList<NameValuePair> getPartnerSetupNameValue = new ArrayList<>();
                getPartnerSetupNameValue.add(new BasicNameValuePair("cmdAction", "authNJAssist"));

                String url = AppUtils2.njAssistUrl;
                HttpRequestTask getPartnerSetup = new HttpRequestTask();
                getPartnerSetup.setUrl(url);
                getPartnerSetup.setContext(activity);
                getPartnerSetup.setType("authNJAssist");
                getPartnerSetup.setCallback(activity);
                getPartnerSetup.setShowProgress(true);
                getPartnerSetup.setParams(getPartnerSetupNameValue);
                getPartnerSetup.execute("");

            }
            // Send Query
            if (childPosition == 2)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("SendQuery"))
                {
                    AppUtils2.setCurrentScreen("SendQuery");
                    activity.currentScreen = "SendQuery";
                    activity.currentFragment = new CustomerCareFragment();
                }
            }
            // Download SOA
            if (childPosition == 3)
            {
                // Screen names are matched exactly, so "RegisteredQuerise" below must stay spelled
                // the same wherever it is compared.
                if (!AppUtils2.getCurrentScreen()
                              .equals("DownloadSOA"))
                {
                    AppUtils2.setCurrentScreen("DownloadSOA");
                    activity.currentScreen = "DownloadSOA";
                    activity.currentFragment = new SoaDownloadFragment();
                }
            }
            // Registered Queries
            if (childPosition == 4)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("RegisteredQuerise"))
                {
                    AppUtils2.setCurrentScreen("RegisteredQuerise");
                    activity.currentScreen = "RegisteredQuerise";
                    activity.currentFragment = new RegisteredQueriesFragment();
                }
            }

            // Request Callback
            if (childPosition == 5)
            {

                // Posts cmdAction "reqCallBack" to the partner setup URL with progress shown. The
                // activity receives the response under type "reqCallBack".
                ArrayList<NameValuePair> reqCallBackNameValuePairs = new ArrayList<>();
                reqCallBackNameValuePairs.add(new BasicNameValuePair("cmdAction", "reqCallBack"));

                HttpRequestTask reqCallBack = new HttpRequestTask();
                reqCallBack.setUrl(AppUtils2.partnerSetupUrl);
                reqCallBack.setContext(activity);
                reqCallBack.setType("reqCallBack");
                reqCallBack.setCallback(activity);
                reqCallBack.setShowProgress(true);
                reqCallBack.setParams(reqCallBackNameValuePairs);
                reqCallBack.execute("");
            }
        }
        // Magazine
        if (groupPosition == 9)
        {
            // The WEBINAR preference decides whether the first magazine item is listed. It is read
            // through activity.context.
            String magazineSpecialOffer = AppUtils2.getPreference(AppConstants.WEBINAR, activity.context);
            // Without the special offer the first item is hidden, so the positions shift by one
            int offSet = 0;
            if (!"Y".equalsIgnoreCase(magazineSpecialOffer))
            {
                ++offSet;
            }
            // Example: if the preference is not "Y", offSet is 1, so child 0 opens MCS and child 1
            // opens the e-magazine, and this branch is never reached. If it is "Y", child 0 lands
            // here.
            if (childPosition + offSet == 0)
            {
                String bizMallPackage = "com.fennevex.bizmall";

                try
                {
                    Intent bizMallIntent = new Intent();
                    bizMallIntent.setAction(Intent.ACTION_MAIN);
                    bizMallIntent.setPackage(bizMallPackage);

                    PackageManager pm = activity.getPackageManager();

                    // Finds the activities that answer ACTION_MAIN in that package. Sorting by
                    // display name makes the choice of resInfo.get(0) the same on every run.
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(bizMallIntent, 0);
                    Collections.sort(resInfo, new ResolveInfo.DisplayNameComparator(pm));
                    if (resInfo.size() > 0)
                    {
                        ResolveInfo ri = resInfo.get(0);
                        ComponentName bizMall = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // NEW_TASK with RESET_TASK_IF_NEEDED starts the other app in its own task
                        // rather than on top of this one.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setType("text/plain");
                        // Add data to the intent, the receiving app will decide what to do with it.
                        try
                        {
                            // The device info JSON goes as plain text. If building it throws, the
                            // error is printed and the intent is still sent without this extra.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, (activity.buildDeviceInfoJson()));
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        // An explicit component sends the share intent straight to that app's
                        // activity, with no chooser.
                        shareIntent.setComponent(bizMall);
                        activity.startActivity(shareIntent);
                    }
                    else
                    {
                        // An empty result means the package is not installed, and the user is told
                        // to install it.
                        AppUtils2.showMessage("Please install the Bizmall application.", activity);
                    }


                }
                catch (ActivityNotFoundException e)
                {
                    // Also covers the case where the resolved activity cannot be started.
                    AppUtils2.showMessage("Please install the Bizmall application.", activity);
                }
            }
            if (childPosition + offSet == 1)
            {
                // The magazine entries aren't guarded by the current screen, so selecting them
                // again rebuilds the fragment.
                AppUtils2.setCurrentScreen("MCS");
                activity.currentScreen = "MCS";
                activity.currentFragment = new com.fennevex.mpartnerdesk.mcsui.advance.McsAdvanceFragment();
            }
            if (childPosition + offSet == 2)
            {
                AppUtils2.setCurrentScreen("eMagazine");
                activity.currentScreen = "eMagazine";
                activity.currentFragment = new MagazineFragment();
            }
        }
        // Partner / investor locator
        if (groupPosition == 10)
        {
            // Every pair starts with "&", so the string is joined directly after the locator base
            // URL from AppConstants. The values are appended without encoding.
            StringBuilder StringBuilder = new StringBuilder();
            StringBuilder.append("&njBrcode=");
            StringBuilder.append(AppUtils2.getPreference("NJBRCODE", activity));
            StringBuilder.append("&partnerEmployeeCode=");
            StringBuilder.append(AppUtils2.getPreference("meCode", activity));
            StringBuilder.append("&brokerCode=");
            StringBuilder.append(AppUtils2.getPreference("brCode", activity));

            String url = "";
            // Child 1 opens the partner locator and child 2 the investor locator. Both use the
            // same query suffix.
            if (childPosition == 1)
            {
                url = AppConstants.partnerLocatorUrl + StringBuilder.toString();
            }
            if (childPosition == 2)
            {
                url = AppConstants.investorLocatorUrl + StringBuilder.toString();
            }

            // The URL is handed to the activity's openUrl, so no fragment is set and the content
            // frame is not touched.
            activity.openUrl(url);
        }
        // Settings
        if (groupPosition == 13)
        {
            // Change Password
            if (childPosition == 0)
            {
                // The first four settings entries have no current-screen guard. Selecting Change
                // Password again rebuilds the fragment.
                AppUtils2.setCurrentScreen("change_password");
                activity.currentScreen = "change_password";
                activity.currentFragment = new ChangePasswordFragment();
            }
            // Notifications
            if (childPosition == 1)
            {
                AppUtils2.setCurrentScreen("Notifications");
                activity.currentScreen = "Notifications";
                activity.currentFragment = new NotificationsFragment();
            }
            // Logout
            if (childPosition == 2)
            {
                // Logout and Exit only record the screen name and ask for confirmation. The dialog
                // acts on the answer, and no fragment is set.
                AppUtils2.setCurrentScreen("logout");
                activity.currentScreen = "logout";
                activity.showConfirmDialog("Logout", activity.getString(R.string.logOutMsg));
            }
            // Exit
            if (childPosition == 3)
            {
                AppUtils2.setCurrentScreen("exit");
                activity.currentScreen = "exit";
                activity.showConfirmDialog("Exit", activity.getString(R.string.exitMsg));
            }

            // About Portal
            if (childPosition == 4)
            {
                // About, Sync and Help are guarded like the report entries.
                if (!AppUtils2.getCurrentScreen()
                              .equals("about"))
                {
                    AppUtils2.setCurrentScreen("about");
                    activity.currentScreen = "about";
                    activity.currentFragment = new AboutFragment();
                }
            }

            //Sync Data
            if (childPosition == 5)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("sync"))
                {
                    AppUtils2.setCurrentScreen("sync");
                    activity.currentScreen = "sync";
                    activity.currentFragment = new SyncFragment();
                }
            }

            // Help Menu
            if (childPosition == 6)
            {
                if (!AppUtils2.getCurrentScreen()
                              .equals("help"))
                {
                    AppUtils2.setCurrentScreen("help");
                    activity.currentScreen = "help";
                    activity.currentFragment = new HelpFragment();
                }
            }
        }
        if (activity.currentFragment != null)
        {
            activity.showDashboardHeader(false);
            // popBackStack only queues a pop, so the entry count stays the same during the loop.
            // Example: with 4 entries, i runs 1 to 3 and queues three pops, and
            // executePendingTransactions then leaves only the first entry.
            FragmentManager fm = activity.getSupportFragmentManager();
            // Pop everything above the first back stack entry
            for (int i = 1; i < fm.getBackStackEntryCount(); i++)
            {
                fm.popBackStack();
            }
            // Runs the queued pops now, so the count read next is the trimmed one.
            fm.executePendingTransactions();
            // The size after trimming becomes the name of the new back stack entry, for example
            // "1" when a single entry remains.
            activity.backStackSize = fm.getBackStackEntryCount();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Enter and exit animations are set. The pop animations are 0, so going back is not
            // animated.
            ft.setCustomAnimations(R.anim.objanimationin, R.anim.objanimationout, 0, 0);
            ft.replace(R.id.content_frame, activity.currentFragment);
            ft.addToBackStack(String.valueOf(activity.backStackSize));
            ft.commit();
        }
        // The drawer closes on every tap, including taps that opened nothing.
        NavigationActivity.drawerLayout.closeDrawer(activity.drawerMenuLayout);
        // Returning false reports the child click as not consumed.
        return false;
    }
}
