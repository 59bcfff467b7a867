/*
 * Shows the cached link page as a swipeable set of icon grids, with one indicator per page and an
 * animated label. onAttach takes the navigation bar from the action bar and loads three
 * animations. onViewCreated finds the views, fills the pager through setupPages and listens for
 * touches on the root view. onResume replays the animations and shows the links panel, and onPause
 * hides the panel. The static helpers build indicators and bind link icons to a grid for other
 * callers.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.videobrowser.BrowserUtils;
import cn.prisarex.inmi.videobrowser.NavigationBarPhone;
import cn.prisarex.inmi.videobrowser.VideoGridPager.GridPagerAdapter;
import cn.prisarex.inmi.videobrowser.bean.Result;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class LinksFragment extends Fragment implements View.OnTouchListener {
    private NavigationBarPhone navBar;
    private View linksPanel, labelBackground, labelView;
    private Animation labelEnterAnim, labelExitAnim, bottomEnterAnim;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity's action bar custom view must be a NavigationBarPhone, or this cast throws
        // ClassCastException; onTouch needs this field set.
        navBar = (NavigationBarPhone) activity.getActionBar().getCustomView();

        labelEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.founder_label_scale_enter);
        labelExitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.founder_label_scale_exit);
        bottomEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottombar_enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_browser_links, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        labelBackground = v.findViewById(R.id.LabelBackground);
        labelView = v.findViewById(R.id.Label);
        linksPanel = v.findViewById(R.id.LinksPanel);
        labelBackground.setAnimation(labelEnterAnim);// 标签背景动画
        labelView.setAnimation(labelExitAnim);

        indicatorGroup = (RadioGroup) v.findViewById(R.id.RadioGroup);
        pager = (ViewPager) v.findViewById(R.id.ViewPager);
        // The page is read from a local cache, so the grids fill without a network call;
        // setupPages needs page, pager and indicatorGroup assigned first.
        page = BrowserUtils.loadCachedPage(getActivity());
        setupPages(8);

        v.setOnTouchListener(this);
    }

    private Result.Page page;
    /**
     * Read only inside setupPages, so a listener passed to setItemClickListener reaches the
     * adapter only if it is set before onViewCreated runs.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    RadioGroup indicatorGroup;
    private ViewPager pager;

    private void setupPages(int linksCount) {
        GridPagerAdapter adapter = new GridPagerAdapter(getActivity(), page, linksCount);
        adapter.setItemClickListener(itemClickListener);
        // Setting the offscreen limit to the page count keeps every page built, so swiping never
        // rebuilds a grid.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        buildIndicators(getActivity(), indicatorGroup, adapter.getCount());

        // With one page no indicators exist, so the click and the page listener are skipped; with
        // 3 pages the first of 3 indicators is clicked to mark page 0.
        if (adapter.getCount() > 1) {
            View tab = indicatorGroup.getChildAt(0);
            tab.performClick();
            pager.setOnPageChangeListener(new TabPageChangeListener(this));
        }
    }

    public static void buildIndicators(Context context, RadioGroup group, int pages) {
        group.removeAllViews();
        // The group is cleared first, so repeat calls don't pile up views, and it stays empty for
        // 0 or 1 pages.
        if (pages > 1) {
            for (int i = 0; i < pages; i++) {
                View tab = LayoutInflater.from(context).inflate(R.layout.fragment_founder_links_indicator_item, null);
                group.addView(tab);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        showLinks();
    }

    @Override
    public void onPause() {
        super.onPause();

        hideLinks();
    }

    private void hideLinks() {
        linksPanel.setVisibility(View.GONE);
    }

    private void showLinks() {
        labelBackground.startAnimation(labelEnterAnim);
        labelView.startAnimation(labelExitAnim);
        // This runs on every resume, so the label and bottom-panel animations replay each time the
        // fragment returns after onPause hid the panel.
        linksPanel.startAnimation(bottomEnterAnim);
        linksPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the down event keeps the rest of the gesture coming here; only the
        // down event clicks Go, and later events return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            navBar.findViewById(R.id.Go).performClick();
            return true;
        }
        return false;
    }

    public static void bindLinks(GridView view, Context context, List<Result.Link> links) {
        ImageLoader imageLoader = VolleyManager.getInstance().getImageLoader();
        LinkIconAdapter iconAdapter = new LinkIconAdapter(context, 0, links, imageLoader);
        view.setAdapter(iconAdapter);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
