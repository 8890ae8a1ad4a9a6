/*
 * Contract for getting a header view for a list position and for dropping any stored header views.
 */
package app.sticky.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderProvider {

    View getHeaderView(RecyclerView list, int position);

    void invalidate();

}
