/*
 * Supplies a ViewPager with banner pages, one for each drawable in images. When the pager asks for
 * a position, instantiateItem inflates custom_layout, puts that drawable into its ImageView and
 * adds the view to the pager. destroyItem removes the same view when the pager lets it go.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixritec.sologob2b.sologob2b.R;

public class ViewPagerAdapter extends PagerAdapter {

    // Context object
    private Context context;

    // Array of images
    private Integer[] images = {R.drawable.banner1, R.drawable.banner2,
            R.drawable.banner};

    // Layout Inflater
    private LayoutInflater layoutInflater;

    // Viewpager Constructor
    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Three drawables give positions 0 to 2, which index images directly in instantiateItem.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // instantiateItem returns the page view itself as its key, so a view belongs to a key only
        // when they are the same object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Declaring Imageview
        ImageView imageView;

        // Fetched from the context passed to the constructor on every call.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating the Layout(Instantiates custom_layout.xml into the ViewPager)
        View itemView = layoutInflater.inflate(R.layout.custom_layout, null);

        imageView = (ImageView) itemView.findViewById(R.id.imageView);

        imageView.setImageResource(images[position]);

        // Adding the View
        ((ViewPager) container).addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);


    }
}
