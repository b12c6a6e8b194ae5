/*
 * Binds a list of videos into rows that show a title and a thumbnail over alternating background
 * colours. The constructors call init, which stores the list, the row layout and an inflater,
 * builds square-cornered image options and configures the process-wide image loader. setData can
 * later replace the list, and rows are reused through a ViewHolder stored in each view's tag.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.zenlavel.ttcan.model.Video;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosListAdapter extends BaseAdapter {

	protected static final String TAG = VideosListAdapter.class.getSimpleName();

	
	/**
	 * Process-wide singleton; init configures it before any row calls displayImage.
	 */
	private ImageLoader imageLoader =ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	
	/**
	 * Held as given, not copied; every count, lookup and bind reads this reference.
	 */
	private List<Video> mItems;

	private int mItemResId;
	private LayoutInflater mInflater;
	
	public VideosListAdapter(Context context, ArrayList<Video> myData,
			int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);
	}

	public VideosListAdapter(Context context, Video[] items, int headerResId,
			int itemResId) {
		// Arrays.asList wraps the array, so the list has a fixed size and follows later writes to
		// the array.
		init(context, Arrays.asList(items), headerResId, itemResId);
	}
	
	/**
	 * Only the reference changes; the caller must call notifyDataSetChanged for the list view to
	 * redraw, and a null list makes getCount throw.
	 */
	public void setData(List<Video> data) {	
		mItems = data;
		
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
	public Video getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids identify slots, not videos.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Fonts and lookups run once per inflated view; a recycled view returns its holder from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.description = (TextView) convertView.findViewById(R.id.description);
			LhachTypeFace.setTypeFaceRegular(holder.description);
			
			holder.date = (TextView) convertView.findViewById(R.id.date);
			LhachTypeFace.setTypeFaceRegular(holder.date);
			
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.support =(FrameLayout) convertView.findViewById(R.id.support);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even rows get news_bg_tran, odd rows news_bg.
		if(position % 2 == 0){
			// Both branches set a colour because a recycled view still carries the background of
			// the row it showed before.
			holder.support.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.news_bg_tran));
		}else{
			holder.support.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.news_bg));
		}
		
		Video mVideo = getItem(position);

		String title = mVideo.getTitle();
		// The video id is stored as the date view's tag; that view's text is left as inflated.
		String videoId = mVideo.getId();

		
		holder.description.setText(title);
		holder.date.setTag(videoId);
		imageLoader.displayImage(mVideo.getImage_url(), holder.img, options, animateFirstListener);

		return convertView;
	}



	private void init(final Context context, final List<Video> list,
			int headerResId, int itemResId) {
		mItems = list;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		
		// Uses one placeholder while loading, for an empty URL and on failure, caches in memory
		// and on disk, and honours EXIF orientation; a corner radius of 0 keeps the thumbnail
		// square.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.equipe_vide) 
		.showImageForEmptyUri(R.drawable.equipe_vide) 
		.showImageOnFail(R.drawable.equipe_vide) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true) 
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		
		// Uses the application context, which outlives the context passed to the constructor.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context
				.getApplicationContext()));
		
		
	}
	
	protected class HeaderViewHolder {
		public TextView textView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	protected class ViewHolder {
		public TextView description;
		public TextView date;
		public FrameLayout support;
		public ImageView img;
		
	}

}
