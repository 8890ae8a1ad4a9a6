/*
 * Dialog that lists the clients attached to one IMAGE item, sorted by name, with a search box that
 * filters the rows. newInstance stores the IMAGE in the arguments. onCreateView calls bindViews,
 * which reads the IMAGE back, copies and sorts its clients, and gives them to a
 * FestiveClientAdapter, passing this fragment in two argument slots. onDataReceived checks network
 * and free storage, then either starts a FileDownloadTask or opens an existing file under
 * MCS/FESTIVE. onFileSaved opens the file and onFileDownloaded shares it. onClientsReceived
 * switches between the list and the empty label.
 */
package com.fennevex.mpartnerdesk.mcsui.advance;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.festive.adapter.FestiveClientAdapter;
import com.fennevex.mpartnerdesk.download.ClientsCallback;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.download.FileDownloadTask;
import com.fennevex.mpartnerdesk.download.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * EXPLANATION
 * ClientListDialogFragment shows clients under a MCS image and supports search and sorting.
 */
public class ClientListDialogFragment extends DialogFragment implements DownloadListener, ClientsCallback {

    /**
     * The IMAGE is stored under the "clientList" key, and bindViews reads that same key back, so
     * the two must stay in step.
     */
    public static ClientListDialogFragment newInstance(IMAGE item) {

        ClientListDialogFragment f = new ClientListDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("clientList", item);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only works before the window's content is set, so the no-title request is
        // made before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_festive_mcs_clientlist, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDataReceived(String url, String fileName, String title, boolean flag) {
        // With no connection the method returns without doing anything, not even showing an alert.
        if (new NetworkChecker(getContext()).isConnected()) {
            // the first value of the storage info must reach 15 before downloading
            if (Float.parseFloat(Arrays.asList(FileUtils.getStorageInfo().split(",")).get(0)) < 15.0F) {
                // If the first comma-separated field of getStorageInfo is not a number, parseFloat
                // throws NumberFormatException before this alert is reached.
                AppUtils.showAlert(getResources().getString(R.string.mcs_storage_alert_msg), getContext());
            } else {
                // Files go to MCS/FESTIVE under external storage. mkdirs also creates any missing
                // parent folders, and its result is not checked.
                String storageRoot = Environment.getExternalStorageDirectory().toString();
                File folder = new File(storageRoot, "MCS/FESTIVE");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File file = new File(folder, fileName);
                // fileName comes from the caller, so the resolved path must stay inside the
                // folder. A name such as "../x" resolves outside it, and the request is dropped
                // without any message.
                if (!isInsideFolder(folder, file)) {
                    return;
                }
                // A file that already exists under this name is opened instead of being downloaded
                // again.
                if (!file.exists()) {
                    // The task object is not kept. This fragment is passed as its listener, and
                    // flag is passed on unchanged.
                    new FileDownloadTask(getActivity(), this, url, folder, fileName, title, flag);
                } else {
                    FileUtils.openFile(getContext(), fileName, "FESTIVE");
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the two paths are compared. Adding
     * the separator stops a sibling folder such as MCS/FESTIVE2 from counting as inside
     * MCS/FESTIVE, and the folder itself does not count either. Any IOException is treated as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onFileSaved(File file, String fileName) {
        FileUtils.openFile(getContext(), fileName, "FESTIVE");
    }

    @Override
    public void onFileDownloaded(File file, String fileName) {
        // Every row is rebound before the downloaded file is passed to the share step.
        clientAdapter.notifyDataSetChanged();
        FileUtils.shareFile(getContext(), file, fileName);
    }

    RecyclerView clientRecycler;
    FestiveClientAdapter clientAdapter;
    TextView closeButton, emptyView;
    EditText searchEdit;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the dialog is
            // full width and as tall as its content. This is done in onStart because the dialog
            // window exists by then.
            dialog.getWindow().setLayout(-1, -2);
        }
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.lblCloseFestiveClientsListDialog);
        emptyView = view.findViewById(R.id.lblNoDataFoundFestiveClientList);
        searchEdit = view.findViewById(R.id.edtSearchFestiveClientList);
        IMAGE item = getArguments().getParcelable("clientList");
        // The clients are copied into a new list before sorting, so the IMAGE keeps its own list
        // order. getCLIENT must not return null, or addAll throws.
        List<CLIENT> clients = new ArrayList<>();
        clients.addAll(item.getCLIENT());
        // Clients are sorted by name, with null names last and case-sensitive order, as
        // ClientNameComparator defines.
        Collections.sort(clients, new ClientNameComparator(this));
        clientRecycler = view.findViewById(R.id.rwFestiveClientsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        clientRecycler.setLayoutManager(layoutManager);
        clientRecycler.setItemAnimator(new DefaultItemAnimator());
        clientAdapter = new FestiveClientAdapter(getContext(), clients, this, this);
        clientRecycler.setAdapter(clientAdapter);
        // The close label only dismisses the dialog.
        closeButton.setOnClickListener(new ReloadListener(this));
        searchEdit.addTextChangedListener(new SearchWatcher(this));
    }

    @Override
    public void onClientsReceived(List<CLIENT> clients) {
        // An empty list hides the recycler and shows the no-data label. Any other size does the
        // reverse.
        if (clients.size() > 0) {
            emptyView.setVisibility(View.GONE);
            clientRecycler.setVisibility(View.VISIBLE);
        } else {
            clientRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageReceived(IMAGE item) {
    }

    @Override
    public void onErrorCode(int errorCode) {
    }
}
