package com.zenlavel.ttcan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.NewsGridAdapter;
import com.zenlavel.ttcan.model.News;
import com.zenlavel.ttcan.tools.LocallyFiles;

/**
 * A grid fragment listing the news of news.json.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ActualityFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * The fragment's current callback object, which is notified of grid item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    private GridView mGridView;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected: the id of the news.
         */
        void onItemSelected(int id);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(int id) {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.actuality_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (GridView) view.findViewById(R.id.news_grid);
        mGridView.setOnItemClickListener(this);

        // An absent news.json gives an empty grid.
        mGridView.setAdapter(new NewsGridAdapter(getActivity(),
                News.getNewsList(new LocallyFiles(getActivity()).getFileContent("news.json")),
                R.layout.header_gridview, R.layout.news_grid_item));
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onItemClick(final AdapterView<?> gridView, final View view,
                            final int position, final long id) {
        mCallbacks.onItemSelected(((News) gridView.getItemAtPosition(position)).getId());
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, grid items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(final boolean activateOnItemClick) {
        mGridView.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE
                : GridView.CHOICE_MODE_NONE);
    }
}
