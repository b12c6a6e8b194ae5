/*
 * Shows one team's jersey, flag and name. It reads the team id from the launching intent,
 * defaulting to 1, and looks the team up in the locally stored equipes.json. Both images are
 * loaded asynchronously with Ion, and the French or Arabic name is chosen from the current locale.
 * Up navigation returns to the team detail screen for the same id.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class MaillotActivity extends ActionBarActivity {

	/**
	 * Filled in onCreate; both images are fetched by Ion into these views.
	 */
	private ImageView maillot_img;
	private TextView equipe_name;
	private ImageView equipe_img;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Rebuilds the parent intent with the same id this screen received, using the same
			// fallback of 1 as onCreate, so the detail screen shows the same team.
			NavUtils.navigateUpTo(this, new Intent(this,
					EquipeDetailActivity.class).putExtra(EquipeDetailActivity.ARG_EQUIPE_ID,
					getIntent().getIntExtra("equipe_id", 1)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maillot_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The views are filled on every creation, rotation included.
		{

			int equipe_id = getIntent().getIntExtra("equipe_id", 1);
			LocallyFiles mFiles = new LocallyFiles(this);

			JSONObject allequipeJsonObject;
			try {
				allequipeJsonObject = new JSONObject(
						mFiles.getFileContentText("equipes.json"));
				// The lookup takes a string key, so an id of 7 becomes "7".
				Equipe mEquipe = Equipe.getEquipesByID(equipe_id + "",
						allequipeJsonObject);

				maillot_img = (ImageView) findViewById(R.id.maillot_img);
				equipe_name = (TextView) findViewById(R.id.equipe_name);
				LhachTypeFace.setMediumTypeFace(
						equipe_name,
						getResources().getDimension(
								R.dimen.lbl_title_sub_clubs_size));

				TextView textSeparator = (TextView) findViewById(R.id.textSeparator);
				LhachTypeFace.setMediumTypeFace(textSeparator);

				equipe_img = (ImageView) findViewById(R.id.equipe_img);

				// m_vide is used both while loading and on failure, so a missing or broken flag
				// URL still leaves an image in place.
				Ion.with(equipe_img)
						.error(R.drawable.m_vide)
						.placeholder(R.drawable.m_vide)
						.load(mEquipe.getUrl_flag());

				maillot_img.setAdjustViewBounds(true);

				Ion.with(maillot_img).placeholder(R.drawable.m_vide)
						.error(R.drawable.m_vide)
						.load(mEquipe.getUrl_maillot());

				String equipeName;
				// Any locale other than "fr" gets the Arabic name.
				if (Languages.myLocale.equals("fr")) {
					equipeName = mEquipe.getNamefr();
				} else {
					equipeName = mEquipe.getNamear();
				}

				equipe_name.setText(equipeName);

			} catch (JSONException e) {
				// On a parse failure the activity still opens; views not filled before the
				// exception keep their layout defaults.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		// The title is restyled on every resume, not only on first creation.
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();

	}

}
