package com.zenlavel.ttcan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.MatchsListAdapter;
import com.zenlavel.ttcan.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.json.JSONObject;

/**
 * Lists the matches of matchs.json of the stage given by the "match_for_section" argument
 * (every match without it) under their date headers.
 */
public class MatchItemFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String MATCHS_FOR_SECTION = "match_for_section";

    private Callbacks mCallbacks = sDummyCallbacks;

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
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_item, container, false);
    }

    @Override
    public void onItemClick(final AdapterView<?> gridView, final View view,
                            final int position, final long id) {
        // the match id is the tag of the row's state view
        mCallbacks.onItemSelected((String) view.findViewById(R.id.etat).getTag());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StickyGridHeadersGridView mGridView = (StickyGridHeadersGridView) view
                .findViewById(R.id.asset_grid);
        mGridView.setNumColumns(1);
        mGridView.setVerticalSpacing(1);
        mGridView.setOnItemClickListener(this);

        String sectionType = getArguments() == null ? null
                : getArguments().getString(MATCHS_FOR_SECTION);
        JSONObject matchsJson = new LocallyFiles(getActivity()).getFileContent("matchs.json");

        mGridView.setAdapter(new MatchsListAdapter(
                getActivity().getApplicationContext(),
                Match.getMatchsListBySection(sectionType, matchsJson),
                R.layout.header_gridview, R.layout.match_item));
    }
}
