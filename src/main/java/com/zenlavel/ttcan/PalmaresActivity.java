/*
 * Shows a locally stored HTML honours page in a WebView. The file "palmares_fr" is used when the
 * locale is "fr", and "palmares_ar" otherwise. The WebView first loads an empty page and is then
 * reloaded with the localized content. Up simply finishes the activity.
 */
package com.zenlavel.ttcan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LocallyFiles;

@SuppressLint("SetJavaScriptEnabled")
public class PalmaresActivity extends ActionBarActivity {

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishes instead of navigating up, so the user returns to whatever screen lies below
			// in the back stack.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private LocallyFiles mFiles;
	/**
	 * Set in onCreate; loadHtml relies on it being assigned.
	 */
	private WebView desc;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palmares);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mFiles = new LocallyFiles(this);

		String dataHtml = "";
		desc = (WebView) findViewById(R.id.webView1);

		desc.getSettings().setJavaScriptEnabled(true);
		desc.getSettings().setPluginState(WebSettings.PluginState.ON);
		desc.getSettings().setAllowFileAccess(true);
		desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		desc.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		desc.loadDataWithBaseURL(null, dataHtml, "text/html", "UTF-8", null);

		if (Languages.myLocale.equals("fr")) {
			dataHtml = mFiles.getFileContentText("palmares_fr");

		} else {
			dataHtml = mFiles.getFileContentText("palmares_ar");
		}

		desc.loadDataWithBaseURL(null, dataHtml, "text/html", "UTF-8", null);

	}

	/**
	 * Replaces the page with the given HTML; it may be called only after onCreate has assigned
	 * desc.
	 */
	public void loadHtml(String dataHtml) {
		desc.loadDataWithBaseURL(null, dataHtml, "text/html", "UTF-8", null);
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}

}
