/*
 * Builds the article screen: the whole cached news.json is read through LocallyFiles, parsed with
 * News.getNewsList, and searched for the id in the "id" extra. When an article matches, its title,
 * date and body are rendered from HTML in French or Arabic, and its picture is fetched by the
 * shared image loader with a placeholder. The Up arrow closes the screen, and each resume restyles
 * the action bar title.
 */
package com.zenlavel.ttcan;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.zenlavel.ttcan.model.News;
import com.zenlavel.ttcan.tools.CustomizeActionBarTitle;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows one news article of the cached news.json, looked up by the id passed in the "id" extra.
 */
public class DetailActualityActivity extends ActionBarActivity {

	/**
	 * Process-wide loader; the init call in onCreate must run before displayImage, which needs a
	 * configured instance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up only finishes, so the user returns to whatever screen started this one.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_actuality);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView title = (TextView) findViewById(R.id.title);
		LhachTypeFace.setNeoSansStd(title, 0, Typeface.BOLD);
		TextView date = (TextView) findViewById(R.id.date);
		LhachTypeFace.setNeoSansStdLight(date,
				getResources().getDimension(R.dimen.lbl_sub_text_size), Typeface.ITALIC);
		TextView text = (TextView) findViewById(R.id.text);
		ImageView img = (ImageView) findViewById(R.id.img);

		// A missing extra gives id 0, and the file is parsed again on every creation, rotations
		// included.
		News mNews = News.getNewsByID(getIntent().getIntExtra("id", 0),
				News.getNewsList(new LocallyFiles(this).getFileContent("news.json")));
		// If no article matches the id, the views stay empty.
		if (mNews != null) {
			// Only "fr" picks the French fields, as in the news grid.
			if (Languages.myLocale.equals("fr")) {
				// fromHtml renders markup stored in the JSON fields as styled text instead of raw
				// tags.
				title.setText(Html.fromHtml(mNews.getTitleFR()));
				date.setText(Html.fromHtml(mNews.getDateFR()));
				text.setText(Html.fromHtml(mNews.getContentFR()));
			} else {
				title.setText(Html.fromHtml(mNews.getTitleAR()));
				date.setText(Html.fromHtml(mNews.getDateAR()));
				text.setText(Html.fromHtml(mNews.getContentAR()));
			}
			// One placeholder covers loading, an empty URL and a failed download; memory and disk
			// caching spare a refetch on the next visit.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.m_vide)
					.showImageForEmptyUri(R.drawable.m_vide)
					.showImageOnFail(R.drawable.m_vide).cacheInMemory(true)
					.cacheOnDisk(true).build();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			imageLoader.displayImage(mNews.getUrl_Image(), img, options,
					new AnimateFirstDisplayListener());
		}
	}

	@Override
	protected void onResume() {
		CustomizeActionBarTitle.setWhiteActionBTitle(this);
		super.onResume();
	}
}
