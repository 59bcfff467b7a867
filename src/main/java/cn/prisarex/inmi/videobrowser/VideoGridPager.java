/*
 * Shows the cached link page as a ViewPager of grids, eight links per page, with a radio-group
 * indicator below. The constructor binds at once: it loads the cached page, builds a
 * GridPagerAdapter, builds one indicator per page and attaches PageChangeSync so a swipe clicks
 * the matching indicator. GridPagerAdapter cuts the link list into consecutive slices and inflates
 * a GridView for each page on demand; item clicks on every grid go to the single listener given at
 * construction.
 */
package cn.prisarex.inmi.videobrowser;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.fragment.LinksFragment;
import cn.prisarex.inmi.videobrowser.bean.Result;

import java.util.List;

/**
 * Pages the cached links as grids in a ViewPager, kept in sync with a radio-group indicator.
 */
public class VideoGridPager {

    private Activity activity;

    public VideoGridPager(Activity activity, ViewGroup container, AdapterView.OnItemClickListener itemClickListener) {
        this.activity = activity;
        bindPager(container, itemClickListener);
    }

    public View bindPager(ViewGroup container, AdapterView.OnItemClickListener itemClickListener) {
        Result.Page page = BrowserUtils.loadCachedPage(activity);
        // Eight links per grid page; a null cached page yields an adapter with zero pages.
        GridPagerAdapter adapter = new GridPagerAdapter(activity, page, 8);
        adapter.setItemClickListener(itemClickListener);
        ViewPager pager = (ViewPager) container.findViewById(R.id.ViewPager);
        // Keeps up to ten pages on each side of the current one alive instead of rebuilding their
        // grids on every swipe.
        pager.setOffscreenPageLimit(10);
        pager.setAdapter(adapter);

        RadioGroup radioGroup = (RadioGroup) container.findViewById(R.id.RadioGroup);
        // One indicator per page, so indicator indexes line up with the page positions that
        // PageChangeSync clicks.
        LinksFragment.buildIndicators(this.activity, radioGroup, adapter.getCount());
        // Selects the first indicator before the page listener is attached, when buildIndicators
        // added at least one child.
        if (radioGroup.getChildCount() > 0) radioGroup.getChildAt(0).performClick();
        pager.setOnPageChangeListener(new PageChangeSync(this, radioGroup));
        return container;
    }

    static public class GridPagerAdapter extends PagerAdapter {

        private int pageSize;
        private int pageCount;
        private LayoutInflater inflater;
        private Result.Page page;
        private Context context;
        private AdapterView.OnItemClickListener itemClickListener;

        public GridPagerAdapter(Context context, Result.Page page, int pageSize) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.page = page;
            this.pageSize = pageSize;
            // Ceiling division: 17 links at 8 per page give (17 + 7) / 8 = 3 pages, 16 links give
            // exactly 2, and an empty list gives 0.
            this.pageCount = this.page == null ? 0 : (this.page.list.size() + this.pageSize - 1) / this.pageSize;
        }

        /**
         * Recomputes pageCount with the same ceiling formula for the new size and returns the
         * adapter so calls can be chained.
         */
        public GridPagerAdapter setPageSize(int pageSize) {
            this.pageSize = pageSize;
            this.pageCount = this.page == null ? 0 : (this.page.list.size() + this.pageSize - 1) / this.pageSize;
            return this;
        }

        public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's root view itself, so a page matches its key only
            // by identity.
            return view == o;
        }

        public View createPage(ViewGroup container, int position) {
            View root = inflater.inflate(R.layout.browser_links_gridview, container, false);
            GridView pageView = (GridView) root.findViewById(R.id.GridView);
            pageView.setOnItemClickListener(itemClickListener);
            // The last page may be short: for page 2 of 17 links, end is 24, clamped to 17, so the
            // slice covers indexes 16 to 17 and holds one link.
            int end = (position + 1) * pageSize;
           if (end > this.page.list.size()) end = this.page.list.size();
            // subList is a view over page.list, so the grid reads from the cached list itself.
            List<Result.Link> slicedLinks = this.page.list.subList(position * pageSize, end);
            LinksFragment.bindLinks(pageView, context, slicedLinks);
            // The pager expects instantiateItem to add the page to the container itself; the same
            // view is returned as the key.
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager pager = (ViewPager) container;
            View view = (View) object;
            // Removes the view that createPage added, which is also the key object passed back
            // here.
            pager.removeView(view);
        }
    }
}
