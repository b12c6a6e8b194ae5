/*
 * Hosts the match list fragment filtered for a team or a section. On first creation it copies the
 * optional "match_for_equipe" int and "match_for_section" string extras into the fragment's
 * arguments, then adds the fragment to item_detail_container if the layout has one. The fragment
 * reports a tapped match through Callbacks.onItemSelected, which opens DetailMatchActivity with
 * that match id. Up returns to the team detail screen using the "match_for_equipe" extra, or 0 if
 * it is absent.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.zenlavel.ttcan.fragments.MatchItemFragmentForEquipe;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;

public class MatchForEquipeActivity extends ActionBarActivity implements
		MatchItemFragmentForEquipe.Callbacks {

	/**
	 * Called by the fragment with the chosen match id, which is passed on as the "id_match" extra.
	 */
	public void onItemSelected(String id) {
		Intent detailIntent = new Intent(this, DetailMatchActivity.class);
		detailIntent.putExtra("id_match", id);
		startActivity(detailIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpTo(this, new Intent(this,
					EquipeDetailActivity.class).putExtra(EquipeDetailActivity.ARG_EQUIPE_ID,
					getIntent().getIntExtra("match_for_equipe", 0)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchs_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Nothing is added when the layout has no container.
		if (findViewById(R.id.item_detail_container) != null) {
			MatchItemFragmentForEquipe fragment = null;
			if (savedInstanceState == null) {
				Bundle arguments = new Bundle();

				// Each filter is copied only when the intent actually carries it.
				if (getIntent().getExtras().containsKey("match_for_equipe")) {
					arguments.putInt("match_for_equipe", getIntent()
							.getIntExtra("match_for_equipe", 0));
				}

				if (getIntent().getExtras().containsKey("match_for_section")) {
					arguments.putString("match_for_section", getIntent()
							.getStringExtra("match_for_section"));
				}

				fragment = new MatchItemFragmentForEquipe();
				fragment.setArguments(arguments);
			}
			// On recreation the fragment manager restores the fragment itself
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.item_detail_container, fragment).commit();
			}
		}
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();

	}

}
