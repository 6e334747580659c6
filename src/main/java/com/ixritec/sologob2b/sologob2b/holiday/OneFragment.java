/*
 * Fragment that shows a package's day-by-day itinerary. The itinerary arrives as a JSON array
 * string in its arguments, set by newInstance under the key "Bitenary". onCreateView parses each
 * element's holiti_name, holiti_title and holiti_detail, turns the HTML detail into plain text,
 * and feeds the resulting ItenaryModal list to an ItenaryAdapter in a vertical RecyclerView.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.ItenaryAdapter;
import com.ixritec.sologob2b.sologob2b.modal.ItenaryModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends Fragment {
    String Bitenary;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    private ArrayList<ItenaryModal> Itenary_list = new ArrayList<>();


    public OneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_one, container, false);
        // getArguments() is set only when the fragment is created through newInstance.
        Bitenary = getArguments().getString("Bitenary");
        // A new list is made each time the view is created, so recreating the view does not add
        // the itinerary entries a second time.
        Itenary_list=new ArrayList<>();
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_itenary);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        try {
        // Any parse failure, such as invalid JSON or an element missing one of the three keys,
        // jumps to the catch before the adapter is set, so the list stays empty.
        JSONArray newInt= new JSONArray(Bitenary);
        for (int i=0;i<newInt.length();i++){
            JSONObject jsonObject= newInt.getJSONObject(i);

            String name=jsonObject.getString("holiti_name");
            String title=jsonObject.getString("holiti_title");
            String detailHtml=jsonObject.getString("holiti_detail");
            Spanned richText = Html.fromHtml(detailHtml);
            // String.valueOf drops the styling spans and keeps only the text that the HTML renders
            // to.
            String detail = String.valueOf(richText);
            Itenary_list.add(new ItenaryModal(name,title,detail));
        }
        ItenaryAdapter itenaryAdapter = new ItenaryAdapter(Itenary_list,this);
        recyclerView.setAdapter(itenaryAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Builds the fragment with its arguments. The itinerary must be a JSON array string of objects
     * holding the three holiti_ keys.
     */
    public static OneFragment newInstance(int someInt, String Bitenary) {
        OneFragment oneFragment = new OneFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("Bitenary", Bitenary);

        oneFragment.setArguments(args);
        return oneFragment;
    }
}
