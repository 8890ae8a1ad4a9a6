/*
 * Supplies a measured and laid-out header view for a list position, and creates at most one view
 * per header id through the StickyHeaderAdapter. Positions that share a header id get the same
 * cached View, so its content comes from whichever position first asked for that id. invalidate
 * empties the cache, and the next request for each id creates and binds a new view.
 */
package app.sticky.header;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.layout.OrientationProvider;
import androidx.collection.LongSparseArray;

public class CachedHeaderProvider implements HeaderProvider {

    private final StickyHeaderAdapter adapter;
    private final OrientationProvider orientationProvider;
    /**
     * Keyed by the adapter's header id, and entries stay until invalidate clears them.
     */
    private final LongSparseArray<View> cache = new LongSparseArray<>();

    public CachedHeaderProvider(StickyHeaderAdapter adapter,
                         OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View header = cache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // Default WRAP_CONTENT params are needed because the measuring steps below read the
            // params' width and height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;

            // The axis across the list is measured EXACTLY to the list's size and the scrolling
            // axis is UNSPECIFIED, so a vertical list's header gets the full width and its own
            // natural height.
            if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the list's padding and applies the header's own size.
            // For example, a MATCH_PARENT header in a vertical list 400 wide with 16 padding per
            // side is measured exactly 368 wide.
            heightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            widthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);

            header.measure(widthSpec, heightSpec);
            // The header is laid out at the origin with its measured size, and its position on
            // screen is not set here.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            cache.put(headerId, header);
        }
        return header;
    }

    @Override
    public void invalidate() {
        cache.clear();
    }
}
