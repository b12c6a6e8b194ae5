package com.zenlavel.ttcan.tools;

import android.content.Context;

import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fichiers de l'application (JSON et pages HTML telecharges) dans son stockage prive.
 */
public class LocallyFiles {

	private Context mContext;

	public LocallyFiles(Context ctx) {
		mContext = ctx;
	}

	public void saveLocallyFile(String fileName, String content) {
		try {
			FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean FileExist(String fileName) {
		return mContext.getFileStreamPath(fileName).exists();
	}

	/**
	 * @return le contenu du fichier, ou "" s'il n'existe pas
	 */
	public String getFileContentText(String fileName) {
		if (!FileExist(fileName)) {
			return "";
		}
		try {
			return Communication.read(mContext.openFileInput(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @return le fichier lu comme objet JSON, ou null s'il n'existe pas ou n'est pas du JSON
	 */
	public JSONObject getFileContent(String fileName) {
		try {
			return new JSONObject(getFileContentText(fileName));
		} catch (JSONException e) {
			return null;
		}
	}
}
