/*
 * Supplies ViewPager pages for a list of actor photos, with one zoomable PhotoView per photo. Each
 * page is inflated on demand. Its URL is built from the bean's raw field through
 * UrlUtils.toFullImageUrl, and the load is started asynchronously through the shared ImageLoader
 * singleton. An ActorPhotoImageListener drives the page's spinner during the load. Pages are keyed
 * by their root view, so instantiateItem returns the view and destroyItem removes that same view.
 * Nothing is saved or restored across pager recreation.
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
import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ActorPhotoPagerAdapter extends PagerAdapter {
    /**
     * The caller's list is stored as is, so the page count follows it and any change to the list
     * needs notifyDataSetChanged.
     */
    private List<ActorPhotoBean> photos;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Context context;

    public ActorPhotoPagerAdapter(Context context, List<ActorPhotoBean> photos, DisplayImageOptions displayOptions) {
        this.photos = photos;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        this.displayOptions = displayOptions;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below, and a
        // view that already has a parent cannot be added again.
        View imageLayout = inflater.inflate(R.layout.photo_pager_item, container, false);
        PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);
        String url = photos.get(position).raw;
        url = UrlUtils.toFullImageUrl(url);
        imageLoader.displayImage(url,
                photoView,
                displayOptions,
                new ActorPhotoImageListener(this, progressBar));
        // PagerAdapter leaves adding the page view to instantiateItem, and the pager later passes
        // the returned view back to destroyItem.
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
        // Returning null saves no state, which matches restoreState ignoring its input.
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
