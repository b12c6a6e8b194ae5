package com.zenlavel.ttcan.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.model.Equipe;
import com.zenlavel.ttcan.tools.Languages;
import com.zenlavel.ttcan.tools.LhachTypeFace;
import com.zenlavel.ttcan.tools.LocallyFiles;

import java.util.ArrayList;

/**
 * A list fragment representing the teams of equipes.json (flag and name). A tap sends the
 * team's id to the activity.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class FragmentEquipes extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    private ListView mListView;

    private ArrayList<Object> myData = new ArrayList<Object>();

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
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
        return inflater.inflate(R.layout.fragment_equipes, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onItemClick(final AdapterView<?> listView, final View view,
                            final int position, final long id) {
        Equipe mEquipe = (Equipe) myData.get(position);
        mCallbacks.onItemSelected(Integer.parseInt(mEquipe.getId()));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list_equipes);
        mListView.setOnItemClickListener(this);

        LocallyFiles mFiles = new LocallyFiles(getActivity());
        myData = Equipe.getEquipesList(mFiles.getFileContent("equipes.json"));

        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return myData.size();
            }

            @Override
            public Object getItem(int position) {
                return myData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.equipe_item, parent, false);
                    LhachTypeFace.setMediumTypeFace((TextView) convertView
                            .findViewById(R.id.equipe_name));
                }
                Equipe mEquipe = (Equipe) getItem(position);
                ((TextView) convertView.findViewById(R.id.equipe_name))
                        .setText(Languages.myLocale.equals("fr") ? mEquipe
                                .getNamefr() : mEquipe.getNamear());
                Ion.with((ImageView) convertView.findViewById(R.id.flag_img))
                        .placeholder(R.drawable.flag_vide)
                        .error(R.drawable.flag_vide).load(mEquipe.getUrl_flag());
                return convertView;
            }
        });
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
            mListView
                    .setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                            : ListView.CHOICE_MODE_NONE);
        }
    }

}
