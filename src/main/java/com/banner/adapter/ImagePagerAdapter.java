package com.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages, one full-size image (a drawable id) each. With an infinite loop the page count is
 * Integer.MAX_VALUE and page i shows image i % size, so the banner can keep moving forward.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> imageIds;
    private boolean infiniteLoop;

    public ImagePagerAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds == null ? new ArrayList<Integer>() : imageIds;
    }

    /** Returns this adapter, so it can be passed straight to setAdapter. */
    public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        int size = imageIds.size();
        if (size == 0) {
            return 0;
        }
        return infiniteLoop ? Integer.MAX_VALUE : size;
    }

    /** The image index shown on a page. */
    private int imageIndex(int position) {
        return infiniteLoop ? position % imageIds.size() : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageIds.get(imageIndex(position)));
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
