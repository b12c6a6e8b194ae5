/*
 * Downloads the application's data from the server and caches each response as a local file
 * through LocallyFiles. Every static method reads the static mContext, which the constructor and
 * both Runnable constructors overwrite, so one of them must run first. JSONRunnable starts
 * Downloads, which fetches a fixed sequence of JSON files, videos and HTML pages when a network is
 * connected, then hands control back to SplashScreenActivity's handler manager.
 * DetailEquipeRunnable reads the cached equipes.json and fetches one detail file per team. The
 * JSON fetches mostly keep a cached file unless the server's numeric "version" is newer.
 */
package com.zenlavel.ttcan.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.zenlavel.ttcan.SplashScreenActivity;
import com.zenlavel.ttcan.model.Equipe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nous allons telecharger les donnees de differentes parties de l'application 
 *
 */
public class SynchronizeData {
	
	/**
	 * Shared by all instances and static calls; the most recently constructed object or Runnable
	 * decides which context is used.
	 */
	public static Context mContext;
	
	/**
	 * Permet de télécharger et de stocker les donnees de differentes parties de l'application
	 * @param ctx
	 */
	public SynchronizeData(Context ctx){
		mContext = ctx;
		
	}
	
	
	
	/**
	 * Class qui permet de telecharger les donnees en arriere plan
	 *
	 */
	class Downloads extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("download_start","download start");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When no network is connected, nothing is fetched, but onPostExecute still runs.
			if(isNetworkAvailable()){
				downloadJSON("http://www.appli-server.example/can-2015-tt/json/butteur.json", "butteurs.json");
				downloadJSON("http://appli-server.example/can-2015-tt/json/classement.json", "classement.json");
				downloadVideosJSON();
				downloadJSON("http://www.appli-server.example/can-2015-tt/json/news.json", "news.json");
				downloadJSON("http://www.appli-server.example/can-2015-tt/json/legende.json", "legendes.json");
				downloadJSON("http://www.appli-server.example/can-2015-tt/json/stade.json", "stades.json");
				downloadHtmlPages();
				downloadJSON("http://appli-server.example/can-2015-tt/json/match.json", "matchs.json");
				downloadJSON("http://www.appli-server.example/can-2015-tt/json/equipe.json", "equipes.json");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread only after all downloads above have returned, passing 120000
			// to the splash screen's handler manager.
			SplashScreenActivity.mHandlerManager.download(120000);
		}
	}
	
	/**
	 * Runnable que est execute dans le thread crée pour le telechargement de differentes parties de l'application 
	 *
	 */
	public class JSONRunnable implements Runnable{
		public JSONRunnable(Context ctx){
			mContext = ctx;
		}
		@Override
		public void run() {
			new Downloads().execute();
		}
	}
	
	
	/**
	 * Permet de verifier si la connexion internet est disponible
	 * @return true si la connexion internet est disponible et false sinon
	 */
	private static boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Rejects null and any id containing '/' or '\\', so the id cannot add path segments to the
	 * URL or to the local file name built from it. "12" passes; "../x" fails.
	 */
	private static boolean hasNoPathSeparator(String name){
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	/**
	 * Valider le fichier Json 
	 * @param jSonString
	 * @return true si une chaine Json est valide et false sinon
	 */
	private static boolean isValidJSON(String jSonString){
		boolean valid = true;
		if(jSonString!= null){
			try{
				 new JSONArray(jSonString);
			}catch(JSONException ex){
				try{
					new JSONObject(jSonString);	
				}catch(JSONException ex1){
					valid =  false;
				}
			}
		}else{
			valid =  false;
		}
		
		return valid;
	}
	
	/**
	 * Telechargement des details des equipes
	 */
	@SuppressWarnings("unchecked")
	public static void downloadDetailEquipes(){
		LocallyFiles mFiles = new LocallyFiles(mContext.getApplicationContext());
		try {
			JSONObject allequipes = new JSONObject(mFiles.getFileContentText("equipes.json"));
			ArrayList<Object> listEquipes = Equipe.getEquipesList(allequipes);
			for(int i = 0; i < listEquipes.size();i++){
				Equipe mEquipe = (Equipe)listEquipes.get(i);
				downloadDetailEquipeJSON(mEquipe.getId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Telechargement du detail d'un match
	 * @param id_match
	 * @param context
	 */
	public static void downloadDetailsMatchJSON(String id_match,Context context){
		Log.d("Detail_match",""+id_match);
		if(!hasNoPathSeparator(id_match)){
			return;
		}
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(context);
		String jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/can-2015-tt/json/matchdetail"+id_match+".json");
		String version = "0";
		boolean validJSON = isValidJSON(jSonString);
		try {
			if(validJSON){
				JSONObject dataObject = new JSONObject(jSonString);
				int version_old = Integer.valueOf(version);
				int version_new = 0;
				try {
					String contentNew = dataObject.optJSONObject("version").optString("version");
					version_new = Integer.valueOf(contentNew);
				} catch (Exception e) {
					version_new = 0;
	
				}
				if(!mLocallyFiles.FileExist("detail_match"+id_match)){
					mLocallyFiles.saveLocallyFile("detail_match"+id_match, jSonString);
				}else{
					if(version_new > version_old){
						mLocallyFiles.saveLocallyFile("detail_match"+id_match, jSonString);
					}
				}
				Log.e("Response: DETAIL MATCH "+id_match+" JSON ", "> OK");
			}
	
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	 /**
	  * Telechargement des pages html (palmares fr/ar, galerie des supporteurs)
	  */
	 private static void downloadHtmlPages(){
		 Communication connectToServer = new Communication();
		 LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
		 String jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/can-2015-tt/admin/palmaresandroidalg/index/lang/FR");
		 if(jSonString != null){
			 mLocallyFiles.saveLocallyFile("palmares_fr", jSonString);
			 Log.d("Response: palmares_fr ", "> OK");
		 }

		 jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/can-2015-tt/admin/palmaresandroidalg/index/lang/AR");
		 if(jSonString != null){
			 mLocallyFiles.saveLocallyFile("palmares_ar", jSonString);
			 Log.d("Response: palmares_ar ", "> OK");
		 }

		 jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/can-2015-tt/admin/supporteur/galerie");
		 if(jSonString != null){
			 mLocallyFiles.saveLocallyFile("galerie", jSonString);	
			 Log.d("Response: galerie ", "> OK");
		 }	
	 }

	 /**
	  * Telecharger le fichier Json des videos
	  */
	 private static void downloadVideosJSON(){
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
		String jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/can-2015-tt/video-json.php");
		if(isValidJSON(jSonString)){
			mLocallyFiles.saveLocallyFile("video.json", jSonString);
			Log.d("Response: VIDEOS JSON ", "> OK");
		}
	}
	 
	
	
	 /**
	  * Telecharger les fichiers Json des pubs
	  */
	public void downloadPubsJSON(){
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
		String jSonString = connectToServer.getJSONFromUrl("http://appli-server.example/can-2015-tt/json/pubjson.json");
		if(isValidJSON(jSonString)){
			mLocallyFiles.saveLocallyFile("pubs.json", jSonString);
			Log.d("Response: PUBS JSON ", "> OK");
		}
	}

	/**
	 * Telecharger les details des equipes
	 * @param idEquipe
	 */
	private static void downloadDetailEquipeJSON(String idEquipe){
		if(!hasNoPathSeparator(idEquipe)){
			return;
		}
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
		String jSonString = connectToServer.getJSONFromUrl("http://www.appli-server.example/"
		+ "can-2015-tt/json/detailequipe"+idEquipe+".json");
		if(isValidJSON(jSonString)){
			JSONObject dataObject = null;
			try {
				dataObject = new JSONObject(jSonString);
				if(dataObject.length() > 0){
					mLocallyFiles.saveLocallyFile("detail_equipe"+idEquipe, jSonString);
				}
				Log.d("Response: DETAIL_EQUIPE "+idEquipe+".JSON ", "> OK");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Permet de téléchargement le fichier  Json d'un contenu donne
	 * @param url url du fichier a telecharger
	 * @param fileName Nom a donner au fichier lors de la creation 
	 */
	 public static void downloadJSON(String url, String fileName){
		Communication connectToServer = new Communication();
		LocallyFiles mLocallyFiles = new LocallyFiles(mContext);
		String jSonString =  null;
		String version = "0";
		if(!mLocallyFiles.FileExist(fileName)){
			jSonString = connectToServer.getJSONFromUrl(url);
		}else{
			JSONObject tmpfile = new JSONObject();
			try {
				tmpfile = new JSONObject(mLocallyFiles.getFileContentText(fileName));
				version = tmpfile.getJSONObject("version").optString("version");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			jSonString = connectToServer.getJSONFromUrl(url);
		}
		
		if(isValidJSON(jSonString)){
			try {
				JSONObject dataObject =  new JSONObject(jSonString);
				String contentNew = dataObject.getJSONObject("version").optString("version");
				int version_old = Integer.valueOf(version);
				int version_new = Integer.valueOf(contentNew);
				if(version_new > version_old){
					mLocallyFiles.saveLocallyFile(fileName, jSonString);
				}
				Log.d("Response: "+fileName+" JSON ", "> OK");
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Class qui permet de telecharger en arriere plan les donnees JSON concernant les details des equipes
	 *
	 */
	public class DetailEquipeRunnable implements Runnable{
		public DetailEquipeRunnable(Context ctx){
			mContext = ctx;
		}
		@Override
		public void run() {
			new DownloadsDetailEquipes().execute();
		}
		/**
		 * Permet de telecharger les details des equipes en arriere plan
		 */
		class DownloadsDetailEquipes extends AsyncTask<Void, Void, Void>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Log.d("download_start","DownloadsDetailEquipes start");
			}

			@Override
			protected Void doInBackground(Void... params) {
				// downloadDetailEquipes makes blocking network calls, which is why it runs here on
				// the worker thread.
				if(isNetworkAvailable()){
					downloadDetailEquipes();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}
	}
}
