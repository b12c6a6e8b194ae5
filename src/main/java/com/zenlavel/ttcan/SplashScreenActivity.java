/*
 * Shows a splash screen while a background task refreshes cached data, then opens HomeActivity and
 * closes itself. When a network is connected, the task registers for push messages and downloads
 * the team, match and ad JSON files into local storage through LocallyFiles. Every download helper
 * follows the same path: fetch a URL with Communication, check that the body parses as JSON, then
 * save it. Versioned files are replaced only when the remote "version" number is higher than the
 * cached one, so a failed or older download leaves the previous cache in place.
 */
package com.zenlavel.ttcan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.TextView;

import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.HandlerManager;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends ActionBarActivity {

	/**
	 * Local file store, used here only to reset the "pubseen" flag; each download helper creates
	 * its own instance.
	 */
	private LocallyFiles mFiles;
	private TextView textView1;
	public static HandlerManager mHandlerManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		mFiles = new LocallyFiles(this);
		// Written on every launch, so "pubseen" always reads "no" by the time the home screen
		// opens.
		mFiles.saveLocallyFile("pubseen", "no");

		textView1 = (TextView)findViewById(R.id.textView1);
		LhachTypeFace.setTypeFaceRegular(textView1);
		
		// The downloads run off the UI thread, and the home screen opens only after they finish,
		// whether or not any of them succeeded.
		new MAJ().execute();
		
	}
	
	
	private void startHomeActivity() {
		
		Intent myIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
		this.startActivity(myIntent);
		// Finishing removes the splash from the back stack, so pressing back from the home screen
		// does not return here.
		finish();
	}
	
	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}

	/**
	 * Returns true only when an active network exists and reports connected. It does not check
	 * that the backend can actually be reached.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	
	 /**
	  * doInBackground runs the network calls one after another on a worker thread, and
	  * onPostExecute then runs on the UI thread to leave the splash.
	  */
	 class MAJ extends AsyncTask<Void, Void, Void> {
         @Override
         protected Void doInBackground(Void... params) {
                 // When offline nothing is fetched, and the home screen works from whatever files
                 // were cached by earlier runs.
                 if (isNetworkAvailable()) {
                	 new SenderPush(getApplicationContext()).Registrar();
                	 
                	 downloadJSON("http://www.app-backend.example/can-2015-tt/json/equipe.json", "equipes.json");
                	 downloadJSON("http://app-backend.example/can-2015-tt/json/match.json", "matchs.json");
                	 downloadPubsJSON();
                	 
                 }
                 
                 return null;
         }

         @Override
         protected void onPostExecute(Void result) {
                 
                 super.onPostExecute(result);
                 cancel(true);
                 startHomeActivity();
         }
	 }

	 
	 /**
	  * Fetches three unversioned pages and saves each non-null body as is, with no JSON check, so
	  * any non-null reply overwrites the cached copy.
	  */
	 public void downloadHtmlPages() {
		 
		 
		 Communication connectToServer = new Communication();
			
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			
			String string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/admin/palmaresandroidalg/index/lang/FR");
			
			if (string_response != null) {
				mLocallyFiles.saveLocallyFile("palmares_fr", string_response);
				 Log.d("Response: palmares_fr ", "> OK");
			}
			
			string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/admin/palmaresandroidalg/index/lang/AR");
			
			if (string_response != null) {
				mLocallyFiles.saveLocallyFile("palmares_ar", string_response);
				 Log.d("Response: palmares_ar ", "> OK");
			}
			
			string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/admin/supporteur/galerie");
			
			if (string_response != null) {
				mLocallyFiles.saveLocallyFile("galerie", string_response);
				 Log.d("Response: galerie ", "> OK");
			}
			
	 }

	 /**
	  * Not versioned: any reply that parses as JSON overwrites pubs.json.
	  */
	 private void downloadPubsJSON() {
		 
		 Communication connectToServer = new Communication();
			
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			
			String string_response = connectToServer.getJSONFromUrl("http://app-backend.example/can-2015-tt/json/pubjson.json");
			
			if (isValidJSON(string_response)) {
				mLocallyFiles.saveLocallyFile("pubs.json", string_response);
				 Log.d("Response: PUBS JSON ", "> OK");
			}
		 
	 }
	 
	 
	 /**
	  * The cached version number is appended to the URL path. For example, if version_news.txt
	  * holds "5", the request goes to ".../news.json5", and on first run to ".../news.json0". The
	  * reply is saved, together with its version, only when that version is higher. For example,
	  * local 5 and remote 7 saves both files, while remote 5 saves nothing.
	  */
	 public void downloadNewsJSON() {
		 
		Communication connectToServer = new Communication();
		
		LocallyFiles mLocallyFiles = new LocallyFiles(this);
		
		String string_response = "";
		String localVersion = "";
		
		if (!mLocallyFiles.FileExist("version_news.txt")) {
			string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/json/news.json0");
			localVersion = "0";
		} else {
			localVersion = mLocallyFiles.getFileContentText("version_news.txt");
			string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/json/news.json"+localVersion);
		}
		
		if (isValidJSON(string_response)) {
			
			try {
				JSONObject dataObject = new JSONObject(string_response);
				
				// Non-numeric text in version_news.txt throws NumberFormatException here, which
				// the outer catch handles, so nothing is saved.
				int oldVersion = Integer.valueOf(localVersion);
				int version;
				
				try {
					 
					// optString returns "" for a missing key, and Integer.valueOf("") throws,
					// which falls through to the nested {"version":{"version":n}} form.
					String versionText = dataObject.optString("version");
					version = Integer.valueOf(versionText);
					
				} catch (Exception e) {
					// If the nested form is also missing or non-numeric, the exception reaches the
					// outer catch and the cache stays unchanged.
					version = Integer.valueOf(dataObject.getJSONObject("version").optString("version"));
				}
				
				if (version > oldVersion) {
					mLocallyFiles.saveLocallyFile("news.json", string_response);
					mLocallyFiles.saveLocallyFile("version_news.txt", version+"");
				}
				Log.d("Response: NEWS JSON ", "> OK");
				
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
			
		}
		
		 
		 
	 }
	 
	 /**
	  * The team id is appended both to the URL and to the cache file name. A reply is saved only
	  * if it is a non-empty JSON object. A valid JSON array fails the JSONObject parse and is
	  * dropped.
	  */
	 public void downloadDetailEquipeJSON(String equipe) {
		 
		 Communication connectToServer = new Communication();
			
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			
			String string_response = connectToServer.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/json/detailequipe"+equipe);
			
			if (isValidJSON(string_response)) {
				
				try {
					JSONObject dataObject = new JSONObject(string_response);
					if(dataObject.length() > 0)
					{
						mLocallyFiles.saveLocallyFile("detail_equipe"+equipe, string_response);
						
					}
					Log.d("Response: DETAIL_EQUIPE "+equipe+".JSON ", "> OK");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		 
	 }
	 
	 /**
	  * Accepts any string that parses as a JSON array or, failing that, as a JSON object. For
	  * example, "[1]" and "{}" are valid, while "abc" and null are not.
	  */
	 private boolean isValidJSON(String jsonStr) {
		    boolean valid = true;
			if (jsonStr != null) {
				try{ 
					 @SuppressWarnings("unused")
					JSONArray jsonArray = new JSONArray(jsonStr); 
				} catch(JSONException ex){ 
					try{ 
						@SuppressWarnings("unused")
						JSONObject json = new JSONObject(jsonStr); 
					} catch(JSONException ex1){ 
						valid = false;
					} 
				} 
			} else {
				valid = false;
			}
			return valid;
		    
	 }
	 

	 /**
	  * Always fetches strurl, then compares the reply's version.version with the cached file's.
	  * For example, cached 3 and remote 4 saves the reply, while remote 3 keeps the cached file.
	  * If the cached file cannot be parsed, the local version stays "0", so any positive remote
	  * version replaces it.
	  */
	 private void downloadJSON(String strurl, String filename) {
		 
		    Communication connectToServer = new Communication();
			
			LocallyFiles mLocallyFiles = new LocallyFiles(this);
			
			String string_response = "";
			String localVersion = "";
			
			if (!mLocallyFiles.FileExist(filename)) {
				string_response = connectToServer.getJSONFromUrl(strurl);
				localVersion = "0";
			} else {
				JSONObject tmpfile = new JSONObject();
				// The cached file is expected to hold a "version" object with a numeric "version"
				// field; a file without one counts as version 0.
				localVersion = "0";
				try {
					tmpfile = new JSONObject(mLocallyFiles.getFileContentText(filename));
					// If the inner "version" field is missing, optString gives "", and the later
					// Integer.valueOf throws. That failure is caught, so the file is not updated.
					localVersion = tmpfile.getJSONObject("version").optString("version");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				string_response = connectToServer.getJSONFromUrl(strurl);
			}

			
			if (isValidJSON(string_response)) {
				
				try {
					JSONObject dataObject = new JSONObject(string_response);
					
					String remoteVersion = dataObject.getJSONObject("version").optString("version");
				
					// Both values must parse as integers. Either failure aborts the save through
					// the catch below.
					int currentVersion = Integer.valueOf(localVersion);
					int newVersion = Integer.valueOf(remoteVersion);
					
					if (newVersion > currentVersion) {
						mLocallyFiles.saveLocallyFile(filename, string_response);
					}
					
					// Logged even when the remote version was not newer and nothing was saved.
					Log.d("Response: "+filename+" JSON ", "> OK");
					
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
				
			}
		    
	 }
	 
}
