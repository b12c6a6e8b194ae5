/*
 * Hosts the team list fragment and, as its callback, turns a selected team id into an
 * EquipeDetailActivity launch. On creation it also asks the handler manager held in
 * SplashScreenActivity.mHandlerManager to download the team details.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.FragmentEquipes;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

/**
 * Shows the list of teams; selecting a team opens its
 * {@link EquipeDetailActivity}.
 */
public class EquipesActivity extends ActionBarActivity implements
		FragmentEquipes.Callbacks {

	/**
	 * Callback method from {@link FragmentEquipes.Callbacks} indicating that the item
	 * with the given ID was selected.
	 */
	@Override
	public void onItemSelected(int id) {
		final Intent detailIntent = new Intent(this,
				EquipeDetailActivity.class);
		// Uses EquipeDetailActivity's own key constant, so the detail screen finds the id where it
		// looks for it.
		detailIntent.putExtra(EquipeDetailActivity.ARG_EQUIPE_ID, id);
		startActivity(detailIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipes);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FragmentEquipes mEquipes = (FragmentEquipes) getSupportFragmentManager()
				.findFragmentById(R.id.item_list);
		mEquipes.setActivateOnItemClick(true);
		// This static field is assigned in HomeActivity.initBtns, so the call relies on that
		// having run earlier in the same process.
		SplashScreenActivity.mHandlerManager.downloadDetailEquipes();
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// Returning true here stops the superclass from handling the same item.
			this.finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
}
