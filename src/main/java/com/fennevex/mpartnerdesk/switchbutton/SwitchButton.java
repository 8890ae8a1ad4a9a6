package com.fennevex.mpartnerdesk.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch: the SwitchButton widget of com.kyleduo.switchbutton.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
