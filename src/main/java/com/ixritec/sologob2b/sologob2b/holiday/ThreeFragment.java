/*
 * Shows a holiday's exclusions as a vertical list. newInstance stores a JSON array string in the
 * arguments under "Exclusion". onCreateView reads it back, turns each element's holexc_name and
 * holexc_icon into an ExclusionModal, and hands the list to an ExclusionAdapter on the
 * RecyclerView.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.ExclusionAdapter;
import com.ixritec.sologob2b.sologob2b.modal.ExclusionModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThreeFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private ArrayList<ExclusionModal> Exclusion_list = new ArrayList<>();
    String Exclusion;

    public ThreeFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);

        // Starting from a fresh list each time the view is built keeps a recreated view from
        // showing every entry twice.
        Exclusion_list = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.exclusion_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The key must match the one newInstance writes, so the fragment expects to be created
        // through that method.
        String exclusion = getArguments().getString("Exclusion");
        try {
            JSONArray jsonArray = new JSONArray(exclusion);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                String holexc_name = json_data.getString("holexc_name");
                String holexc_icon= json_data.getString("holexc_icon");
                Exclusion_list.add(new ExclusionModal(holexc_name,holexc_icon));

            }
            // The adapter is attached only once the whole array has parsed. If any element lacks
            // either key, getString throws and no adapter is set, so even the entries read before
            // it stay hidden.
            ExclusionAdapter exclusionAdapter = new ExclusionAdapter(Exclusion_list, this);
            recyclerView.setAdapter(exclusionAdapter);


        } catch (JSONException e) {
            // On a parse failure the view is still returned, with an empty, adapterless list.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The second argument must be the exclusion JSON array text, because it is stored under the
     * key that onCreateView reads.
     */
    public static ThreeFragment newInstance(int someInt, String someTitle) {
        ThreeFragment myFragment = new ThreeFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("Exclusion", someTitle);
        myFragment.setArguments(args);
        return myFragment;
    }


}
