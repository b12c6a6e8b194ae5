/*
 * Downloads one match's detail JSON and, unless turned off, the shared match-score JSON, then
 * signals a Handler when done. Calling run starts a fresh AsyncTask. On a worker thread it checks
 * that a network is connected, then calls the static helpers, which fetch text through
 * Communication and store it through LocallyFiles. The helpers keep a stored file unless the
 * remote "version" field is newer. Set the match id before run; the context lives in a static
 * field that every constructor call overwrites.
 */
package com.zenlavel.ttcan.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDetailMatchThread implements
		Runnable {

	/**
	 * Static, so the latest constructed instance's context is the one used by every instance and
	 * by the static helpers.
	 */
	public static Context mContext;
	private Handler myHandler;
	private String idMatch;

	private boolean downloadMatch = true;

	public DownloadDetailMatchThread(
			Context ctx, Handler mHandler) {
		mContext = ctx;
		myHandler = mHandler;
	}

	@Override
	public void run() {
		// A new task is built on each run because one AsyncTask instance can execute only once.
		new Downloads().execute();
	}

	class Downloads extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("download_start", "download start");
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// With no connected network both downloads are skipped, yet onPostExecute still sends
			// message 1.
			if (isNetworkAvailable()) {
				
				// telecharge fichier contenant le detail du match
				downloadDetailsMatchJSON(getIdMatch(), mContext);

				// telecharge les scores des matchs
				if (isDownloadMatch()) {
					downloadJSON(
							"http://data-server.example/can-2015-tt/json/match.json",
							"matchs.json");
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myHandler.sendEmptyMessage(1);
		}

	}

	private static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static void downloadDetailsMatchJSON(String id_match, Context ctx) {
		Log.d("Detail_match", id_match + "");

		Communication connectToServer = new Communication();
		
		LocallyFiles mLocallyFiles = new LocallyFiles(ctx);

		String jSonString = connectToServer
				.getJSONFromUrl("http://www.data-server.example/can-2015-tt/json/matchdetail"
						+ id_match + ".json");
		// The local version is fixed at 0 and the stored file is never read, so an existing detail
		// file is replaced only when the remote version parses above 0. For example, remote "3"
		// overwrites it, while a missing or non-numeric version keeps it.
		String version = "0";
		boolean validJSON = isValidJSON(jSonString);
		JSONObject jDataObject;
		try {
			if (validJSON) {
				jDataObject = new JSONObject(jSonString);
				int currentVersion = Integer.valueOf(version);
				int remoteVersion;
				try {
					String newVersion = jDataObject.optJSONObject("version")
							.optString("version");
					remoteVersion = Integer.valueOf(newVersion);
				} catch (Exception e) {
					// A missing "version" object makes optJSONObject return null, and the
					// resulting NullPointerException ends here like a parse failure.
					remoteVersion = 0;
				}

				// A missing local file is saved whatever its version.
				if (!mLocallyFiles.FileExist("detail_match" + id_match)) {
					mLocallyFiles.saveLocallyFile("detail_match" + id_match, jSonString);
				} else if (remoteVersion > currentVersion) {
					mLocallyFiles.saveLocallyFile("detail_match" + id_match, jSonString);
				}
				
				Log.e("Response: DETAIL MATCH " + id_match + " JSON ", "> OK");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void downloadJSON(String url, String fileName) {
		Communication connectToServer = new Communication();
		
		LocallyFiles mLocallyFiles = new LocallyFiles(mContext);

		String jSonString, version = "0";
		// Without a local copy the baseline stays "0"; otherwise it is the stored file's version,
		// left at "0" if the stored text or its version object fails to parse.
		if (!mLocallyFiles.FileExist(fileName)) {
			jSonString = connectToServer.getJSONFromUrl(url);
			version = "0";
		} else {
			JSONObject tmpfile = new JSONObject();
			try {
				tmpfile = new JSONObject(mLocallyFiles.getFileContentText(fileName));
				version = tmpfile.getJSONObject("version").optString("version");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			jSonString = connectToServer.getJSONFromUrl(url);
		}
		JSONObject jDataObject;
		if (isValidJSON(jSonString)) {
			try {
				jDataObject = new JSONObject(jSonString);

				String newVersion = jDataObject.getJSONObject("version")
						.optString("version");

				// Saves only when strictly newer: local 4 with remote 5 saves, and remote 4 keeps
				// the file. An empty or non-numeric version throws NumberFormatException, caught
				// below, so nothing is saved.
				int currentVersion = Integer.valueOf(version);
				int remoteVersion = Integer.valueOf(newVersion);

				if (remoteVersion > currentVersion) {
					mLocallyFiles.saveLocallyFile(fileName, jSonString);
				}
				Log.d("Response: " + fileName + " JSON ", "> OK");
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null is invalid; other text is valid if it parses as either a JSON array or a JSON object.
	 */
	private static boolean isValidJSON(final String json) {
		boolean valid = true;
		if (json != null) {
			try {
				new JSONArray(json);
			} catch (JSONException e) {
				try {
					new JSONObject(json);
				} catch (JSONException e0) {
					valid = false;
				}
			}
		} else {
			valid = false;
		}
		return valid;
	}

	public String getIdMatch() {
		return idMatch;
	}

	public void setIdMatch(String idMatch) {
		this.idMatch = idMatch;
	}

	public boolean isDownloadMatch() {
		return downloadMatch;
	}

	public void setDownloadMatch(boolean downloadMatch) {
		this.downloadMatch = downloadMatch;
	}

}
