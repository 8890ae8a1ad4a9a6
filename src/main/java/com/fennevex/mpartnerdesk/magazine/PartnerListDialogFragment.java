/*
 * Lists partners in a dialog where the user can search by name and share a partner's magazine
 * link. It must be created through newInstance, which stores the partner list in the arguments
 * under "partnersList". bindViews copies that list, sorts it with ClientNameComparator, and shows
 * it in a vertical RecyclerView through PartnerAdapter, which receives this dialog as both
 * DownloadListener and ClientsCallback. Typing in the search field filters the adapter, and
 * onClientsReceived switches between the list and the no-partner text by result size. onErrorCode
 * dismisses the dialog and shares the URL of the partner at the given index.
 */
package com.fennevex.mpartnerdesk.magazine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.download.ClientsCallback;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.festive.adapter.PartnerAdapter;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PartnerListDialogFragment extends androidx.fragment.app.DialogFragment
        implements DownloadListener, ClientsCallback {

    TextView closeButton;
    private TextView noPartnerText;
    RecyclerView partnerList;
    EditText searchField;

    PartnerAdapter partnerAdapter;
    /**
     * Sorted copy of the argument list; onErrorCode indexes into it.
     */
    List<CLIENT> partners;

    public static PartnerListDialogFragment newInstance(ArrayList<CLIENT> partners) {
        PartnerListDialogFragment fragment = new PartnerListDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("partnersList", partners);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is added, which is why
        // this happens here, before inflation.
        getDialog().getWindow().requestFeature(1);
        return inflater.inflate(R.layout.fragment_search_partner_name, container, false);
    }

    @Override
    public void onErrorCode(int index) {
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
        // index is read against this fragment's sorted partners list.
        FileUtils.shareText(getActivity(), partners.get(index).getURL(), "Share Magazine");
    }

    @Override
    public void onDataReceived(String part1, String part2, String part3, boolean flag) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The size is set in onStart, once the dialog window exists, so the dialog spans the
            // full width while its height follows the content.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.closePartnerListDialog);
        noPartnerText = view.findViewById(R.id.noPartnerFoundTextView);
        searchField = view.findViewById(R.id.partnerNameEditText);

        // getArguments() is non-null only when the fragment came from newInstance. A missing list
        // would make the copy below throw NullPointerException.
        ArrayList<CLIENT> partnersList = getArguments().getParcelableArrayList("partnersList");

        // Sorting a copy leaves the caller's list in its original order; partners with null names
        // go last.
        partners = new ArrayList<>(partnersList);
        Collections.sort(partners, new ClientNameComparator(this));

        partnerList = view.findViewById(R.id.emagazinePartnersRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        partnerList.setLayoutManager(layoutManager);
        partnerList.setItemAnimator(new DefaultItemAnimator());

        partnerAdapter = new PartnerAdapter(getContext(), partners, this, this);
        partnerList.setAdapter(partnerAdapter);

        closeButton.setOnClickListener(new ReloadClickListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClientsReceived(List<CLIENT> clients) {
        // An empty result hides the list and shows the no-partner text instead.
        if (clients.size() > 0) {
            noPartnerText.setVisibility(View.GONE);
            partnerList.setVisibility(View.VISIBLE);
        } else {
            partnerList.setVisibility(View.GONE);
            noPartnerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageReceived(IMAGE image) {
    }

    @Override
    public void onFileDownloaded(File file, String label) {
    }

    @Override
    public void onFileSaved(File file, String label) {
    }
}
