package app.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.draw.HeaderDrawer;
import app.sticky.header.CachedHeaderProvider;
import app.sticky.header.HeaderProvider;
import app.sticky.layout.LinearOrientationProvider;
import app.sticky.layout.OrientationProvider;
import app.sticky.margin.MarginHelper;

/**
 * Draws a header above the first row of each group of rows sharing a header id, and keeps the
 * header of the topmost visible group pinned to the list's edge until the next group's header
 * pushes it out. Works with a LinearLayoutManager only.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final OrientationProvider orientationProvider;
    private final HeaderProvider headerProvider;
    private final HeaderDrawer headerDrawer;
    private final MarginHelper marginHelper = new MarginHelper();
    // Where each header was drawn in the last frame, by adapter position, for tap lookup
    private final SparseArray<Rect> drawnHeaders = new SparseArray<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.orientationProvider = new LinearOrientationProvider();
        this.headerProvider = new CachedHeaderProvider(adapter, orientationProvider);
        this.headerDrawer = new HeaderDrawer(orientationProvider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !startsGroup(position)) {
            return;
        }
        View header = headerProvider.getHeaderView(parent, position);
        Rect margins = marginHelper.getMargins(header);
        if (isVertical(parent)) {
            outRect.top = margins.top + header.getHeight() + margins.bottom;
        } else {
            outRect.left = margins.left + header.getWidth() + margins.right;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        drawnHeaders.clear();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            boolean pinned = drawnHeaders.size() == 0;
            if (!pinned && !startsGroup(position)) {
                continue;
            }
            View header = headerProvider.getHeaderView(parent, position);
            Rect bounds = headerBounds(parent, header, child, i, pinned);
            headerDrawer.drawHeader(parent, canvas, header, bounds);
            drawnHeaders.put(position, bounds);
        }
    }

    /**
     * Drops the cached header views, so that they are created and bound again. Call it when the
     * adapter's data changes.
     */
    public void invalidateHeaders() {
        headerProvider.invalidate();
        drawnHeaders.clear();
    }

    /**
     * The adapter position whose header was drawn at (x, y) in the last frame, or
     * RecyclerView.NO_POSITION.
     */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < drawnHeaders.size(); i++) {
            if (drawnHeaders.valueAt(i).contains(x, y)) {
                return drawnHeaders.keyAt(i);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeaderView(parent, position);
    }

    private boolean startsGroup(int position) {
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != headerId;
    }

    private boolean isVertical(RecyclerView parent) {
        return orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
    }

    private Rect headerBounds(RecyclerView parent, View header, View child, int childIndex, boolean pinned) {
        Rect margins = marginHelper.getMargins(header);
        boolean vertical = isVertical(parent);
        boolean clipToPadding = parent.getLayoutManager().getClipToPadding();
        int left;
        int top;
        if (vertical) {
            left = parent.getPaddingLeft() + margins.left;
            top = child.getTop() + (int) child.getTranslationY() - margins.bottom - header.getHeight();
            if (pinned) {
                int edge = (clipToPadding ? parent.getPaddingTop() : 0) + margins.top;
                top = Math.max(top, edge);
                int nextTop = nextGroupHeaderStart(parent, childIndex, true);
                top = Math.min(top, nextTop - margins.bottom - header.getHeight());
            }
        } else {
            top = parent.getPaddingTop() + margins.top;
            left = child.getLeft() + (int) child.getTranslationX() - margins.right - header.getWidth();
            if (pinned) {
                int edge = (clipToPadding ? parent.getPaddingLeft() : 0) + margins.left;
                left = Math.max(left, edge);
                int nextLeft = nextGroupHeaderStart(parent, childIndex, false);
                left = Math.min(left, nextLeft - margins.right - header.getWidth());
            }
        }
        return new Rect(left, top, left + header.getWidth(), top + header.getHeight());
    }

    /**
     * Top (or left) edge, margin included, of the header of the first visible row after
     * childIndex that starts another group; Integer.MAX_VALUE when there is none.
     */
    private int nextGroupHeaderStart(RecyclerView parent, int childIndex, boolean vertical) {
        for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(next);
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
                View header = headerProvider.getHeaderView(parent, position);
                Rect margins = marginHelper.getMargins(header);
                if (vertical) {
                    return next.getTop() + (int) next.getTranslationY() - margins.bottom - header.getHeight() - margins.top;
                }
                return next.getLeft() + (int) next.getTranslationX() - margins.right - header.getWidth() - margins.left;
            }
        }
        return Integer.MAX_VALUE;
    }
}
