/*
 * Turns sectioned data into a flat grid: the inner HeadersAdapter expands the delegate's items
 * into cells, giving each section a header cell and padding the header row and the section's last
 * row with invisible fillers. The grid only sees these cells, so the click wrapper maps a cell
 * back to its item position through mRows, and dispatchDraw paints a copy of the current section's
 * header over the top edge after the children are drawn. The column count kept here drives the
 * padding, so changing it rebuilds the cells.
 */
package com.zenlavel.ttcan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that shows the items of a {@link StickyGridHeadersSimpleAdapter} or a
 * {@link StickyGridHeadersBaseAdapter} under the headers of their sections. A header is a row
 * of its own that takes no clicks, and the header of the section at the top stays pinned while
 * the grid scrolls. Any other ListAdapter is shown unchanged.
 */
public class StickyGridHeadersGridView extends GridView {

	private HeadersAdapter mHeadersAdapter;
	private int mNumColumns = 1;
	private View mStickyHeader;
	private int mStickyHeaderSection = -1;

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only the two sectioned adapter types are wrapped; the pinned header is dropped so a view
		// from the previous adapter is never redrawn.
		mHeadersAdapter = (adapter instanceof StickyGridHeadersSimpleAdapter
				|| adapter instanceof StickyGridHeadersBaseAdapter) ? new HeadersAdapter(adapter) : null;
		mStickyHeader = null;
		mStickyHeaderSection = -1;
		super.setAdapter(mHeadersAdapter != null ? mHeadersAdapter : adapter);
	}

	@Override
	public void setNumColumns(int numColumns) {
		// Clamped to at least 1 so the modulo in fill never divides by zero or by a negative such
		// as AUTO_FIT.
		mNumColumns = Math.max(1, numColumns);
		super.setNumColumns(numColumns);
		if (mHeadersAdapter != null) {
			mHeadersAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The listener receives the position of the item in the given adapter, not the grid's row.
	 */
	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and filler cells are disabled through isEnabled, so touches on them do
				// not reach this listener and mRows holds a real item position here.
				listener.onItemClick(parent, view, mHeadersAdapter != null
						? mHeadersAdapter.mRows.get(position) : position, id);
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeadersAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = mHeadersAdapter.sectionOfRow(first);
		// No pinned copy while a real header cell sits fully visible at the top.
		if (section < 0 || (mHeadersAdapter.isHeader(first) && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The header view is fetched again only on a section change, passing the old view so the
		// delegate can recycle it.
		if (section != mStickyHeaderSection || mStickyHeader == null) {
			mStickyHeader = mHeadersAdapter.getHeaderView(section, mStickyHeader, this);
			mStickyHeaderSection = section;
		}
		// Exact content width and free height, so the header picks its own height.
		mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mStickyHeader.getMeasuredHeight();
		mStickyHeader.layout(0, 0, width, height);
		// The next section's header pushes the pinned one up as it reaches the top.
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (mHeadersAdapter.isHeader(first + i)) {
				// Example: header height 40 and the next header's top 25 px below the top padding
				// give offset -15, sliding the pinned header up; at 40 or more it stays at 0.
				offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		canvas.clipRect(0, 0, width, height);
		mStickyHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * Lays the items out in rows: each section starts with its header row, and with more than one
	 * column the header and a section's last row are completed with empty cells.
	 */
	private class HeadersAdapter extends BaseAdapter {

		/**
		 * Negative markers cannot clash with item positions, which start at 0, so getItem,
		 * getItemId and isEnabled test for >= 0.
		 */
		private static final int HEADER = -1;
		private static final int FILLER = -2;

		private final ListAdapter mDelegate;
		/** Item position of each row, or HEADER / FILLER. */
		private final ArrayList<Integer> mRows = new ArrayList<Integer>();
		/** Section of each row. */
		private final ArrayList<Integer> mRowSections = new ArrayList<Integer>();
		/** Argument of getHeaderView for each section. */
		private final ArrayList<Integer> mHeaderArgs = new ArrayList<Integer>();

		HeadersAdapter(ListAdapter delegate) {
			mDelegate = delegate;
			build();
			delegate.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public void notifyDataSetChanged() {
			build();
			super.notifyDataSetChanged();
		}

		private void build() {
			mRows.clear();
			mRowSections.clear();
			mHeaderArgs.clear();
			if (mDelegate instanceof StickyGridHeadersSimpleAdapter) {
				StickyGridHeadersSimpleAdapter simple = (StickyGridHeadersSimpleAdapter) mDelegate;
				int start = 0;
				// The loop runs to getCount inclusive so the last section closes at the end; a
				// section ends where the header id first differs from its first item's. Example:
				// ids A, A, B give sections starting at items 0 and 2, with header arguments 0 and
				// 2. An empty adapter gives no cells.
				for (int i = 1; i <= simple.getCount(); i++) {
					if (i == simple.getCount() || !equal(simple.getHeaderId(i), simple.getHeaderId(start))) {
						addSection(start, i - start, start);
						start = i;
					}
				}
			} else {
				StickyGridHeadersBaseAdapter base = (StickyGridHeadersBaseAdapter) mDelegate;
				int start = 0;
				// Sections follow each other in item order, so start accumulates the counts; a
				// header whose count is 0 still gets its header row.
				for (int header = 0; header < base.getNumHeaders(); header++) {
					int count = base.getCountForHeader(header);
					addSection(start, count, header);
					start += count;
				}
			}
		}

		private void addSection(int firstItem, int count, int headerArg) {
			int section = mHeaderArgs.size();
			mHeaderArgs.add(headerArg);
			addRow(HEADER, section);
			// Example with 3 columns from an empty grid: header cell 0, fillers 1 and 2, four
			// items in cells 3 to 6, fillers 7 and 8, so 9 cells in 3 rows.
			fill(section);
			for (int i = 0; i < count; i++) {
				addRow(firstItem + i, section);
			}
			fill(section);
		}

		private void fill(int section) {
			while (mRows.size() % mNumColumns != 0) {
				addRow(FILLER, section);
			}
		}

		private void addRow(int item, int section) {
			mRows.add(item);
			mRowSections.add(section);
		}

		private boolean equal(String a, String b) {
			return a == null ? b == null : a.equals(b);
		}

		boolean isHeader(int row) {
			// Positions past the end answer false, which keeps the probe in dispatchDraw within
			// range.
			return row < mRows.size() && mRows.get(row) == HEADER;
		}

		int sectionOfRow(int row) {
			return row >= 0 && row < mRowSections.size() ? mRowSections.get(row) : -1;
		}

		View getHeaderView(int section, View convertView, ViewGroup parent) {
			int arg = mHeaderArgs.get(section);
			return mDelegate instanceof StickyGridHeadersSimpleAdapter
					? ((StickyGridHeadersSimpleAdapter) mDelegate).getHeaderView(arg, convertView, parent)
					: ((StickyGridHeadersBaseAdapter) mDelegate).getHeaderView(arg, convertView, parent);
		}

		@Override
		public int getCount() {
			return mRows.size();
		}

		@Override
		public Object getItem(int row) {
			return mRows.get(row) >= 0 ? mDelegate.getItem(mRows.get(row)) : null;
		}

		@Override
		public long getItemId(int row) {
			return mRows.get(row) >= 0 ? mDelegate.getItemId(mRows.get(row)) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			return mRows.get(row) >= 0 && mDelegate.isEnabled(mRows.get(row));
		}

		@Override
		public int getViewTypeCount() {
			// Two extra view types, header and filler, numbered after the delegate's own so
			// recycled views never cross between kinds.
			return mDelegate.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int row) {
			int item = mRows.get(row);
			if (item == HEADER) {
				return mDelegate.getViewTypeCount();
			} else if (item == FILLER) {
				return mDelegate.getViewTypeCount() + 1;
			}
			return mDelegate.getItemViewType(item);
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			int item = mRows.get(row);
			if (item == HEADER) {
				return getHeaderView(mRowSections.get(row), convertView, parent);
			} else if (item == FILLER) {
				// An invisible filler still occupies its cell, keeping the columns aligned.
				View filler = convertView != null ? convertView : new View(parent.getContext());
				filler.setVisibility(View.INVISIBLE);
				return filler;
			}
			return mDelegate.getView(item, convertView, parent);
		}
	}
}
