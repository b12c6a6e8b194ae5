package com.zenlavel.ttcan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/**
	 * Gets the header view object for the given header position.
	 * 
	 * @param position
	 *            the header to return
	 * @param convertView
	 *            a view to reuse
	 * @param parent
	 *            the parent ViewGroup for the view
	 * @return the header view
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Gets the number of sections/headers in the grid.
	 * 
	 * @return the number of headers
	 */
	public int getNumHeaders();
	
	/**
	 * Returns how many items fall under the given header. Positions are counted within that
	 * section only.
	 */
	public int getCountForHeader(int header);

}
