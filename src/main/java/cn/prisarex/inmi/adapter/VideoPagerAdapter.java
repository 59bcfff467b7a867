/*
 * Supplies a ViewPager with one NetworkImageView per video cover, optionally looping without end
 * by reporting a huge count and folding positions back onto the list. Each page is tagged with its
 * real index so the shared VideoPagerClickListener can report it to the OnPageClickListener.
 * notifyDataSetChanged and getItemPosition together force the pages on screen to be rebuilt when
 * the data changes.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * 图片滚动适配器
 * @param <T>
 */
public class VideoPagerAdapter<T> extends PagerAdapter {
    private List<T> videos;
    private Context context;
    private ImageLoader imageLoader;
    private boolean looping;// 是否无穷滚动
    private int skipCount = 0;
    private int livePageCount = 0;
    private View.OnClickListener clickListener = new VideoPagerClickListener(this);
    /**
     * Package-private so VideoPagerClickListener can read it; while null, taps are ignored.
     */
    OnPageClickListener onPageClickListener;

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }

    public VideoPagerAdapter(Context context, List<T> videos) {
        super();
        this.context = context;
        this.videos = videos;
        this.looping = false;
        imageLoader = VolleyManager.getInstance().getImageLoader();
    }

    public VideoPagerAdapter(Context context, List<T> videos, boolean looping) {
        this(context, videos);
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void clearVideos() {
        if(videos != null) {
            // Doesn't notify the pager; call notifyDataSetChanged or setVideos afterwards to
            // refresh pages.
            videos.clear();
        }
    }

    public void setVideos(List<T> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    public int getRealCount() {
        return videos == null ? 0 : videos.size();
    }

    /** 该Adapter包装成循环Adapter */
    @Override
    public int getCount() {
        // Looping applies only with two or more videos; one video gives a count of 1, so a single
        // page doesn't loop.
        return looping ? (getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount()) : getRealCount();
    }

    /** 获取原始position */
    public int toRealPosition(int position) {
        // For example, with 3 videos, looping page 7 maps to 7 % 3 = 1. Without looping the
        // position is returned unchanged.
        return looping ? position % getRealCount() : position;
    }

    public T getVideo(int position) {
        return videos.get(toRealPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // Marks every live page for rebuild: the next livePageCount calls to getItemPosition
        // return POSITION_NONE, since the default result keeps pages and would leave stale covers.
        skipCount = livePageCount;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        if (skipCount > 0) {
            skipCount--;
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // livePageCount follows the views added in instantiateItem and removed here.
        livePageCount--;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView pageView = new NetworkImageView(context);
        pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageView.setDefaultImageResId(R.drawable.ic_default_videolist);
        T video = getVideo(position);
        if(video != null) {
            // Elements must be VideoBean for this cast.
            pageView.setImageUrl(UrlUtils.toFullImageUrl(((VideoBean) video).cover), imageLoader);
        }

        pageView.setTag(toRealPosition(position));
        pageView.setOnClickListener(clickListener);
        container.addView(pageView);
        livePageCount++;

        return pageView;
    }
}
