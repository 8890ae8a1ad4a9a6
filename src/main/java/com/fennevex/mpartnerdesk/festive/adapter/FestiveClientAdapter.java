/*
 * Shows a searchable list of clients, one row per CLIENT, and turns taps on a row into requests to
 * the shared DownloadListener. The constructor keeps the caller's list as the displayed list and
 * copies it once into allClients. ClientFilter always searches that copy, then empties and refills
 * the displayed list in place, so the caller's list object changes with every filter pass. Each
 * bind attaches three click listeners that read callback through this adapter. After every pass
 * the ClientsCallback receives the displayed list.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.download.ClientsCallback;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.download.FileUtils;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

import java.util.ArrayList;
import java.util.List;

public class FestiveClientAdapter extends RecyclerView.Adapter<FestiveClientAdapter.ClientViewHolder> implements Filterable {
    /**
     * This is the same object the caller passed in; publishResults clears and refills it, and
     * getItemCount and binding read it.
     */
    private List<CLIENT> clients;
    /**
     * A snapshot taken once in the constructor, so clients added to the caller's list later are
     * never searched by the filter.
     */
    private List<CLIENT> allClients = new ArrayList<>();
    private Context context;
    ClientFilter filter;
    /**
     * Package-private so the three click listeners in this package can reach it through their
     * adapter reference.
     */
    DownloadListener callback;
    private ClientsCallback dataListener;

    public FestiveClientAdapter(Context context, List<CLIENT> clients, DownloadListener callback, ClientsCallback dataListener) {
        this.context = context;
        this.clients = clients;
        this.callback = callback;
        this.dataListener = dataListener;
        allClients.addAll(clients);
        filter = new ClientFilter(this);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(ClientViewHolder holder, final int position) {
        final CLIENT client = clients.get(position);
        holder.nameText.setText(client.getNAME());
        // Even positions (0, 2, 4) get light grey and odd ones white. Both branches set a color
        // because a recycled row keeps its previous background.
        if (position %2 == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // New listeners are made on every bind, so each one holds the client at this position
        // rather than the one a recycled holder showed before.
        holder.nameText.setOnClickListener(new ClientNameClickListener(this, client));
        String filename = FileUtils.getFileName(client.getURL());
        // The icon is visible only when a "FESTIVE" file with this client's derived name already
        // exists. INVISIBLE still keeps the icon's space in the layout.
        if (FileUtils.fileExists(filename, "FESTIVE")) {
            holder.downloadImage.setVisibility(View.VISIBLE);
        } else {
            holder.downloadImage.setVisibility(View.INVISIBLE);
        }
        holder.downloadImage.setOnClickListener(new ClientDownloadClickListener(this, client));
        holder.dotsImage.setOnClickListener(new ClientDotsClickListener(this, client));
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_festive_client_item, parent, false);
        return new ClientViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    /**
     * Holds the four views of one cardview_festive_client_item row, looked up once when the holder
     * is created.
     */
    public class ClientViewHolder extends RecyclerView.ViewHolder {
        public ImageView dotsImage;
        public ImageView downloadImage;
        public TextView nameText;
        public LinearLayout rowLayout;
        public ClientViewHolder(View itemView) {
            super(itemView);
            dotsImage = itemView.findViewById(R.id.imgClientListDots);
            downloadImage = itemView.findViewById(R.id.reDownloadImage);
            nameText = itemView.findViewById(R.id.lblFestiveClientName);
            rowLayout = itemView.findViewById(R.id.llFestiveClient);

        }
    }

    public class ClientFilter extends Filter {
        public FestiveClientAdapter adapter;

        public ClientFilter(FestiveClientAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            String salesString = charSequence.toString().toLowerCase();
            List<CLIENT> filteredList = new ArrayList<>();

            // Only the emptiness test is trimmed. A blank or all-space query returns every client,
            // but " tra" with a leading space is matched with the space included.
            if ("".equals(salesString.trim())) {
                filteredList.addAll(allClients);
            } else {
                for (CLIENT client : allClients) {
                    if (client.getNAME().toLowerCase().contains(salesString)) {
                        filteredList.add(client);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clearing first means that zero matches leave the displayed list empty, so no rows
            // are shown.
            clients.clear();

            // Add the filtered list and tell the RV we've changed the data
            if (filterResults.count > 0) {
                clients.addAll((List<CLIENT>) filterResults.values);
            }

            // Hand the filtered list to the listener
            dataListener.onClientsReceived(clients);

            // The listener above got the live displayed list, not a copy, so that list changes
            // again on the next pass. notifyDataSetChanged then rebinds every row from it.
            adapter.notifyDataSetChanged();
        }
    }
}
