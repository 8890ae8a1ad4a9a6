package com.fennevex.mpartnerdesk.androidfloatingbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's floating actions menu: a thin subclass of the getbase library's menu
 * (com.getbase:floatingactionbutton), so layouts and code can name it in the app's own package.
 */
public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    /**
     * Callback for the menu opening and closing. It is a kind of the library's
     * OnFloatingActionsMenuUpdateListener, so it is passed to the same
     * setOnFloatingActionsMenuUpdateListener(...) setter.
     */
    public interface MenuStateListener
            extends com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    }

    public FloatingActionsMenu(Context context) {
        super(context);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
