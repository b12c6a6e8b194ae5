/*
 * Binds a list of stadium records into list rows that show a name, an address and a circular
 * image, and plays a slide-in animation each time a row is bound. The constructors call init,
 * which stores the list, the row layout and an inflater, builds the image options and configures
 * the process-wide image loader before any row is drawn. Rows are reused through a ViewHolder
 * stored in each view's tag, and a global locale flag picks the French or the Arabic fields.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.imageloader.AnimateFirstDisplayListener;
import com.zenlavel.ttcan.imageloader.CircleBitmapDisplayer;
import com.zenlavel.ttcan.model.Stade;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StadesListAdapter extends BaseAdapter {

	protected static final String TAG = StadesListAdapter.class.getSimpleName();

	protected DisplayImageOptions roundedoptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Held as given, not copied; changes to it show only after notifyDataSetChanged.
	 */
	private List<Stade> mItems;

	private int mItemResId;
	private LayoutInflater mInflater;

	public StadesListAdapter(Context context, ArrayList<Stade> myData,
			int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);
	}

	public StadesListAdapter(Context context, Stade[] items, int headerResId,
			int itemResId) {
		// Arrays.asList wraps the array, so the list has a fixed size and follows later writes to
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
		// The position is used as the id, so ids identify slots, not stadiums.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Fonts and child lookups are done once per inflated view; a recycled view returns its
		// holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();

			float txtSize = convertView.getResources().getDimension(
					R.dimen.lbl_sub_text_size);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			LhachTypeFace.setNeoSansStd(holder.name, 0,
					Typeface.BOLD);
			holder.city_name = (TextView) convertView
					.findViewById(R.id.city_name);

			LhachTypeFace.setNeoSansStdLight(holder.city_name, txtSize,
					Typeface.ITALIC);
			holder.stade_img = (ImageView) convertView.findViewById(R.id.img);
			holder.support = (FrameLayout) convertView
					.findViewById(R.id.support);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The list is typed Stade, so this cast always matches.
		final Stade mStade = (Stade) getItem(position);

		// "fr" selects the French fields and any other value the Arabic ones; in both branches the
		// stadium id becomes the name view's tag, replacing the id left there by the view's
		// previous row.
		if (Languages.myLocale.equals("fr")) {
			holder.name.setTag(mStade.getId());
			holder.name.setText(mStade.getDesignationfr());
			holder.city_name.setText(mStade.getAdressefr());
		} else {
			holder.name.setTag(mStade.getId());
			holder.name.setText(mStade.getDesignationar());
			holder.city_name.setText(mStade.getAdressear());

		}

		imageLoader.displayImage(mStade.getStade_url(), holder.stade_img,
				roundedoptions, animateFirstListener);
		
        // Loaded and started on every bind, including recycled rows, so a row replays the
        // animation each time it scrolls back into view.
        Animation animation = AnimationUtils.loadAnimation(
            holder.name.getContext(), R.anim.push_left_in);
        convertView.startAnimation(animation);


		return convertView;
	}

	private void init(final Context context, final List<Stade> list,
			int headerResId, int itemResId) {
		mItems = list;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);

		// Shows one placeholder while loading, for an empty URL and on failure, caches in memory
		// and on disk, clears a recycled row's old picture before loading, and draws a circle with
		// a white border of width 2.
		roundedoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.joueur_vide)
				.showImageForEmptyUri(R.drawable.joueur_vide)
				.showImageOnFail(R.drawable.joueur_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, 2)).build();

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
		public TextView name;
		public TextView city_name;
		public FrameLayout support;
		public ImageView stade_img;

	}

}
