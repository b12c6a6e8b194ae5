/*
 * Hosts the stadium list fragment and opens DetailStadeActivity with the selected stadium's id.
 * The up button simply finishes the activity.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.StadesFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class StadeActivity extends ActionBarActivity implements StadesFragment.Callbacks {


	/**
	 * Callback from StadesFragment. It starts the detail activity in both single-pane and two-pane
	 * layouts.
	 */
	@Override
	public void onItemSelected(String id) {
		
		Intent detailIntent = new Intent(this, DetailStadeActivity.class);
		detailIntent.putExtra(DetailStadeActivity.KEY_STADE_IDENTIFICATION, id);
		startActivity(detailIntent);
		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    // Up navigation finishes this activity instead of building a parent intent, so it returns
	    // to whatever screen opened it.
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	    return super.onOptionsItemSelected(item);
	    }
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stade_activity);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (findViewById(R.id.item_detail_container) != null) {
			// A detail container means a two-pane layout.
			((StadesFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
		}

		
	}
	
	
	@Override
	protected void onResume() {
		
		// The title is styled before super.onResume, as in the other activities.
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
	
}
