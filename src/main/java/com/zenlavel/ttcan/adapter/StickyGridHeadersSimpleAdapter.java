/*
 * Declares a list adapter that also supplies header views and a string header key per position.
 */
package com.zenlavel.ttcan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	public View getHeaderView(int position, View convertView, ViewGroup parent);

	public String getHeaderId(int position);
}
