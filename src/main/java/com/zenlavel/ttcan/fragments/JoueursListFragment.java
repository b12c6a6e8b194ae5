package com.zenlavel.ttcan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.JoueursGridAdapter;
import com.zenlavel.ttcan.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttcan.model.Joueur;
import com.zenlavel.ttcan.tools.LocallyFiles;

/**
 * Lists the players of the stored detail_equipe&lt;id&gt; file, grouped by position, for the
 * team given by the "equipe_id" argument.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class JoueursListFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    private StickyGridHeadersGridView mGridView;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(int position);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(int position) {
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
        return inflater.inflate(R.layout.joueurs_fragment, container, false);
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
        mCallbacks.onItemSelected(position);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (StickyGridHeadersGridView) view
                .findViewById(R.id.asset_grid);
        mGridView.setNumColumns(1);
        mGridView.setOnItemClickListener(this);

        int equipe_id = getArguments().getInt("equipe_id", 1);
        LocallyFiles mFiles = new LocallyFiles(getActivity());

        mGridView.setAdapter(new JoueursGridAdapter(getActivity()
                .getApplicationContext(), Joueur.getListJoueurs(mFiles
                .getFileContent("detail_equipe" + equipe_id)),
                R.layout.joueurs_header, R.layout.joueur_item));
    }

}
