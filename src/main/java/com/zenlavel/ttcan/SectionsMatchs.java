/*
 * Menu of tournament stages. Each of the four stage buttons opens MatchsActivity with a section
 * code, while the return button and Up both finish the activity. On creation it styles the ten
 * labels and queues a detail download for every match listed in the local matchs.json. Before
 * queueing, it cancels the splash screen handler's pending download callback. Each
 * DownloadDetailMatchThread is posted to a Handler created here, and only the last one is flagged
 * to download the matches.
 */
package com.zenlavel.ttcan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.DownloadDetailMatchThread;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionsMatchs extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * The five clickable frames all route to onClick, which switches on the view id.
	 */
	private FrameLayout btn_phase_de_groupes;
	private FrameLayout btn_quarts_de_finales;
	private FrameLayout btn_demi_finales;
	private FrameLayout btn_finale;
	private FrameLayout btn_retour;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sections_matchs);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Fade animation for entering this screen.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		btn_phase_de_groupes = (FrameLayout) findViewById(R.id.btn_phase_de_groupes);

		btn_quarts_de_finales = (FrameLayout) findViewById(R.id.btn_quarts_de_finales);

		btn_demi_finales = (FrameLayout) findViewById(R.id.btn_demi_finales);

		btn_finale = (FrameLayout) findViewById(R.id.btn_finale);
		btn_retour = (FrameLayout) findViewById(R.id.btn_retour);

		btn_phase_de_groupes.setOnClickListener(this);
		btn_quarts_de_finales.setOnClickListener(this);
		btn_demi_finales.setOnClickListener(this);
		btn_finale.setOnClickListener(this);
		btn_retour.setOnClickListener(this);

		initLbl();

		// Queueing begins only after the views are set up, on every creation, rotation included.
		startDownloadAllDetailMatchs();

	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}

	private void initLbl() {

		// The odd labels 1, 3, 5, 7 and 9 get the bold title style at lbl_text_size.
		float txtSize = getResources().getDimension(R.dimen.lbl_text_size);
		TextView lbl1 = (TextView) findViewById(R.id.lbl1);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(lbl1, txtSize, Typeface.BOLD);

		TextView lbl3 = (TextView) findViewById(R.id.lbl3);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(lbl3, txtSize, Typeface.BOLD);

		TextView lbl5 = (TextView) findViewById(R.id.lbl5);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(lbl5, txtSize, Typeface.BOLD);

		TextView lbl7 = (TextView) findViewById(R.id.lbl7);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(lbl7, txtSize, Typeface.BOLD);

		TextView lbl9 = (TextView) findViewById(R.id.lbl9);
		LhachTypeFace.setNeoSansStdBoldItalicTypeFace(lbl9, txtSize, Typeface.BOLD);

		// The even labels 2, 4, 6, 8 and 10 get the light italic style at lbl_sub_text_size.
		float txtSubSize = getResources()
				.getDimension(R.dimen.lbl_sub_text_size);
		TextView lbl2 = (TextView) findViewById(R.id.lbl2);
		LhachTypeFace.setNeoSansStdLight(lbl2, txtSubSize, Typeface.ITALIC);

		TextView lbl4 = (TextView) findViewById(R.id.lbl4);
		LhachTypeFace.setNeoSansStdLight(lbl4, txtSubSize, Typeface.ITALIC);

		TextView lbl6 = (TextView) findViewById(R.id.lbl6);
		LhachTypeFace.setNeoSansStdLight(lbl6, txtSubSize, Typeface.ITALIC);

		TextView lbl8 = (TextView) findViewById(R.id.lbl8);
		LhachTypeFace.setNeoSansStdLight(lbl8, txtSubSize, Typeface.ITALIC);

		TextView lbl10 = (TextView) findViewById(R.id.lbl10);
		LhachTypeFace.setNeoSansStdLight(lbl10, txtSubSize, Typeface.ITALIC);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * start MatchsActivity
	 * 
	 * @param sectionType
	 */
	private void startMatchsActivity(String sectionType) {
		Intent mIntent = new Intent(SectionsMatchs.this, MatchsActivity.class);
		// MatchsActivity copies this extra into its fragment's arguments.
		mIntent.putExtra("match_for_section", sectionType);
		startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		// Section codes are passed as these literal strings: group stage "0", quarter-finals "2",
		// semi-finals "3", final "5".
		switch (v.getId()) {
		case R.id.btn_retour:
			finish();
			break;

		case R.id.btn_phase_de_groupes:
			startMatchsActivity("0");
			break;

		case R.id.btn_quarts_de_finales:
			startMatchsActivity("2");
			break;
		case R.id.btn_demi_finales:
			startMatchsActivity("3");
			break;
		case R.id.btn_finale:
			startMatchsActivity("5");
			break;

		default:
			break;
		}

	}

	/**
	 * Pour le téléchargement en tache de fond des matches et ses détails
	 */
	public void startDownloadAllDetailMatchs() {

		// A Handler created without a Looper binds to the calling thread, here the UI thread, so
		// every posted runnable's run() executes there in posting order.
		Handler mHandler = new Handler();
		LocallyFiles mFiles = new LocallyFiles(this);

		try {
			// Removing the splash screen's pending download callback means only the downloads
			// queued below run from this point.
			SplashScreenActivity.mHandlerManager
					.removeCallbacks(SplashScreenActivity.mHandlerManager
							.getDownloadCallback());

			JSONObject matchsJsonObject = new JSONObject(
					mFiles.getFileContentText("matchs.json"));
			// An empty list posts nothing.
			ArrayList<Match> matchs = Match.getMatchsList(matchsJsonObject);

			for (int i = 0; i < matchs.size(); i++) {
				DownloadDetailMatchThread mDetailMatchThread = new DownloadDetailMatchThread(
						this, mHandler);
				Match tempMatch = matchs.get(i);
				mDetailMatchThread.setIdMatch(tempMatch.getId());
				mDetailMatchThread.setDownloadMatch(false);
				// Only the last match gets true: with 3 matches, indices 0 and 1 stay false and
				// index 2 is set to true.
				if (matchs.size() - 1 == i) {
					mDetailMatchThread.setDownloadMatch(true);
				}
				mHandler.post(mDetailMatchThread);
			}

		} catch (JSONException e) {
			// Runnables posted before a failure stay queued; a parse error or null content stops
			// the loop.
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
}
