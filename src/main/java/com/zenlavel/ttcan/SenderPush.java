package com.zenlavel.ttcan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenlavel.ttcan.tools.Communication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Inscrit l'appareil aux alertes push et envoie ses paramètres d'alertes au serveur.
 */
public class SenderPush {

	private static final String SENDER_ID = "can-2015-tt";
	private static final String URL_REGISTER = "http://www.app-backend.example/can-2015-tt/push/register";
	private static final String URL_ALERTES = "http://www.app-backend.example/can-2015-tt/push/alertes";
	private static final String PREF_NAME = "Push";
	private static final String PREF_REG_ID = "reg_id";

	private Context context;

	public SenderPush(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Obtient l'identifiant d'inscription de l'appareil, le garde et l'envoie au serveur.
	 * Appel bloquant : à lancer hors du thread UI.
	 */
	public void Registrar() {
		try {
			String regId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
			context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_REG_ID, regId).commit();
			JSONObject body = new JSONObject();
			body.put(PREF_REG_ID, regId);
			new Communication().postData(URL_REGISTER, body.toString());
		} catch (IOException e) {
			Log.e("SenderPush", "register", e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Envoie au serveur les paramètres d'alertes avec l'identifiant de l'appareil, hors du thread UI.
	 */
	public void updateAlert(final String json) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
				if (!prefs.contains(PREF_REG_ID))
					Registrar();
				try {
					JSONObject body = new JSONObject(json);
					body.put(PREF_REG_ID, prefs.getString(PREF_REG_ID, ""));
					new Communication().postData(URL_ALERTES, body.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
