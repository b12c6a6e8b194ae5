/*
 * Hosts MatchItemFragment to list matches for a stage or a team. On first creation it copies the
 * optional "match_for_equipe" and "match_for_section" extras into the fragment's arguments and
 * adds the fragment to item_detail_container. A tapped match, reported through
 * Callbacks.onItemSelected, opens DetailMatchActivity with its id.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.MatchItemFragment;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class MatchsActivity extends ActionBarActivity implements
		MatchItemFragment.Callbacks {

	public void onItemSelected(String id) {
		Intent detailIntent = new Intent(this, DetailMatchActivity.class);
		detailIntent.putExtra("id_match", id);
		startActivity(detailIntent);
	}

	/**
	 * Assigned only when savedInstanceState is null, that is, on first creation.
	 */
	private MatchItemFragment fragment;

	/**
	 * Up always goes to the stage menu, with no extras.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpTo(this, new Intent(this,
					SectionsMatchs.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchs_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (findViewById(R.id.item_detail_container) != null) {
			if (savedInstanceState == null) {
				Bundle arguments = new Bundle();

				// A filter is copied only when present; SectionsMatchs sends just
				// "match_for_section".
				if (getIntent().getExtras().containsKey("match_for_equipe")) {
					arguments.putInt("match_for_equipe", getIntent()
							.getIntExtra("match_for_equipe", 0));
				}

				if (getIntent().getExtras().containsKey("match_for_section")) {
					arguments.putString("match_for_section", getIntent()
							.getStringExtra("match_for_section"));
				}

				fragment = new MatchItemFragment();
				fragment.setArguments(arguments);
			}
			// Any exception from the transaction is printed, and the activity stays open.
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.item_detail_container,
								fragment).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();

	}

}
