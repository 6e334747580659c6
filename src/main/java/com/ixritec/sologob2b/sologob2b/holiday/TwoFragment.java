/*
 * Lists a holiday's inclusions, the same way the exclusion fragment lists its items. newInstance
 * puts a JSON array string in the arguments under "Inclusion". onCreateView parses each element's
 * holinc_name and holinc_icon into an InclusionModal and sets an InclusionAdapter on the
 * RecyclerView. The arguments must be set this way before the view is created.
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
import com.ixritec.sologob2b.sologob2b.modal.InclusionModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TwoFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private ArrayList<InclusionModal> Inclusion_list = new ArrayList<>();
    String Inclusion;
    public TwoFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);

        // Re-creating the list on every view build keeps a second pass from appending the same
        // inclusions again.
        Inclusion_list = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.inclusion_recycler);
        // The RecyclerView's own size does not depend on its contents, so changes to the items
        // need not trigger a new layout of the list view itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        String inclusion = getArguments().getString("Inclusion");
        try {
            JSONArray jsonArray = new JSONArray(inclusion);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                String holinc_name = json_data.getString("holinc_name");
                String holinc_icon= json_data.getString("holinc_icon");
                Inclusion_list.add(new InclusionModal(holinc_name,holinc_icon));

            }
            // Built only after the loop, so a missing holinc_name or holinc_icon in any element
            // throws before this line and leaves the list with no adapter.
            com.ixritec.sologob2b.sologob2b.adapter.InclusionAdapter inclusionAdapter =new com.ixritec.sologob2b.sologob2b.adapter.InclusionAdapter(Inclusion_list, this);
            recyclerView.setAdapter(inclusionAdapter);


        } catch (JSONException e) {
            // The failure is only printed, and the inflated view is returned anyway.
            e.printStackTrace();
        }
        return view;
    }

    public static TwoFragment newInstance(int someInt, String someTitle) {
        TwoFragment myFragment = new TwoFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        // Stored under "Inclusion", the key onCreateView reads back.
        args.putString("Inclusion", someTitle);
        myFragment.setArguments(args);
        return myFragment;
    }
}
