package app.sticky.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {


    final TouchDispatcher owner;
    TapGestureListener(TouchDispatcher dispatcher) {
        super();
        owner = dispatcher;
    }


    // Reporting single taps lets the detector's onTouchEvent signal a click
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

}
