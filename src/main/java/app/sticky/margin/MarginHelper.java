package app.sticky.margin;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class MarginHelper {

    /**
     * The view's layout margins as a Rect (left, top, right, bottom); all zero when its layout
     * params carry no margins.
     */
    public Rect getMargins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return new Rect(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return new Rect();
    }
}
