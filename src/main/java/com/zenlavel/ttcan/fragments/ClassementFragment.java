package com.zenlavel.ttcan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenlavel.ttcan.R;
import com.zenlavel.ttcan.adapter.ClassementGridAdapter;
import com.zenlavel.ttcan.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttcan.model.Classement;
import com.zenlavel.ttcan.tools.LocallyFiles;

/**
 * Shows the standings of classement.json, each group's table under its own header.
 */
public class ClassementFragment extends Fragment {

    private StickyGridHeadersGridView mGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.classement_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (StickyGridHeadersGridView) view
                .findViewById(R.id.asset_grid);
        mGridView.setNumColumns(1);

        LocallyFiles mFiles = new LocallyFiles(getActivity());

        // An absent classement.json gives an empty table.
        mGridView.setAdapter(new ClassementGridAdapter<Classement>(
                getActivity().getApplicationContext(),
                Classement.getClassementList(mFiles.getFileContent("classement.json")),
                R.layout.classement_header, R.layout.classement_item));
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(final boolean activateOnItemClick) {
        mGridView.setChoiceMode(activateOnItemClick ? GridView.CHOICE_MODE_SINGLE
                : GridView.CHOICE_MODE_NONE);
    }

}
