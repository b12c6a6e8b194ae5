/*
 * Hosts the standings fragment. When the layout has item_detail_container, the fragment in
 * item_list is cast to ClassementFragment and set to keep clicked rows activated. No fragment
 * callbacks are implemented; Up finishes the activity, and other menu items go to the superclass.
 */
package com.zenlavel.ttcan;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.ClassementFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class ClassementActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classement_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (findViewById(R.id.item_detail_container) != null) {
			((ClassementFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
		}
	}
	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
