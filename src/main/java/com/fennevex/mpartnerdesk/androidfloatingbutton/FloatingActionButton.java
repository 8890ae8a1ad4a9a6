package com.fennevex.mpartnerdesk.androidfloatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's floating action button: a thin subclass of the getbase library's button
 * (com.getbase:floatingactionbutton), so it can sit inside FloatingActionsMenu.
 */
public class FloatingActionButton extends com.getbase.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
