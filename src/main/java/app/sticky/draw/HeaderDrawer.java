/*
 * Draws a header view onto a RecyclerView's canvas at a given offset, and can clip it to the
 * list's padded area first. The canvas is saved before any clip or translate and restored
 * afterwards, so neither one affects later drawing on the same canvas. The clip rectangle depends
 * on the orientation from the OrientationProvider: it removes the header's right margin for a
 * vertical list and its bottom margin for a horizontal one.
 */
package app.sticky.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.layout.OrientationProvider;
import app.sticky.margin.MarginHelper;

public class HeaderDrawer {
    private final OrientationProvider orientationProvider;
    private final MarginHelper marginHelper;

    public HeaderDrawer(OrientationProvider orientationProvider) {
        this(orientationProvider, new MarginHelper());
    }

    private HeaderDrawer(OrientationProvider orientationProvider, MarginHelper marginHelper) {
        this.orientationProvider = orientationProvider;
        this.marginHelper = marginHelper;
    }

    public void drawHeader(RecyclerView list, Canvas canvas, View header, Rect offset) {
        canvas.save();
        // The clip is applied only when the layout manager clips to padding, so the header stays
        // out of padding that the items do not enter.
        if (list.getLayoutManager().getClipToPadding())
            canvas.clipRect(computeClipBounds(list, header));
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        canvas.restore();
    }

    private Rect computeClipBounds(RecyclerView list, View header){
        Rect margins = marginHelper.getMargins(header);
        Rect clipBounds;

        // Example: a vertical list 400 wide with 16 padding on each side and a header right margin
        // of 8 clips x from 16 to 376.
        if (orientationProvider.getOrientation(list) == LinearLayoutManager.VERTICAL) {
            clipBounds = new Rect(list.getPaddingLeft(), list.getPaddingTop(), list.getWidth()
                    - list.getPaddingRight()-margins.right, list.getHeight() - list.getPaddingBottom());
        } else {
            clipBounds = new Rect(list.getPaddingLeft(), list.getPaddingTop(), list.getWidth()
                    - list.getPaddingRight(), list.getHeight() - list.getPaddingBottom()-margins.bottom);
        }
        return clipBounds;
    }
}
