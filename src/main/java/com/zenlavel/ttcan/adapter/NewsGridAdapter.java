/*
 * Binds a list of news items into grid cells, each showing a possibly shortened title, a date and
 * a circular thumbnail. The constructors hand their data to init, which stores the list, the cell
 * layout and an inflater, builds the image options and configures the process-wide image loader;
 * getView relies on all of these. Cell views are reused through a ViewHolder kept in each view's
 * tag, and one global locale flag decides whether French or Arabic text is shown.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.zenlavel.ttcan.imageloader.CircleBitmapDisplayer;
import com.zenlavel.ttcan.model.News;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsGridAdapter extends BaseAdapter {

	protected static final String TAG = NewsGridAdapter.class.getSimpleName();

	protected DisplayImageOptions options;
	/**
	 * Process-wide singleton shared with the other adapters; init configures it before getView
	 * calls displayImage.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Held as given, not copied; getView casts each element to News, so every element must be a
	 * News or binding throws ClassCastException.
	 */
	private List<Object> mItems;

	private int mItemResId;
	private LayoutInflater mInflater;

	public NewsGridAdapter(Context context, ArrayList<Object> myData,
			int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);
	}

	public NewsGridAdapter(Context context, Object[] items, int headerResId,
			int itemResId) {
		// Arrays.asList wraps the array, so the list has a fixed size and reflects later writes to
		// the array.
		init(context, Arrays.asList(items), headerResId, itemResId);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular news
		// item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Lookups and font setup happen only on inflation; a recycled view keeps its fonts, and
		// its holder is read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();

			float txtSize = convertView.getResources().getDimension(
					R.dimen.lbl_sub_text_size);

			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			LhachTypeFace.setNeoSansStd(holder.description, 0,
					Typeface.BOLD);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			LhachTypeFace.setNeoSansStdLight(holder.date, txtSize,
					Typeface.ITALIC);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.support = (FrameLayout) convertView
					.findViewById(R.id.support);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final News mNews = (News) getItem(position);

		String title = "";
		String date = "";
		// Any locale other than "fr" falls to the Arabic fields; the flag and the chosen title
		// must be non-null.
		if (Languages.myLocale.equals("fr")) {
			title = mNews.getTitleFR();
			date = mNews.getDateFR();
		} else {
			title = mNews.getTitleAR();
			date = mNews.getDateAR();

		}
		int sizeTxt = title.length();
		int maxChar = 30;
		// Titles longer than 30 characters keep their first 30 and gain "...", so a 45-character
		// title becomes 33 characters.
		if (sizeTxt > maxChar) {
			title = title.substring(0, maxChar) + "...";
		}

		holder.description.setText(Html.fromHtml(title));
		holder.date.setText(Html.fromHtml(date));
		imageLoader.displayImage(mNews.getUrl_Image(), holder.img, options,
				animateFirstListener);

		return convertView;
	}

	private void init(final Context context, final List<Object> list,
			int headerResId, int itemResId) {
		mItems = list;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);

		// The same placeholder shows while loading, for an empty URL and on failure;
		// resetViewBeforeLoading clears a recycled cell's old picture first, and the displayer
		// draws the image as a circle with a white border of width 2.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.joueur_vide)
				.showImageForEmptyUri(R.drawable.joueur_vide)
				.showImageOnFail(R.drawable.joueur_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, 2)).build();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context
				.getApplicationContext()));

	}

	protected class HeaderViewHolder {
		public TextView textView;
	}

	/**
	 * Caches a cell's child views so that recycled cells skip findViewById.
	 */
	protected class ViewHolder {
		public TextView description;
		public TextView date;
		public FrameLayout support;
		public ImageView img;

	}

}
