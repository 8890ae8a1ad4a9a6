/*
 * Handles taps on rows of the fragment's SIP list. The last row opens a note dialog whose text
 * depends on sipStatus. Any other row opens LiveSipReportDetailFragment for that row's JSON and
 * places it on the back stack.
 */
package com.fennevex.mpartnerdesk.callback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.NotesDialogFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SipValueReportBean;

import org.json.JSONException;

class SipItemClickListener implements SipRecordListener {
    final SipReportFragment fragment;

    SipItemClickListener(SipReportFragment sipReportFragment) {
        this.fragment=sipReportFragment;
    }

    @Override
    public void onSipRecordSelected(int position, SipValueReportBean bean) {
        try {
            // The last row is treated as a note row. Its text is the base note, plus the matching
            // extra for "all", "live" or "nonlive"; any other status gets the base note alone.
            if (position == fragment.sipRecords.size() - 1) {
                StringBuilder msg = new StringBuilder();
                msg.append(fragment.getActivity().getString(R.string.live_SIP_Note));
                if (fragment.sipStatus.equals("all")) {
                    msg.append(fragment.getActivity().getString(R.string.liveSIPNoteForAll));
                } else if (fragment.sipStatus.equals("live")) {
                    msg.append(fragment.getActivity().getString(R.string.liveSIPNoteForLive));
                } else if (fragment.sipStatus.equals("nonlive")) {
                    msg.append(fragment.getActivity().getString(R.string.liveSIPNoteForNonLive));
                }
                NotesDialogFragment.newInstance(false, msg.toString()).show(
                        fragment.getFragmentManager(), "dialog");
            } else {
                // The local variable shadows the field, so the owning fragment is reached through
                // this.fragment. The position indexes sipDetailArray directly, so that array must
                // line up with sipRecords for every row but the last.
                LiveSipReportDetailFragment fragment = LiveSipReportDetailFragment.newInstance(
                        this.fragment.investorSpinner.getSelectedItem().toString(),
                        this.fragment.sipDetailArray.getJSONObject(position));
                FragmentManager fragmentManager = this.fragment.getFragmentManager();
                int backCount = fragmentManager.getBackStackEntryCount();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                // The back stack entry is named after the current count; with two entries already,
                // this one is named "2".
                transaction.addToBackStack("" + backCount);
                transaction.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
