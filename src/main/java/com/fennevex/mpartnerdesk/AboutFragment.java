/*
 * Builds the about screen once and caches it in root, so later onCreateView calls return the same
 * view instead of inflating again. The first pass reads the installed version name from the
 * package manager, logs a screen view, shows the version after its label and wires the feedback
 * button. That button reads versionName back when it composes its mail. The result and status
 * callbacks from the base fragment do nothing here.
 */
package com.fennevex.mpartnerdesk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

public class AboutFragment extends BaseAppFragment {
    private TextView versionText;
    private Button feedbackButton;

    String versionName;
    /**
     * Cached view: null until the first onCreateView, and the same instance on every call after
     * that.
     */
    View root;

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            AppUtils2.setCurrentLabel("about");
            root = inflater.inflate(R.layout.fragment_other_about, container, false);

            versionText = root.findViewById(R.id.textversionAbout);
            feedbackButton = root.findViewById(R.id.aboutBtnFeedback);

            // Flag 0 asks for no extra package details, since only versionName is read.
            PackageManager manager = getActivity().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_about));
            versionText.setText(getString(R.string.lablVersion) + versionName);
            // The listener keeps this fragment so it can read versionName when clicked.
            feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        } else {
            // the cached view is reused, so detach it from its previous parent first
            try {
                ViewGroup parent = (ViewGroup) root.getParent();
                parent.removeView(root);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return root;
    }



    @Override
    public void onResult(String result, String type) throws Exception {

    }

    @Override
    public void onStatus(int status) {

    }
}
