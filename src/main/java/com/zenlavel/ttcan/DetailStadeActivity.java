/*
 * Shows one stadium, looked up by the id from the Intent extra in the locally saved stades.json.
 * onCreate shows its French HTML description in a WebView with JavaScript, plugins and file access
 * turned off. The name and address are shown in French or Arabic depending on Languages.myLocale,
 * and the photo is drawn as a white-bordered circle through Universal Image Loader. onResume only
 * restyles the action bar title.
 */
package com.zenlavel.ttcan;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.zenlavel.ttcan.imageloader.CircleBitmapDisplayer;
import com.zenlavel.ttcan.model.Stade;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
@SuppressWarnings("deprecation")
public class DetailStadeActivity extends ActionBarActivity {

	protected LatLng CENTER_POINT = null;
	private WebView desc;
	public TextView name, city_name;
	private String stadeId;
	// Library singleton; onCreate initialises it before the first displayImage call.
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	public static final String KEY_STADE_IDENTIFICATION = "staduim_id";
	private Stade mStade;
	public ImageView stade_img;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_stade);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Create global configuration and initialize ImageLoader with this
		// configuration
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.equipe_vide)
				.showImageForEmptyUri(R.drawable.equipe_vide)
				.showImageOnFail(R.drawable.equipe_vide)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, 2))
				.build();
		// Initialises the shared loader with the library's default configuration built from the
		// application context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this
				.getApplicationContext()));

		// getExtras() is null when the Intent carries no extras, so callers must always put
		// KEY_STADE_IDENTIFICATION.
		stadeId = this.getIntent().getExtras().getString(KEY_STADE_IDENTIFICATION);

		LocallyFiles locallyFiles = new LocallyFiles(this);
		JSONObject stadejsonfile = null;

		try {
			stadejsonfile = new JSONObject(
					locallyFiles.getFileContentText("stades.json"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// If stades.json does not parse, null is passed on. When no stadium is found, the block
		// below is skipped and the views keep their layout defaults.
		mStade = Stade.getStadeByID(stadeId,
				Stade.getListStades(stadejsonfile));

		desc = (WebView) findViewById(R.id.webView1);
		desc.getSettings().setJavaScriptEnabled(false);
		desc.getSettings().setPluginState(WebSettings.PluginState.OFF);
		desc.getSettings().setAllowFileAccess(false);
		desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		desc.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		name = (TextView) findViewById(R.id.name);
		LhachTypeFace.setNeoSansStd(name, 0, Typeface.BOLD);
		city_name = (TextView) findViewById(R.id.city_name);
		Resources r = getResources();
		float lbl_sub_text_size = r.getDimension(R.dimen.lbl_sub_text_size);

		// The city label gets the lbl_sub_text_size dimension, while the name label above is given
		// 0.
		LhachTypeFace.setNeoSansStdLight(city_name, lbl_sub_text_size,
				Typeface.ITALIC);
		stade_img = (ImageView) findViewById(R.id.img);
		if (mStade != null) {

			// The description always comes from the French text, whatever the locale. Escaped "\/"
			// becomes "/", and each "font-size:12px;" becomes "font-size:14px;".
			String dataHtml = mStade.getInfofr().replace("\\/", "/")
					.replace("font-size:12px;", "font-size:14px;");
			desc.loadDataWithBaseURL(null, dataHtml, "text/html", "UTF-8", null);
			// The name view's tag holds the stadium id.
			name.setTag(mStade.getId());
			boolean fr = Languages.myLocale.equals("fr");
			name.setText(fr ? mStade.getDesignationfr() : mStade.getDesignationar());
			city_name.setText(fr ? mStade.getAdressefr() : mStade.getAdressear());
			imageLoader.displayImage(mStade.getStade_url(), stade_img, options,
					animateFirstListener);
		}

	}

	@Override
	protected void onResume() {
		
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
}
