/*
 * Shows one match: a header with the teams, score, status, penalty shootout and flags, and below
 * it a list of comments. The header is built from the locally saved matchs.json and equipes.json,
 * and the comments from a saved detail_match<id> file. onCreate shows whatever is already saved,
 * then posts DownloadDetailMatchThread on the handler after 50 ms. That Runnable starts a
 * Downloads AsyncTask, which refreshes both files, sends handler message 1 to rebuild the screen,
 * and posts itself again after 50000 ms. The share menu item makes share_tag visible and sends
 * message 0, which captures support_match as a JPEG and shares it through ShareSN.
 */
package com.zenlavel.ttcan;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.adapter.DetailMatchListAdapter;
import com.zenlavel.ttcan.model.DetailMatch;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.HandlerManager;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.zenlavel.ttcan.tools.ShareSN;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "SdCardPath", "NewApi" })
public class DetailMatchActivity extends ActionBarActivity {
	// Parsed content of detail_match<id>, handed to DetailMatch.getListComments. It stays null
	// until a saved file parses.
	private JSONObject detailsmatchObject = null;
	// Intent extra the caller sets to the match id. The value names the saved file ("detail_match"
	// + id) and is appended to the download path; a missing extra becomes the text "null" in both.
	public static final String MATCH_ID_KEY = "id_match";
	private DetailMatchListAdapter myAdapter;
	// Also tells the download loop whether the screen still exists: onDestroy sets it to null, and
	// onPostExecute then stops rescheduling.
	private String id_match;
	private DownloadDetailMatchThread mDetailMatchThread;
	private LocallyFiles mFiles;
	private ListView commentsListView;
	// Set by each headerView call; shareScoreImage reads its French team names and its scores.
	private Match mMatch;
	private LinearLayout support_match;
	private TextView share_tag;

	// Runs on the UI thread through handler message 0, after onOptionsItemSelected has made
	// share_tag visible. The caption always uses the French names, e.g. "TeamA vs TeamB \n 2 - 1".
	private void shareScoreImage() {

		String txt = mMatch.getEquipe1_nameFr()
				+ " vs "
				+ mMatch.getEquipe2_nameFr()
				+ " \n "
				+ mMatch.getScore_equipe1()
				+ " - " + mMatch.getScore_equipe2();

		// Captures support_match at its current on-screen size. A width or height of 0 makes
		// Bitmap.createBitmap throw.
		Bitmap bitmap = viewToBitmap(support_match, support_match.getWidth(),
				support_match.getHeight());
		// The picture is shared only once it is saved.
		if (saveImageLocally(bitmap)) {
			// uri is the field that saveImageLocally has just pointed at the written file, so the
			// save must run first.
			ShareSN share = new ShareSN(this, uri, txt);
			share.shareImage(uri, txt);
		}

		// Runs whether or not the save worked, so the tag is hidden again after every share
		// attempt.
		share_tag.setVisibility(View.GONE);
	}

	// Draws c at the left edge and s immediately to its right on a new ARGB_8888 bitmap. The width
	// is the sum of both widths and the height is c's. Example: c 100x50 and s 80x70 give 180x50,
	// with s drawn from x=100 and its bottom 20 px cut off.
	public Bitmap combineImages(Bitmap c, Bitmap s) {
		Bitmap cs = null;

		int width, height = 0;

		if (c.getWidth() > s.getWidth()) {
			width = c.getWidth() + s.getWidth();
			height = c.getHeight();
		} else {
			width = c.getWidth() + s.getWidth();
			height = c.getHeight();
		}

		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);

		return cs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(com.zenlavel.ttcan.R.layout.detail_match_activity);
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		support_match = (LinearLayout) this
				.findViewById(com.zenlavel.ttcan.R.id.support_match);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		share_tag = (TextView) findViewById(R.id.share_tag);
		share_tag.setVisibility(View.GONE);
		// A missing extra leaves this null, and concatenation then turns it into "null" in file
		// names and in the download path.
		id_match = getIntent().getStringExtra(MATCH_ID_KEY);

		// Kept as a field because updateViewAfterLoad reads the same saved detail file later.
		mFiles = new LocallyFiles(this);

		// create View Header
		headerView();

		// Saved data is shown before any download. On a first visit no file exists, so the list is
		// only attached once message 1 arrives.
		if (mFiles.FileExist("detail_match" + id_match)) {
			try {
				// If parsing fails, detailsmatchObject keeps its earlier value (null here) and
				// updateListView still runs with it.
				this.detailsmatchObject = new JSONObject(
						mFiles.getFileContentText("detail_match" + id_match));
			} catch (JSONException e) {
				e.printStackTrace();

			}
			updateListView(); // a cached details file exists, show it now
		}
		mDetailMatchThread = new DownloadDetailMatchThread(this, handler);
		// The first round starts after 50 ms; onPostExecute schedules each later round 50000 ms
		// after the previous one finishes.
		downloadDetailMatch("" + id_match, 50);
	}

	// download detail match
	public void downloadDetailMatch(String idMatch, int timer) {

		// A single Runnable instance is reused for every round, which is why one removeCallbacks
		// call in onDestroy can cancel a pending round.
		mDetailMatchThread.setIdMatch(idMatch);
		handler.postDelayed(mDetailMatchThread, timer);

	}

	public void postPhoto(Bitmap image) {

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				shareScoreImage();
				break;
			case 1:
				// create View Header
				headerView();

				// headerView re-reads matchs.json, which the download may just have replaced, so
				// the score and state are refreshed as well as the list.
				updateViewAfterLoad();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		// Drops the splash screen's pending download callback. If mHandlerManager is null, the
		// call throws NullPointerException and a new HandlerManager is created instead; nothing is
		// removed from it.
		try {
			SplashScreenActivity.mHandlerManager
					.removeCallbacks(SplashScreenActivity.mHandlerManager
							.getDownloadCallback());
		} catch (java.lang.NullPointerException e) {
			SplashScreenActivity.mHandlerManager = new HandlerManager(
					getApplicationContext());
		}

		super.onResume();
	}

	// Draws the view's current state onto a blank bitmap of the given size; anything beyond that
	// size is clipped.
	private Bitmap viewToBitmap(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	// Written by saveImageLocally and read by shareScoreImage right after a successful save.
	private Uri uri;

	// Writes the JPEG at quality 100 to Downloads/<app_name>/images/score_match.jpg. The name
	// never changes, so each share overwrites the previous image. mkdirs creates the whole folder
	// path, Downloads included. Returns true only when compress, flush and close all complete.
	private boolean saveImageLocally(Bitmap icon) {

		boolean save = false;
		File root = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/"
				+ Environment.DIRECTORY_DOWNLOADS
				+ "/"
				+ getResources().getString(R.string.app_name));
		if (!root.exists()) {
			root.mkdirs();
		}
		// Only mkdir is needed here because root was created, with any missing parents, just
		// above.
		File imagesDir = new File(root + "/" + "images");
		if (!imagesDir.exists()) {
			imagesDir.mkdir();
		}

		String filename = "score_match.jpg";
		File dest = new File(imagesDir, filename);

		ContentValues values = new ContentValues();
		values.put(Images.Media.TITLE, "score_match.jpg");
		values.put(Images.Media.MIME_TYPE, "image/jpeg");

		// A file-scheme Uri, which ContentResolver.openOutputStream opens directly as a file.
		uri = Uri.fromFile(dest);
		OutputStream outstream;
		try {
			outstream = getContentResolver().openOutputStream(uri);
			icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
			outstream.flush();
			outstream.close();
			save = true;
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		return save;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail_match, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.action_share_match:
			// the tag shows on the score picture, shareScoreImage shares it and hides the tag again
			share_tag.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Rebuilds the header from scratch on each call, in onCreate and after every download round.
	// It looks the match up by id_match in matchs.json and fills the views in French when
	// Languages.myLocale is "fr" and in Arabic otherwise.
	private void headerView() {

		ViewHolder holder = new ViewHolder();
		holder.name_equipe1 = (TextView) findViewById(com.zenlavel.ttcan.R.id.name_eq1);
		holder.name_equipe2 = (TextView) findViewById(com.zenlavel.ttcan.R.id.name_eq2);
		holder.penalty = (TextView) findViewById(com.zenlavel.ttcan.R.id.penalty);
		holder.score_equipe1 = (TextView) findViewById(com.zenlavel.ttcan.R.id.score_equipe1);
		holder.score_equipe2 = (TextView) findViewById(com.zenlavel.ttcan.R.id.score_equipe2);

		holder.etat = (TextView) findViewById(com.zenlavel.ttcan.R.id.etat);
		holder.hour = (TextView) findViewById(com.zenlavel.ttcan.R.id.hour);
		holder.text = (TextView) findViewById(com.zenlavel.ttcan.R.id.text);
		holder.groupe_name = (TextView) this
				.findViewById(com.zenlavel.ttcan.R.id.groupe_name);
		holder.stade_name = (TextView) this
				.findViewById(com.zenlavel.ttcan.R.id.stade_name);
		holder.flag_img_equipe1 = (ImageView) findViewById(com.zenlavel.ttcan.R.id.flag_img_eq1);
		holder.flag_img_equipe2 = (ImageView) findViewById(com.zenlavel.ttcan.R.id.flag_img_eq2);

		holder.support_score = (LinearLayout) this
				.findViewById(R.id.support_score);

		LhachTypeFace.setMediumTypeFace(holder.name_equipe1);
		LhachTypeFace.setMediumTypeFace(holder.name_equipe2);
		LhachTypeFace.setNeoSansStd(holder.groupe_name, 0.0f, Typeface.ITALIC);
		LhachTypeFace.setNeoSansStd(holder.stade_name, 0.0f, Typeface.ITALIC);

		LhachTypeFace.setTypeFaceRegular(holder.etat);
		LhachTypeFace.setTypeFaceRegular(holder.score_equipe1);
		LhachTypeFace.setTypeFaceRegular(holder.score_equipe2);
		LhachTypeFace.setTypeFaceRegular(holder.penalty);

		// ---- mMatch json----

		LocallyFiles mFiles = new LocallyFiles(this);
		JSONObject allmatch = null;

		// If matchs.json does not parse, allmatch stays null and is still passed to
		// Match.getMatchsList.
		try {
			allmatch = new JSONObject(mFiles.getFileContentText("matchs.json"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Match item = Match.getMatchByID(id_match,
				Match.getMatchsList(allmatch));

		mMatch = item;

		String name_eq1 = "";
		String name_eq2 = "";
		String stade_name = "";
		String groupe_dsc = "";
		String etat = "";

		if (Languages.myLocale.equals("fr")) {
			name_eq1 = item.getEquipe1_nameFr();
			name_eq2 = item.getEquipe2_nameFr();
			stade_name = item.getStade_name_fr();
			groupe_dsc = item.getDescriptionfr();
			etat = item.getEtatMatchFR();
		} else {
			name_eq1 = item.getEquipe1_nameAr();
			name_eq2 = item.getEquipe2_nameAr();
			stade_name = item.getStade_name_ar();
			groupe_dsc = item.getDescriptionar();
			etat = item.getEtatMatchAR();
		}

		// Any text containing "null" is not set, so the view keeps the text it already had. The
		// same check is applied to the state, group and stadium texts further down.
		if (!name_eq1.contains("null")) {
			holder.name_equipe1.setText(name_eq1);
		}
		if (!name_eq2.contains("null")) {
			holder.name_equipe2.setText(name_eq2);
		}
		String hour = item.getHeure();
		holder.hour.setText(hour);

		holder.score_equipe1.setText(item.getScore_equipe1());
		holder.score_equipe2.setText(item.getScore_equipe2());

		// State "-1" shows the kick-off hour in place of the score block; every other state shows
		// the scores.
		if (item.getEtatmatch().equals("-1")) {
			holder.hour.setVisibility(View.VISIBLE);
			holder.support_score.setVisibility(View.GONE);
		} else {
			holder.hour.setVisibility(View.GONE);
			holder.support_score.setVisibility(View.VISIBLE);
		}

		// State "4" always shows the shootout line. Other states show it unless both counts are
		// "0": counts 0 and 3 show "( 0 - 3 )", while 0 and 0 hide it.
		if (item.getEtatmatch().equals("4")) {

			holder.penalty.setVisibility(View.VISIBLE);
			holder.penalty.setText("( " + item.getTirsquipe1() + " - "
					+ item.getTirsquipe2() + " )");
		} else {
			if (item.getTirsquipe1().equals("0")) {
				if (item.getTirsquipe2().equals("0")) {
					holder.penalty.setVisibility(View.GONE);
				} else {

					holder.penalty.setVisibility(View.VISIBLE);
					holder.penalty.setText("( " + item.getTirsquipe1() + " - "
							+ item.getTirsquipe2() + " )");
				}
			} else {

				holder.penalty.setVisibility(View.VISIBLE);
				holder.penalty.setText("( " + item.getTirsquipe1() + " - "
						+ item.getTirsquipe2() + " )");
			}
		}

		holder.score_equipe1.setText(item.getScore_equipe1());
		holder.score_equipe2.setText(item.getScore_equipe2());

		// State "2" paints the scores, penalty, text and state labels green; every other state
		// paints them red.
		if (item.getEtatmatch().equals("2")) {
			holder.score_equipe1.setTextColor(holder.etat.getResources()
					.getColor(R.color.green));
			holder.score_equipe2.setTextColor(holder.etat.getResources()
					.getColor(R.color.green));
			holder.penalty.setTextColor(holder.etat.getResources().getColor(
					R.color.green));
			holder.text.setTextColor(holder.etat.getResources().getColor(
					R.color.green));
			holder.etat.setTextColor(holder.etat.getResources().getColor(
					R.color.green));

		} else {

			holder.score_equipe1.setTextColor(holder.etat.getResources()
					.getColor(R.color.color_red_match));
			holder.score_equipe2.setTextColor(holder.etat.getResources()
					.getColor(R.color.color_red_match));
			holder.penalty.setTextColor(holder.etat.getResources().getColor(
					R.color.color_red_match));
			holder.text.setTextColor(holder.etat.getResources().getColor(
					R.color.color_red_match));
			holder.etat.setTextColor(holder.etat.getResources().getColor(
					R.color.color_red_match));
		}

		// The state label stays unchanged for matches whose state contains "-1", the state that
		// shows the hour.
		if (!etat.contains("null") && !item.getEtatmatch().contains("-1")) {
			holder.etat.setText(etat);
		}

		holder.etat.setTag(item.getId());

		if (!groupe_dsc.contains("null")) {
			holder.groupe_name.setText(groupe_dsc);
		}
		if (!stade_name.contains("null")) {
			holder.stade_name.setText(stade_name);
		}

		// --------------------GET EQUIPE--------
		JSONObject equipesjson;
		// Each flag loads with Ion from its team's flag URL, showing equipe_vide while loading and
		// on error. A team not found in equipes.json leaves its image as it was.
		try {

			equipesjson = new JSONObject(mFiles.getFileContentText("equipes.json"));
			Equipe equipe1 = Equipe.getEquipesByID(item.getId_equipe1(),
					equipesjson);
			Equipe equipe2 = Equipe.getEquipesByID(item.getId_equipe2(),
					equipesjson);
			if (equipe1 != null)
				
					Ion.with(holder.flag_img_equipe1)
					.placeholder(R.drawable.equipe_vide).error(R.drawable.equipe_vide)
					.load(equipe1.getUrl_flag());

			if (equipe2 != null)
				Ion.with(holder.flag_img_equipe2)
				.placeholder(R.drawable.equipe_vide).error(R.drawable.equipe_vide)
				.load(equipe2.getUrl_flag());
				

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// Plain holder for the header views, filled anew by each headerView call.
	protected class ViewHolder {

		public TextView name_equipe1, name_equipe2, groupe_name, penalty,
				stade_name, text;

		public TextView score_equipe1, score_equipe2;
		public TextView etat, hour;
		
		public LinearLayout support;
		public LinearLayout support_score;
		private ImageView flag_img_equipe1;
		private ImageView flag_img_equipe2;

	}

	// Reloads the detail file the download may have written. If no file exists, the earlier
	// detailsmatchObject, possibly null, is shown again.
	private void updateViewAfterLoad() {
		if (mFiles.FileExist("detail_match" + id_match)) {
			try {
				this.detailsmatchObject = new JSONObject(
						mFiles.getFileContentText("detail_match" + id_match));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		updateListView();
	}

	// Builds a new adapter on every call instead of updating the old one; header_gridview and
	// comment_row are the layouts passed to it.
	private void updateListView() {

		// --------Load Contents Items
		ArrayList<Object> mylist = DetailMatch
				.getListComments(detailsmatchObject);
		myAdapter = new DetailMatchListAdapter(this, mylist,
				com.zenlavel.ttcan.R.layout.header_gridview,
				com.zenlavel.ttcan.R.layout.comment_row);

		commentsListView = (ListView) findViewById(com.zenlavel.ttcan.R.id.commentslistView);
		commentsListView.setAdapter(myAdapter);
		commentsListView.setSelector(com.zenlavel.ttcan.R.drawable.transparent);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Nulling id_match stops onPostExecute from sending message 1 and rescheduling.
		// removeCallbacks drops a round that is posted but not yet started.
		id_match = null;
		handler.removeCallbacks(mDetailMatchThread);
		super.onDestroy();
	}

	// Posted on the UI-thread handler; run only starts a Downloads AsyncTask, so the network calls
	// happen off that thread.
	class DownloadDetailMatchThread implements Runnable {

		private Handler myHandler;
		private String idMatch;

		public DownloadDetailMatchThread(Context ctx, Handler mHandler) {
			super();
			mContext = ctx;
			this.myHandler = mHandler;
		}

		public Context mContext;

		@Override
		public void run() {
			new Downloads().execute(); // start new AsyncTask for download files
			// from server if there exists new version

		}

		/**
		 * True only when there is an active network that reports itself connected.
		 */
		private boolean isNetworkAvailable() { // check network state
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}

		/**
		 * Fetches matchdetail<id>.json. A "version" that does not parse as an int counts as 0. currentVersion
		 * is never read from the cached file here, so any version above 0 replaces the cache.
		 */
		public void downloadDetailsMatchJSON(final String id_match,
				Context context) {
			Log.d("Detail_match", id_match + "");

			String jSonString = "";
			int newVersion = 0;
			int currentVersion = 0;
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(context);
			jSonString = connectToServer
					.getJSONFromUrl("http://www.app-data.example/can-2015-tt/json/matchdetail" + id_match
							+ ".json");
			// A null or unparseable response saves nothing and logs nothing.
			boolean validJSON = isValidJSON(jSonString);
			JSONObject dataObject;
			try {
				if (validJSON) {
					dataObject = new JSONObject(jSonString);

					try {
						// If "version" is missing, optJSONObject returns null and the call throws;
						// the catch turns that into version 0.
						String version = dataObject.optJSONObject("version")
								.optString("version");
						newVersion = Integer.valueOf(version);
					} catch (Exception exc) {
						newVersion = 0;
					}

					// With no saved file, the download is written whatever its version.
					if (!mLocallyFiles.FileExist("detail_match" + id_match)) {
						mLocallyFiles.saveLocallyFile("detail_match"
								+ id_match, jSonString);

					} else {

						if (newVersion > currentVersion) {
							mLocallyFiles.saveLocallyFile("detail_match"
									+ id_match, jSonString);
						}

					}

					Log.e("Response: DETAIL MATCH " + id_match + " JSON ",
							"> OK");

				}

			} catch (JSONException e1) {

				e1.printStackTrace();
			}

		}

		/**
		 * Saves the download only when its "version" is strictly higher than the saved file's.
		 * Saved "3" and downloaded "4" writes the file; "3" and "3" keeps the old one. With no
		 * saved file, or one that fails to parse, cachedVersion stays "0", so any version of 1 or
		 * more is saved.
		 */
		private void downloadJSON(final String urlPath, final String fileName) {

			String jSonString = "";
			String cachedVersion = "0";
			int newVersion = 0;
			int currentVersion = 0;
			Communication connectToServer = new Communication();
			LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
			JSONObject cachedObject;
			if (!mLocallyFiles.FileExist(fileName)) {
				jSonString = connectToServer.getJSONFromUrl(urlPath);
			} else {
				cachedObject = new JSONObject();

				try {
					cachedObject = new JSONObject(
							mLocallyFiles.getFileContentText(fileName));
					cachedVersion = cachedObject.getJSONObject("version")
							.optString("version");

				} catch (JSONException e) {

					e.printStackTrace();

				}

				jSonString = connectToServer.getJSONFromUrl(urlPath);

			}
			if (isValidJSON(jSonString)) {
				JSONObject dataObject;
				try {
					dataObject = new JSONObject(jSonString);
					String version = dataObject.getJSONObject("version")
							.optString("version");
					currentVersion = Integer.valueOf(cachedVersion);
					newVersion = Integer.valueOf(version);

					if (newVersion > currentVersion) {
						mLocallyFiles.saveLocallyFile(fileName, jSonString);
					}

					Log.d("Response: " + fileName + " JSON ", "> OK");
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * True when the string parses as a JSON array or, failing that, as a JSON object; null and
		 * anything else give false.
		 */
		private boolean isValidJSON(String jSonString) {

			boolean valid = false;

			if (jSonString != null) {
				valid = true;

				try {
					new JSONArray(jSonString);
				} catch (JSONException jErr) {

					try {
						new JSONObject(jSonString);
					} catch (JSONException e) {
						valid = false;
					}

				}

			}

			return valid;
		}

		public String getIdMatch() {
			return idMatch;
		}

		public void setIdMatch(String idMatch) {
			this.idMatch = idMatch;
		}

		class Downloads extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d("download_start", "download start");
			};

			@Override
			protected Void doInBackground(Void... unused) {

				// With no network nothing is fetched, yet onPostExecute still refreshes the screen
				// and reschedules, so polling continues while offline.
				if (isNetworkAvailable()) {
					downloadDetailsMatchJSON(getIdMatch(), mContext);
					// This refreshes matchs.json, which headerView reads on the next message 1.
					downloadJSON("http://app-data.example/can-2015-tt/json/match.json", "matchs.json");
					
				}
				return (null);
			}

			@Override
			protected void onPostExecute(Void unused) {
				super.onPostExecute(unused);
				// Checks the activity's id_match, not this runnable's idMatch; it becomes null
				// only in onDestroy.
				if (id_match != null) {
					myHandler.sendEmptyMessage(1);
					downloadDetailMatch(idMatch, 50000);
				}
			}
		}

	}

}
