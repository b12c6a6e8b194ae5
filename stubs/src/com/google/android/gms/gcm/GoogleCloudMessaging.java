/*
 * Stand-in for Google Play services' GCM client (com.google.android.gms.gcm.GoogleCloudMessaging
 * of play-services-gcm, which no registry serves). Push services are not rebuilt: it only hands
 * this device a registration id, the same one on every call, kept in the app's preferences.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final SharedPreferences prefs;

	private GoogleCloudMessaging(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/** Gives this device's registration id for the senders, creating it on the first call. */
	public synchronized String register(String... senderIds) throws IOException {
		String key = "reg_id_" + TextUtils.join(",", senderIds);
		String id = prefs.getString(key, null);
		if (id == null) {
			id = "stand-in-" + UUID.randomUUID();
			prefs.edit().putString(key, id).commit();
		}
		return id;
	}
}
