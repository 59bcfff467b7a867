/*
 * Shows a video's full details in up to three swipeable tabs: basic info, actors and stills. start
 * packs the intent with the video as Gson JSON, the actor list, the stills bean and the requested
 * tab index. onCreate rebuilds the video and finishes at once if that gives null. Otherwise it
 * passes everything to the tab fragments in one shared argument bundle. Tabs are added only for
 * data that exists, so the requested index is remapped before the pager opens.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.adapter.TabPagerAdapter.TabInfo;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.fragment.ActorMoreFragment;
import cn.prisarex.inmi.fragment.StillsMoreFragment;
import cn.prisarex.inmi.fragment.VideoInfoFragment;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FullDetailsActivity extends BaseFragmentActivity
{
    /**
     * Titles by the caller's tab index: 0 info, 1 actors, 2 stills.
     */
    private static final String[] tabTitles = { "基本信息", "演员", "剧照" };
    private static final String pageIndexExtra = "detail_page_index";

    private TabPagerAdapter pagerAdapter;
    private RadioGroupIndicator tabIndicator;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detail_more);

        Bundle bundle = getIntent().getExtras();
        final String videoDetailBeanJson = bundle.getString("video");
        // Gson returns null for a null or empty JSON string, and the check below then closes the
        // screen.
        final VideoDetailBean videoDetailBean = new Gson().fromJson(videoDetailBeanJson, VideoDetailBean.class);
        final ArrayList<ActorBean> actors =
                bundle.getParcelableArrayList("actor");
        final VideoPicBean videoPicBean =
                (VideoPicBean) bundle.getSerializable("pic");
        final int index =  bundle.getInt(pageIndexExtra);
        if (videoDetailBean == null)
            finish();
        else
        {
            Bundle args = new Bundle();
            // The same bean goes in under both "video" and "videoDetailBean", so fragments can
            // read it by either key.
            args.putParcelable("video", videoDetailBean);
            args.putSerializable("pic", videoPicBean);
            args.putParcelable("videoDetailBean", videoDetailBean);
            args.putParcelableArrayList("actor", actors);
            
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabIndicator = (RadioGroupIndicator) findViewById(R.id.radiogroup_indicator);
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
            pagerAdapter.addTab(new TabInfo(VideoInfoFragment.class, tabTitles[0], args));
            // Tabs are added only for data that exists, so page positions shift: without actors,
            // stills (tabTitles index 2) is page 1.
            if (videoDetailBean.hasActor())
                pagerAdapter.addTab(new TabInfo(ActorMoreFragment.class, tabTitles[1], args));
            if (videoDetailBean.hasStills())
                pagerAdapter.addTab(new TabInfo(StillsMoreFragment.class, tabTitles[2], args));

            viewPager.setAdapter(pagerAdapter);

            tabIndicator.setViewPager(viewPager);
            tabIndicator.setRadioGroupIndicatorCallback(new FullDetailsTabListener(this));
            // Example: with stills but no actors, only pages 0 and 1 exist, so a requested index 2
            // becomes 1; with actors present, the pages line up with the tabTitles positions.
            viewPager.setCurrentItem(index == 2 && !videoDetailBean.hasActor() ? 1 : index);

            ((ImageView) findViewById(R.id.close_button)).setOnClickListener(new FullDetailsBackListener(this));
            ((TextView) findViewById(R.id.media_name)).setText(videoDetailBean.name);
            // The cover is loaded through the shared Volley image loader only when a URL is
            // present; otherwise the layout's own image stays.
            if (!TextUtils.isEmpty(videoDetailBean.cover))
            {
                NetworkImageView mediaCover = (NetworkImageView) findViewById(R.id.media_cover);
                ImageLoader imageLoader = VolleyManager.getInstance().getImageLoader();
                mediaCover.setImageUrl(videoDetailBean.cover, imageLoader);
            }
        }
    }
    
    public static void start(Context context, VideoDetailBean videoDetailBean, ArrayList<ActorBean> actorBeans, VideoPicBean videoPicBean, int tabIndex)
    {
        Intent intent = new Intent(context, FullDetailsActivity.class);
        // Sent as JSON text, so onCreate works on a new object rebuilt by Gson, not the caller's
        // instance.
        intent.putExtra("video", new Gson().toJson(videoDetailBean));
        // A null or empty actor list is left out, so onCreate reads null for "actor".
        if (actorBeans != null && actorBeans.size() > 0)
            intent.putParcelableArrayListExtra("actor", actorBeans);
        // VideoPicBean goes in as a Serializable extra and may be null.
        intent.putExtra("pic", videoPicBean);
        intent.putExtra(pageIndexExtra, tabIndex);
        context.startActivity(intent);
    }
}
