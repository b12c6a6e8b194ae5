package com.zenlavel.ttcan.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Echanges HTTP avec le serveur : lecture d'un fichier (JSON ou HTML) et envoi de donnees.
 */
public class Communication {

	/**
	 * @return le corps de la reponse, ou null si la requete echoue
	 */
	public String getJSONFromUrl(String url) {
		return request(url, null);
	}

	/**
	 * Envoie body en POST.
	 * @return le corps de la reponse, ou null si la requete echoue
	 */
	public String postData(String url, String body) {
		return request(url, body);
	}

	/**
	 * Lit tout le flux comme texte UTF-8, puis le ferme.
	 */
	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			content.write(buffer, 0, n);
		}
		in.close();
		return content.toString("UTF-8");
	}

	private String request(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(connection.getInputStream());
		} catch (Exception e) {
			Log.e("Communication", url + " : " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
