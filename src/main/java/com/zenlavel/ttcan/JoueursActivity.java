/*
 * Shows one team's header (flag, localized name and coach) and adds a player list fragment for the
 * same team. The team id comes from the "equipe_id" extra and defaults to 1. That id is used to
 * look the team up in equipes.json and as the fragment's argument. Up navigation returns to
 * EquipeDetailActivity with the same id.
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
import com.zenlavel.ttcan.fragments.JoueursListFragment;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a team's header (flag, name, coach) above a
 * {@link JoueursListFragment} listing its players.
 */
public class JoueursActivity extends ActionBarActivity implements
		JoueursListFragment.Callbacks {

	private ImageView equipe_img;
	private TextView equipe_name, selectionneur_name;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// The detail screen reads its id in onCreate, so the up intent must carry it under
			// ARG_EQUIPE_ID. Using the same default of 1 as onCreate keeps both screens on one
			// team.
			NavUtils.navigateUpTo(this, new Intent(this,
					EquipeDetailActivity.class).putExtra(EquipeDetailActivity.ARG_EQUIPE_ID,
					getIntent().getIntExtra("equipe_id", 1)));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joueurs_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Equipe mEquipe;
		
		{
			int equipe_id = getIntent().getIntExtra("equipe_id", 1);
			JSONObject allequipeJsonObject = null;
			LocallyFiles mFiles = new LocallyFiles(this);
			
			try {
				allequipeJsonObject = new JSONObject(
						mFiles.getFileContentText("equipes.json"));
				
				// The lookup takes the id as text; for example, 3 becomes "3".
				mEquipe = Equipe.getEquipesByID(""+equipe_id,
						allequipeJsonObject);
				
				// The views are looked up inside the try, so a parse failure leaves the header as
				// laid out and these fields null.
				equipe_name = (TextView) this.findViewById(R.id.equipe_name);
				LhachTypeFace.setMediumTypeFace(equipe_name,
						getResources().getDimension(R.dimen.lbl_title_sub_clubs_size));
				selectionneur_name = (TextView) this.findViewById(R.id.selectionneur_name);
				equipe_img = (ImageView) this.findViewById(R.id.equipe_img);
				Ion.with(equipe_img).placeholder(R.drawable.equipe_vide)
						.error(R.drawable.equipe_vide)
						.load(mEquipe.getUrl_flag());
				
				String equipeName, selectionneurName;
				// Only the exact locale "fr" picks the fr fields; any other value uses the ar
				// fields.
				if (Languages.myLocale.equals("fr")) {
					equipeName = mEquipe.getNamefr();
					selectionneurName = mEquipe.getSelectionneurfr();
				} else {
					equipeName = mEquipe.getNamear();
					selectionneurName = mEquipe.getSelectionneurar();
				}
				equipe_name.setText(equipeName);
				// The resource string is a prefix joined directly to the name, with no separator
				// added.
				selectionneur_name.setText(this.getResources().getString(R.string.selectionneur)+selectionneurName);

				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Added on first creation only. After recreation the fragment manager restores the
			// fragment, and adding it again would stack a second one.
			if (savedInstanceState == null) {
				Bundle arguments = new Bundle();
				arguments.putInt("equipe_id", getIntent().getIntExtra("equipe_id", 1));
				JoueursListFragment fragment = new JoueursListFragment();
				fragment.setArguments(arguments);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.item_detail_container, fragment).commit();
			}
		}
	}
	
	/**
	 * Selections from the player list are ignored here.
	 */
	@Override
	public void onItemSelected(int position) {
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
	
}
