/*
 * Builds the home screen by nesting three tile fragments in their containers through the child
 * fragment manager and filling a banner ViewPager with fixed drawables. The fragments are added
 * once in onCreate, while the view and its banner adapter are rebuilt in each onCreateView.
 */
package com.ixritec.sologob2b.sologob2b.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.SlidingDiscount_Adapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home tab: a banner pager above the Travel, Utility and Payment tile fragments.
 */
public class HomeFragment extends Fragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the child fragment manager restores the three fragments itself, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.travel_container, new Travel())
                    .add(R.id.utility_container, new Utility())
                    .add(R.id.payment_container, new Payment())
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ViewPager banner = view.findViewById(R.id.banner_pager);
        // Pages follow list order: banner, banner1, banner2.
        banner.setAdapter(new SlidingDiscount_Adapter(getContext(),
                new ArrayList<>(Arrays.asList(R.drawable.banner, R.drawable.banner1, R.drawable.banner2))));
        return view;
    }
}
