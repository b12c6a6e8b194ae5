/*
 * Hosts the video list fragment and starts VideoPlayer with the selected item's id. It applies a
 * fade transition on entry and restyles the action bar title whenever the activity becomes visible
 * again.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.VideosFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class VideosActivity extends ActionBarActivity implements VideosFragment.Callbacks {


	@Override
	public void onItemSelected(String id) {
		
		// The id travels under the plain key "id" rather than a shared constant, so the player
		// must look it up under that same string.
		Intent detailIntent = new Intent(this, VideoPlayer.class);
		detailIntent.putExtra("id", id);
		startActivity(detailIntent);
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_activity);
		
		
		// The title style is applied here, and again in onRestart and onResume before calling super.
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Overrides the default window animation with a fade for this activity's entry.
		overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
		
		if (findViewById(R.id.item_detail_container) != null) {
			// A detail container means a two-pane layout.
			((VideosFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
		}

		
	}
	
	@Override
	protected void onRestart() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    // Up navigation finishes this activity, returning to whichever screen launched it.
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	    return super.onOptionsItemSelected(item);
	    }
	}
	
}
