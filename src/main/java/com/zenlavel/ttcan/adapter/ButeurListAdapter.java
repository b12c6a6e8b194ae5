/*
 * Binds a list of Butteur entries to list rows, using a ViewHolder so views and typefaces are set
 * up only when a row is first inflated. Text depends on Languages.myLocale: French fields for "fr"
 * and Arabic fields otherwise. Player photos and flags load through Universal Image Loader, with
 * photos drawn as white-bordered circles and a placeholder image for loading, empty and failed
 * URLs.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.zenlavel.ttcan.model.Butteur;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ButeurListAdapter extends BaseAdapter {

	protected static final String	TAG					= ButeurListAdapter.class.getSimpleName();

	private LayoutInflater			mInflater;

	/**
	 * The given list is kept as is, not copied. The array constructor wraps the array with
	 * Arrays.asList, which gives a fixed-size list.
	 */
	private List<Butteur>				mItems;

	private int						mItemResId;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Display settings for flag images. Roundedoptions below holds the circular settings for
	 * player photos.
	 */
	protected DisplayImageOptions options;
	protected DisplayImageOptions Roundedoptions;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public ButeurListAdapter(Context context, ArrayList<Butteur> myData, int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);
	}

	public ButeurListAdapter(Context context, Butteur[] items, int headerResId, int itemResId) {
		init(context, Arrays.asList(items), headerResId, itemResId);
	}
	
	
	/**
	 * Returning false makes the list query isEnabled for each row instead of assuming that every
	 * row is enabled.
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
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
		// The position doubles as the id, so ids are stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// New rows are inflated and styled once. Recycled rows reuse the holder stored in their
		// tag and only get their data rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);

			holder = new ViewHolder();
			
			// getDimension returns the size already converted to pixels.
			float texteSize = convertView.getResources().getDimension(R.dimen.lbl_sub_text_size);
			
			holder.player_position = (TextView) convertView.findViewById(R.id.player_position);
			LhachTypeFace.setNeoSansStdLight(holder.player_position, texteSize, Typeface.ITALIC);

			holder.player_name = (TextView) convertView.findViewById(R.id.player_name);
			LhachTypeFace.setNeoSansStd(holder.player_name, 0, Typeface.BOLD);
			
			holder.player_rank = (TextView) convertView.findViewById(R.id.player_rank);
			LhachTypeFace.setMediumTypeFace(holder.player_rank);
			
			holder.player_buts = (TextView) convertView.findViewById(R.id.player_buts);
			LhachTypeFace.setNeoSansStd(holder.player_buts, 0, Typeface.BOLD);
						
			holder.player_img = (ImageView) convertView.findViewById(R.id.player_img);
			
			holder.flag_img = (ImageView) convertView.findViewById(R.id.flag_img);
			
			
			holder.support = (FrameLayout) convertView.findViewById(R.id.support);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Butteur mJoueur = (Butteur) getItem(position);
		
		// Any locale other than exactly "fr" shows the Arabic name, and the same rule applies to
		// the position below.
		holder.player_name.setText(Languages.myLocale.equals("fr") ? mJoueur.getNamefr() : mJoueur.getNamear());
		// Builds text such as the localized label followed by " : 3".
		holder.player_buts.setText(holder.player_buts.getContext().getResources().getString(R.string.nbr_buts)+" : "+mJoueur.getNbrbut());
		holder.player_position.setText(Languages.myLocale.equals("fr") ? mJoueur.getPositionfr() : mJoueur.getPositionar());
		holder.player_rank.setText(mJoueur.getRank());
		
	
		
		// The photo options reset the view before loading, so a recycled row does not briefly show
		// the previous player's photo.
		imageLoader.displayImage(mJoueur.getUrl_image(), holder.player_img, Roundedoptions, animateFirstListener);
		imageLoader.displayImage(mJoueur.getUrl_flag(), holder.flag_img, options, animateFirstListener);
		
		return convertView;
	}

	private void init(Context context, List<Butteur> list, int headerResId, int itemResId) {
		mItems = list;
		mItemResId = itemResId;
		
		mInflater = LayoutInflater.from(context);

		// Photos are cached in memory and on disk and drawn as circles with a 2-unit white border.
		Roundedoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.joueur_vide) // resource or drawable
			.showImageForEmptyUri(R.drawable.joueur_vide) // resource or drawable
			.showImageOnFail(R.drawable.joueur_vide) // resource or drawable
			.cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)  
            .displayer(new CircleBitmapDisplayer(Color.WHITE, 2))
            .build();
		
		
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.flag_vide) // resource or drawable
			.showImageForEmptyUri(R.drawable.flag_vide) // resource or drawable
			.showImageOnFail(R.drawable.flag_vide) // resource or drawable
			.cacheInMemory(true).cacheOnDisk(true)
             .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
			.build();
		
		// The shared loader must be initialized before getView calls displayImage. This runs on
		// each adapter construction.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		
	}

	/**
	 * Holds a row's view references so that getView avoids repeated findViewById calls on recycled
	 * rows.
	 */
	protected class ViewHolder {
		public ImageView player_img;
		public ImageView flag_img;
		public FrameLayout support;
		public TextView player_name;
		public TextView player_buts;
		public TextView player_position;
		public TextView player_rank;
	}
	
	protected class HeaderViewHolder { public TextView textView; }

}
