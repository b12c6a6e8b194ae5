package com.zenlavel.ttcan.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttcan.adapter.VideosListAdapter;
import com.zenlavel.ttcan.model.Video;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A list fragment representing a list of Videos. This fragment also supports
 * allowing list items to be given an 'activated' state upon selection.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class VideosFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * Read on restore only; a missing key gives 0.
     */
    private static final String KEY_LIST_POSITION = "key_list_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    private int mFirstVisible;

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = GridView.INVALID_POSITION;

    private StickyGridHeadersGridView mGridView;

    /**
     * Two toggle buttons that switch the grid between the regular and the 3D video lists.
     */
    private Button btn_videos_3d, btn_videos;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String id);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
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
        return inflater.inflate(R.layout.videos_fragment, container, false);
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

        try {
            // The video ID is the tag of the date view; if reading it throws, no callback fires at
            // all.
            String v_id = (String) view.findViewById(R.id.date).getTag();
            mCallbacks.onItemSelected(v_id);
        } catch (Exception e) {

        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LIST_POSITION, mGridView.getFirstVisiblePosition());
        if (mActivatedPosition != GridView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }

    }

    /**
     * Assigned at the end of onViewCreated, before either toggle listener can run.
     */
    private VideosListAdapter myAdapter;

    private LocallyFiles mFiles;

    private ArrayList<Video> myData;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (StickyGridHeadersGridView) view
                .findViewById(R.id.asset_grid);

        mGridView.setOnItemClickListener(this);


        btn_videos_3d = ((Button) view.findViewById(R.id.btn_videos_3d));
        LhachTypeFace.setTypeFace(btn_videos_3d);

        btn_videos = ((Button) view.findViewById(R.id.btn_videos));
        LhachTypeFace.setTypeFace(btn_videos);

        mFiles = new LocallyFiles(getActivity());

        // Final so both click listeners can reload from the same parsed file.
        final JSONObject videosJsonFile = mFiles.getFileContent("video.json");

        myData = new ArrayList<Video>();

        // When video.json cannot be read, the grid starts with an empty list.
        if (videosJsonFile != null) {
            myData = Video.getVideosList(videosJsonFile);
        }

        btn_videos_3d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // myAdapter is set further down, but listeners only run after onViewCreated
                // returns, so it is in place by then.
                myData = Video.get3DVideosList(videosJsonFile);

                // The adapter is given the new list before being told to redraw.
                myAdapter.setData(myData);
                myAdapter.notifyDataSetChanged();

                // The chosen button gets the v_btn background and white text, and the other turns
                // white with black text.
                btn_videos_3d
                        .setBackgroundColor(getResources().getColor(R.color.v_btn));
                btn_videos
                        .setBackgroundColor(getResources().getColor(R.color.white));

                btn_videos.setTextColor(getResources().getColor(R.color.black));
                btn_videos_3d.setTextColor(getResources().getColor(R.color.white));

            }
        });

        btn_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the 3D button with the two lists and the colors swapped.
                myData = Video.getVideosList(videosJsonFile);

                myAdapter.setData(myData);
                myAdapter.notifyDataSetChanged();

                btn_videos_3d
                        .setBackgroundColor(getResources().getColor(R.color.white));
                btn_videos
                        .setBackgroundColor(getResources().getColor(R.color.v_btn));

                btn_videos_3d.setTextColor(getResources().getColor(R.color.black));
                btn_videos.setTextColor(getResources().getColor(R.color.white));

            }
        });

        myAdapter = new VideosListAdapter(getActivity()
                .getApplicationContext(), myData, R.layout.header_gridview,
                R.layout.video_list_item);

        // Overridden by setNumColumns(1) below, so the grid ends up with one column.
        mGridView.setNumColumns(2);


        mGridView.setAdapter(myAdapter);


        if (savedInstanceState != null) {
            mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
        }

        // This is the last column count set, so it decides the layout.
        mGridView.setNumColumns(1);
        mGridView.setSelection(mFirstVisible);

        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }

        setHasOptionsMenu(true);
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setActivateOnItemClick(final boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mGridView
                    .setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE
                            : GridView.CHOICE_MODE_NONE);
        }
    }

    @SuppressLint("NewApi")
    private void setActivatedPosition(final int position) {
        if (position == GridView.INVALID_POSITION) {
            // Unchecks the row stored last time, then remembers the new position.
            mGridView.setItemChecked(mActivatedPosition, false);
        } else
            mGridView.setItemChecked(position, true);

        mActivatedPosition = position;
    }

}
