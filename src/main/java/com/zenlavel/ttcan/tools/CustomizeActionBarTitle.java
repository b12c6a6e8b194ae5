/*
 * Gives an activity's support action bar a white background and replaces its title with a TextView
 * that holds the same text in the app's typeface; an activity without an action bar is left
 * untouched.
 */
package com.zenlavel.ttcan.tools;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.zenlavel.ttcan.R;

/**
 * Barre d'action blanche dont le titre prend la police de l'application.
 */
public class CustomizeActionBarTitle {

	public static void setWhiteActionBTitle(ActionBarActivity activity) {
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
		TextView title = new TextView(activity);
		title.setText(activity.getTitle());
		LhachTypeFace.setActionBarTitleTypeFace(title);
		// The built-in title is hidden so the title appears only once, in the custom view.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(title);
	}
}
