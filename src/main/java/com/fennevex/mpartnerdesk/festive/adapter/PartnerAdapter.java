/*
 * Lists clients by name in a RecyclerView and filters them by text. The constructor keeps the
 * caller's list as the visible list and copies it into allClients, which filtering starts from.
 * PartnerFilter matches names without regard to case, refills the visible list in place, reports
 * it to the ClientsCallback and refreshes the rows. Each row's share button reports its position
 * to the DownloadListener.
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
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.CLIENT;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> implements Filterable {
    private Context context;
    /**
     * This is the caller's own list object, not a copy. publishResults clears and refills it, so
     * the caller's list shows the filtered contents too.
     */
    private List<CLIENT> clients;
    /**
     * Unfiltered copy taken once in the constructor. Every filter pass starts from it, so clearing
     * the text brings back every client.
     */
    private List<CLIENT> allClients = new ArrayList<>();
    DownloadListener listener;

    PartnerFilter filter;
    private ClientsCallback filterListener;

    public PartnerAdapter(Context context, List<CLIENT> clients, DownloadListener listener, ClientsCallback callback) {
        this.context = context;
        this.clients = clients;
        this.listener = listener;
        filterListener = callback;

        allClients.addAll(clients);
        // One filter instance is created here and returned by every getFilter call.
        filter = new PartnerFilter(this);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        // Rows alternate by position: even positions (0, 2, 4…) are light grey and odd ones are
        // white.
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.nameText.setText(clients.get(position).getNAME());

        // The position is captured at bind time; after filtering it indexes the filtered list, not
        // allClients.
        holder.shareButton.setOnClickListener(new PartnerClickListener(PartnerAdapter.this, position));
    }


    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_emagazine_partner_item, parent, false);

        return new PartnerViewHolder(view);
    }

    public class PartnerViewHolder extends RecyclerView.ViewHolder {


        public ImageView shareButton;

        public TextView nameText;

        public LinearLayout itemLayout;

        public PartnerViewHolder(View view) {
            super(view);
            shareButton = view.findViewById(R.id.shareUrlImage);
            nameText = view.findViewById(R.id.emagazinePartnerNameText);
            itemLayout = view.findViewById(R.id.emagazinePartnerItemLayout);
        }


    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    public class PartnerFilter extends Filter {

        public PartnerAdapter adapter;

        public PartnerFilter(PartnerAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this method on a worker thread and publishResults on the main thread, so
            // this method builds a new list and leaves clients untouched.
            FilterResults results = new FilterResults();
            // A null constraint throws NullPointerException here. toLowerCase uses the default
            // locale on both the constraint and the names.
            final String s = constraint.toString().toLowerCase();
            String cname;
            List<CLIENT> currClients = new ArrayList<CLIENT>();

            // Only the emptiness test trims. A constraint such as " ab" is matched with its
            // leading space, while a blank one returns every client.
            if ("".equals(s.trim())) {
                currClients.addAll(allClients);
            } else {
                for (CLIENT client : allClients) {
                    // Substring match, for example "AB" matches a name "xaby". A client with a
                    // null name throws NullPointerException here.
                    cname = client.getNAME().toLowerCase();
                    if (cname.contains(s))
                        currClients.add(client);
                }
            }
            results.values = currClients;
            results.count = currClients.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears the shared visible list and refills it only when there are matches, so no
            // match leaves it empty. The callback then receives that same list object.
            clients.clear();
            if (results.count > 0) {
                clients.addAll((List<CLIENT>) results.values);
            }
            filterListener.onClientsReceived(clients);
            adapter.notifyDataSetChanged();

        }
    }
}
