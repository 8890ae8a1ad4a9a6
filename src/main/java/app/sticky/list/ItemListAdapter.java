/*
 * Base RecyclerView adapter that keeps a list of items of type M, and subclasses supply the view
 * holders. Stable ids are turned on, and each item's id is its position. addAll and clear refresh
 * the whole list with notifyDataSetChanged.
 */
package app.sticky.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ItemListAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<M> items;

    public ItemListAdapter() {
        items = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * A null collection is ignored and causes no refresh.
     */
    public void addAll(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public M getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.removeAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
