/*
 * Shows one team's matches in a single-column grid with sticky headers, and above it the team's
 * name, coach line and flag. onViewCreated reads matchs.json through LocallyFiles and filters it
 * by sectionType when that is set. It then narrows the list to the team id taken from the fragment
 * arguments and fills the header from equipes.json. Grid clicks go to the host activity through
 * Callbacks, which onAttach requires and onDetach replaces with a no-op. The scroll position and
 * the checked item are saved in onSaveInstanceState and restored at the end of onViewCreated.
 */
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.MatchListAdapterEquipe;
import com.zenlavel.ttcan.adapter.MatchsListAdapter;
import com.zenlavel.ttcan.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.model.Match;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;

import org.json.JSONObject;

public class MatchItemFragmentForEquipe extends Fragment implements AdapterView.OnItemClickListener {


    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    private static final String KEY_LIST_POSITION = "key_list_position";

    /**
     * Public argument key that no method here reads; the section filter comes from setSectionType
     * instead.
     */
    public static final String MATCHS_FOR_SECTION = "match_for_section";

    /**
     * Argument key holding the team id. Bundle.getInt returns 0 when the key is absent, and 0
     * turns the team filter off.
     */
    public static final String MATCHS_FOR_EQUIPE = "match_for_equipe";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * Stays 0 without saved state, so setSelection(0) shows the top of the list.
     */
    private int mFirstVisible;

    /**
     * INVALID_POSITION means no row is checked; onSaveInstanceState only writes the key when the
     * value differs from it.
     */
    private int mActivatedPosition = GridView.INVALID_POSITION;

    private StickyGridHeadersGridView mGridView;

    private LocallyFiles mFiles;

    /**
     * onViewCreated always overwrites this from the arguments, so a value from setEquipeID set
     * before then is replaced.
     */
    private int mEquipeID = 1;

    /**
     * Must be set before onViewCreated to affect loading; null lists every match.
     */
    private String sectionType = null;


    public void setSectionType(final String type)
    {
        this.sectionType = type ;
    }

    public String getSectionType()
    {
        return this.sectionType ;
    }

    public void setEquipeID(final int ID)
    {
        this.mEquipeID = ID ;
    }

    public int getEquipeID()
    {
        return this.mEquipeID ;
    }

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
        return inflater.inflate(R.layout.fragment_match_for_equipe, container,
                false);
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

        // Fallback id sent when reading the tag throws, for example when the row has no etat view
        // or its tag is not a String.
        String match_id = "1";

        // GET ID MATCH SELECTED !
        try {
            match_id = (String)view.findViewById(R.id.etat).getTag();
        } catch (Exception e)
        {}

        // While detached this reaches the dummy and nothing happens.
        mCallbacks.onItemSelected(match_id);
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the first visible row so that it can be restored after recreation, for example on
        // rotation.
        outState.putInt(KEY_LIST_POSITION, mGridView.getFirstVisiblePosition());
        if (mActivatedPosition != GridView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (StickyGridHeadersGridView) view
                .findViewById(R.id.asset_grid);


        mGridView.setNumColumns(1);

        mGridView.setVerticalSpacing(1);
        mGridView.setOnItemClickListener(this);

        mFiles = new LocallyFiles(getActivity());


        ArrayList<Match> myData = new ArrayList<Match>();

        JSONObject matchsJson = mFiles.getFileContent("matchs.json");


        // If matchs.json cannot be read, myData stays empty and this step sets no adapter.
        if (matchsJson != null) {

            if ( sectionType != null)
            {
                // FILTER MATCHS BY SECTION
                myData = Match.getMatchsListBySection(sectionType, matchsJson);
            }
            else {
                // ALL MATCHS LIST :
                myData = Match.getMatchsList(matchsJson);
            }

            mGridView.setAdapter(new MatchsListAdapter(
                    getActivity().getApplicationContext(), myData,
                    R.layout.header_gridview, R.layout.match_item));
        }


        mEquipeID = getArguments().getInt(
                MatchItemFragmentForEquipe.MATCHS_FOR_EQUIPE);


        // The team filter runs on the already section-filtered list. For id 5 it passes "5" and
        // replaces the first adapter with MatchListAdapterEquipe.
        if (mEquipeID != 0) {

            // FILTER MATCHS BY EQUIPE
            myData = Match.getMatchsListForEquipe(mEquipeID + "", myData);

            // UPDATE ADAPTER :
            mGridView.setAdapter(new MatchListAdapterEquipe(
                    getActivity().getApplicationContext(), myData,
                    R.layout.header_gridview, R.layout.match_item));

        }



        TextView selectioneur_name = ((TextView) view
                .findViewById(R.id.selectioneur_name));

        LhachTypeFace.setTypeFaceRegular(selectioneur_name);

        // TEAM NAME :
        TextView equipe_name = ((TextView) view
                .findViewById(R.id.equipe_name));
        LhachTypeFace.setTypeFaceRegular(equipe_name);



        // IMAGE:
        ImageView equipe_img = (ImageView) view
                .findViewById(R.id.equipe_img);


        JSONObject equipesJson = mFiles.getFileContent("equipes.json");
        // The header always uses the id from the arguments, converted to a string such as "5", to
        // look up the team in equipes.json.
        Equipe mEquipe = Equipe.getEquipesByID(mEquipeID+"",equipesJson ) ;


        equipe_name.setText(mEquipe.getNamefr());


        // Prefixes the coach name with the label "Sélectionneur : ".
        selectioneur_name.setText("S\u00e9lectionneur : "+mEquipe.getSelectionneurfr());

        // Ion loads the flag URL asynchronously and shows equipe_vide while loading and if the
        // load fails.
        Ion.with(equipe_img)
                .placeholder(R.drawable.equipe_vide)
                .error(R.drawable.equipe_vide).load(mEquipe.getUrl_flag());



        /**
         * ORIENTATION AWARE GRID LIST
         */

        if (savedInstanceState != null) {
            mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
        }
        // Runs after the adapter is set, so the restored position refers to the final filtered
        // list.
        mGridView.setSelection(mFirstVisible);

        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // Re-applies the checked row only when one was saved.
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
            // For INVALID_POSITION, the previously recorded row is unchecked. For example, if 3
            // was checked, row 3 is cleared.
            mGridView.setItemChecked(mActivatedPosition, false);
        } else
            mGridView.setItemChecked(position, true);

        // Recorded so that onSaveInstanceState persists it, and so that a later INVALID_POSITION
        // call knows which row to uncheck.
        mActivatedPosition = position;
    }

}
