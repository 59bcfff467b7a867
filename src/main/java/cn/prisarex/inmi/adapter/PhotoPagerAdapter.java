/*
 * Supplies ViewPager pages that show full-size images for an array of thumbnail URLs, one zoomable
 * PhotoView per URL. Each page is inflated on demand. Its URL is cut before the "110x160" marker
 * and completed by UrlUtils.toFullImageUrl, and the load is started on the shared ImageLoader with
 * a PhotoPagerImageListener that drives the page spinner. Pages are keyed by their root view, and
 * no state is saved.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * The array is stored without copying, and its length is the page count.
     */
    private String[] urls;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public PhotoPagerAdapter(Context context, String[] urls, DisplayImageOptions displayOptions) {
        this.urls = urls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        this.displayOptions = displayOptions;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.photo_pager_item, container, false);
        PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
        String url = urls[position];
        // Each URL must contain "110x160", or indexOf returns -1 and substring throws. For
        // example, "pic/abc_110x160.jpg" is cut to "pic/abc_" before being completed.
        url = UrlUtils.toFullImageUrl(url.substring(0, url.indexOf("110x160")));
        imageLoader.displayImage(url,
                photoView,
                displayOptions,
                new PhotoPagerImageListener(this, progressBar));
        // The page view is added here because the pager expects instantiateItem to attach it, and
        // it hands the same view back to destroyItem.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    // Detaches a page view that the pager no longer needs.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No state is kept, so after recreation the pager simply rebuilds pages from the array.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
