/*
 * Contract for reading a RecyclerView's layout orientation, which callers compare against
 * LinearLayoutManager constants.
 */
package app.sticky.layout;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation(RecyclerView list);
}
