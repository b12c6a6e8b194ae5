/*
 * Shows the news list fragment and answers its selections by opening DetailActualityActivity with
 * the chosen item's id. When the inflated layout contains item_detail_container, the list fragment
 * is told to keep the clicked row activated. The Up button closes the activity, and other menu
 * items are left to the superclass.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.ActualityFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class ActualityActivity extends ActionBarActivity implements
		ActualityFragment.Callbacks {

	@Override
	public void onItemSelected(int id) {
		Intent detailIntent = new Intent(ActualityActivity.this,
				DetailActualityActivity.class);
		// The selected id travels under the extra key "id", so any screen reading it must use the
		// same key.
		detailIntent.putExtra("id", id);
		startActivity(detailIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actuality_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The presence of item_detail_container decides whether the list keeps clicked rows
		// activated; the cast assumes the fragment in item_list is an ActualityFragment, otherwise
		// a ClassCastException is thrown.
		if (findViewById(R.id.item_detail_container) != null) {
			((ActualityFragment) getSupportFragmentManager().findFragmentById(
					R.id.item_list)).setActivateOnItemClick(true);
		}
	}
	@Override
	protected void onResume() {
		// The title styling runs before super.onResume, every time the screen comes back.
		CustomizeActionBarTitle.setWhiteActionBTitle(ActualityActivity.this);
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
