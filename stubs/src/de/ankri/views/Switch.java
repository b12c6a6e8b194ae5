package de.ankri.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the de.ankri.views Switch backport (served by no registry): the platform's own
 * Switch.
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
