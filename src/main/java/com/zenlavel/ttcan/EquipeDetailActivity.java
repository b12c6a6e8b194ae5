/*
 * Shows one team's detail screen. onCreate reads the team id from the launching intent, parses
 * equipes.json from local files and looks the team up. It then loads the team picture into the
 * header with Ion, loads its flag into the action bar logo with Universal Image Loader, and styles
 * the eight labels. Four framed buttons route through onClick, which either closes the screen or
 * starts the matches, players or jerseys screen with the same id in the extras.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipeDetailActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * onCreate reads the id under this key; EquipesActivity and JoueursActivity's up navigation
	 * both put it here.
	 */
	public static final String ARG_EQUIPE_ID = "equipe_id";

	private FrameLayout btnRetour, btnMatchs, btn_joueurs, btn_maillots;
	private ImageView image_equipe;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipe_details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		// If the extra is absent, mEquipeID keeps its default of 0, and the lookup below searches
		// for "0".
		if (getIntent().getExtras().containsKey(ARG_EQUIPE_ID)) {
			mEquipeID = getIntent().getExtras().getInt(ARG_EQUIPE_ID);
		}

		image_equipe = (ImageView) findViewById(R.id.image_equipe);

		btnRetour = (FrameLayout) findViewById(R.id.btn_retour);
		btnRetour.setOnClickListener(this);

		btnMatchs = (FrameLayout) findViewById(R.id.btn_matchs);
		btnMatchs.setOnClickListener(this);

		btn_joueurs = (FrameLayout) findViewById(R.id.btn_joueurs);
		btn_joueurs.setOnClickListener(this);

		btn_maillots = (FrameLayout) findViewById(R.id.btn_maillots);
		btn_maillots.setOnClickListener(this);

		LocallyFiles mFiles = new LocallyFiles(this);
		JSONObject equipesJSONObject = null;
		
		{
			// A parse failure is only logged, which leaves equipesJSONObject null for the lookup.
			try {
				equipesJSONObject = new JSONObject(
						mFiles.getFileContentText("equipes.json"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// flag_vide covers the loading, empty-URI and failure cases. A corner radius of 0 keeps
		// the bitmap square, and results are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.flag_vide)
				.showImageForEmptyUri(R.drawable.flag_vide)
				.showImageOnFail(R.drawable.flag_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));

		// The lookup takes the id as a String, so the int is concatenated onto an empty string;
		// for example, 7 becomes "7".
		Equipe mEquipe = Equipe.getEquipesByID("" + mEquipeID,
				equipesJSONObject);

		Ion.with(image_equipe).placeholder(R.drawable.equipe_vide)
				.error(R.drawable.equipe_vide).load(mEquipe.getUrl_image());

		// The action bar title always uses the French name, whatever the locale.
		setTitle(mEquipe.getNamefr());
		
		// This is final so that the loading listener below can set the logo on it.
		final ActionBar actionBar = getSupportActionBar();
		// Looks up the platform's own action bar home view. An id of 0, or no view with it (as with
		// appcompat's Toolbar), means it is absent, and home stays null.
		int homeId = Resources.getSystem().getIdentifier("home",
				"id", "android");
		ImageView home = null;
		if (homeId > 0 && findViewById(homeId) != null) {
			home = (ImageView) findViewById(homeId);
			home.setScaleType(ImageView.ScaleType.FIT_XY);
			// Sizes are in pixels. The flag is stretched to 64 by 42, since FIT_XY ignores the
			// aspect ratio, and 50 pixels are kept free on its right.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(64, 42);
			params.rightMargin = 50;
			home.setLayoutParams(params);
		}
		
		// Catching IllegalArgumentException lets onCreate still reach initLbl if the loader
		// rejects its arguments, as can happen when home stayed null.
		try {
			imageLoader.displayImage(mEquipe.getUrl_flag(), home, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The logo is only replaced once the bitmap arrives. On failure or cancel the
					// callbacks do nothing, and the bar keeps its current logo.
					Drawable dr = new BitmapDrawable(loadedImage);
					actionBar.setLogo(dr);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		initLbl();
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}

	/**
	 * Set once in onCreate and reused by every start*Activity method below.
	 */
	private int mEquipeID;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Labels with odd ids (1, 3, 5, 7) get the bold-italic face at lbl_text_size. Labels with even
	 * ids (2, 4, 6, 8) get the light italic face at lbl_sub_text_size.
	 */
	private void initLbl() {
		float txtSize = getResources().getDimension(R.dimen.lbl_text_size);

		TextView tv1 = (TextView) this.findViewById(R.id.lbl1);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv1, txtSize, Typeface.BOLD);

		TextView tv3 = (TextView) this.findViewById(R.id.lbl3);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv3, txtSize, Typeface.BOLD);

		TextView tv5 = (TextView) this.findViewById(R.id.lbl5);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv5, txtSize, Typeface.BOLD);

		TextView tv7 = (TextView) this.findViewById(R.id.lbl7);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(tv7, txtSize, Typeface.BOLD);

		float txtSubSize = getResources().getDimension(R.dimen.lbl_sub_text_size);
		TextView tv2 = (TextView) this.findViewById(R.id.lbl2);
		LhachTypeFace.setNeoSansStdLight(tv2, txtSubSize, Typeface.ITALIC);

		TextView tv4 = (TextView) this.findViewById(R.id.lbl4);
		LhachTypeFace.setNeoSansStdLight(tv4, txtSubSize, Typeface.ITALIC);

		TextView tv6 = (TextView) this.findViewById(R.id.lbl6);
		LhachTypeFace.setNeoSansStdLight(tv6, txtSubSize, Typeface.ITALIC);

		LhachTypeFace.setNeoSansStdLight(
				(TextView) this.findViewById(R.id.lbl8), txtSubSize, Typeface.ITALIC);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the screen but still falls through to the superclass, whose result is
		// returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void startMatchsActivity() {
		final Intent matchsActivity = new Intent(EquipeDetailActivity.this,
				MatchForEquipeActivity.class);
		// The matches screen receives the id under "match_for_equipe", while the players and
		// jerseys screens receive it under "equipe_id". Each key has to match what its receiving
		// activity reads.
		matchsActivity.putExtra("match_for_equipe", mEquipeID);
		startActivity(matchsActivity);
	}
	
	private void startJoueursActivity() {
		final Intent joueursActivity = new Intent(EquipeDetailActivity.this,
				JoueursActivity.class);
		joueursActivity.putExtra("equipe_id", mEquipeID);
		startActivity(joueursActivity);
	}
	
	private void startMaillotActivity() {
		final Intent maillotActivity = new Intent(EquipeDetailActivity.this,
				MaillotActivity.class);
		maillotActivity.putExtra("equipe_id", mEquipeID);
		startActivity(maillotActivity);
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.btn_retour:
			finish();
			break;
		case R.id.btn_matchs:
			startMatchsActivity();
			break;
		case R.id.btn_maillots:
			startMaillotActivity();
			break;
		case R.id.btn_joueurs:
			startJoueursActivity();
			break;
		}
	}

}
