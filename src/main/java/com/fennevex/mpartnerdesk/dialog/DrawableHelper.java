/*
 * Makes the button backgrounds used by BottomDialog: a rounded rectangle in the given color,
 * wrapped in a ripple on Lollipop and later. createBackground converts the 2 dp corner radius to
 * pixels, then picks the ripple or plain path by platform version. Both paths share
 * createGradientDrawable for the colored shape.
 */
package com.fennevex.mpartnerdesk.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;

import com.fennevex.mpartnerdesk.R;

public class DrawableHelper {

    static Drawable createBackground(Context context, int backgroundColor) {
        // Example: at density 2.0, 2 dp gives (int)(4.0 + 0.5) = 4 px.
        int radius = dpToPx(context, 2);
        Drawable background;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            int rippleColor;
            // The ripple color comes from the theme's colorControlHighlight if it resolves;
            // otherwise a fixed translucent gray is used.
            if (context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValue, true)) {
                rippleColor = typedValue.data;
            } else {
                rippleColor = Color.parseColor("#88CCCCCC");
            }
            background = createRippleDrawable(backgroundColor, rippleColor, radius);
        } else {
            background = createGradientDrawable(backgroundColor, radius);
        }
        return background;
    }

    static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 2 dp gives
        // 3.0 + 0.5 = 3.5, which casts to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable createRippleDrawable(int backgroundColor, int rippleColor, int cornerRadius) {
        Drawable rippleBackground = createGradientDrawable(backgroundColor, cornerRadius);
        // The rounded rectangle is the content layer, and the null mask makes the ripple clip to
        // that content.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), rippleBackground, null);
    }

    /**
     * Used directly below Lollipop, and as the ripple's content from Lollipop on.
     */
    private static Drawable createGradientDrawable(int backgroundColor, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(backgroundColor);
        return drawable;
    }
}
