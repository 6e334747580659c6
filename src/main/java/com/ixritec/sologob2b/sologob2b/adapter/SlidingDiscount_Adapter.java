/*
 * Supplies ViewPager pages for a list of discount images. Each page inflates
 * slidingdiscount_layout and sets its ImageView background from the drawable resource ID at that
 * position. The inflated view itself is returned as the page key, so isViewFromObject compares the
 * view and key directly, and destroyItem casts the key back to a View to remove it.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;

public class SlidingDiscount_Adapter extends PagerAdapter {

    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public SlidingDiscount_Adapter(Context context,ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingdiscount_layout, view, false);

        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.disc_image);

        imageView.setBackgroundResource(IMAGES.get(position));

        view.addView(imageLayout, 0);

        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the pager saves no adapter state, which matches the empty restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
