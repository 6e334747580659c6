/*
 * Each page inflates hotel_image_pager_item, hands its image URL to Glide and returns the inflated
 * view itself as the page key.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

/**
 * Pager of hotel pictures, with one page per image URL in IMAGES. The list is kept as given, so
 * URLs added by the caller show after notifyDataSetChanged.
 */
public class HotelImagePager_Adapter extends PagerAdapter {

    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public HotelImagePager_Adapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The key returned by instantiateItem is the page view, so it can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read live from the list, so the count changes as soon as the caller edits it.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.hotel_image_pager_item, view, false);

        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.hotel_pager_image);

        // Glide loads the URL asynchronously and fills imageView when the image arrives.
        Glide.with(context).load(IMAGES.get(position)).into(imageView);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the same view it adds.
        return view.equals(object);
    }
}
