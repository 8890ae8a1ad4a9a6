/*
 * Turns taps on RecyclerView children into item-click callbacks. Each event it intercepts goes to
 * a GestureDetector whose listener reports single taps. When the detector reports a tap over a
 * child, the listener gets that child and its adapter position. It never intercepts events, so
 * scrolling and the children's own touch handling continue as normal.
 */
package app.sticky.list;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TouchDispatcher implements RecyclerView.OnItemTouchListener {

    GestureDetector gestureDetector;

    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public TouchDispatcher(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit, so the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

}
