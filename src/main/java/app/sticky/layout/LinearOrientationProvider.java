/*
 * Reads a RecyclerView's orientation from its LinearLayoutManager. Any other layout manager, or
 * none at all, fails the instanceof check and throws IllegalStateException. The value returned is
 * LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
package app.sticky.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }


}
