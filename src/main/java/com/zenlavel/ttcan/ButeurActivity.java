/*
 * Hosts the scorers list fragment and switches it to keep clicked rows activated when the layout
 * contains item_detail_container. Selections from the fragment are accepted but do nothing, and
 * the Up button closes the activity.
 */
package com.zenlavel.ttcan;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.ButeurFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class ButeurActivity extends ActionBarActivity implements ButeurFragment.Callbacks {

	/**
	 * Required by ButeurFragment.Callbacks; it is left empty, so tapping a scorer opens nothing.
	 */
	@Override
	public void onItemSelected(int id) {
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buteur_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (findViewById(R.id.item_detail_container) != null) {
			((ButeurFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
		}
	}
	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
}
