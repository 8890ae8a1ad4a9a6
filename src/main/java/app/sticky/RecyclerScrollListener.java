package app.sticky;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Takes taps that land on a sticky header drawn by the decoration: the header view gets the click,
 * and the row drawn under the header does not.
 */
public class RecyclerScrollListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final StickyHeaderDecoration decoration;
    private final GestureDetector gestureDetector;

    public RecyclerScrollListener(RecyclerView recyclerView, StickyHeaderDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new HeaderTapListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    private class HeaderTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            View header = decoration.getHeaderView(recyclerView, position);
            recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
            header.performClick();
            return true;
        }
    }
}
