/*
 * Opens the system chooser to share either plain text with a subject or a JPEG stream with text,
 * both through an ACTION_SEND intent started from the stored context.
 */
package com.zenlavel.ttcan.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Partage par les applications de l'appareil : un lien, ou une image avec son texte.
 */
public class ShareSN {

	private Context mContext;

	public ShareSN(Context context) {
		mContext = context;
	}

	public ShareSN(Context context, Uri uri, String text) {
		mContext = context;
	}

	public void share(String url, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		// The title is used both as the subject and as the chooser heading.
		mContext.startActivity(Intent.createChooser(intent, title));
	}

	public void shareImage(Uri uri, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The text is both the message and the chooser heading.
		mContext.startActivity(Intent.createChooser(intent, text));
	}
}
