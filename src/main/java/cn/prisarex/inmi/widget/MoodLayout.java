/*
 * Builds a mood picker: a row of MoodSelectItem tabs, two ViewPagers (one for recent moods, one
 * for default moods) and a RadioGroup of page indicators. setMoodItems creates one tab per model.
 * setSelectedIndex highlights a tab and shows its pager. Each pager's fragment adapter is built
 * through a FragmentManager, which must come from the constructor or from setFragmentManager
 * before anything loads. The recent pager is rebuilt on each visit, while the default pager is
 * built once and reused. Two listeners keep pages and indicators in step, and the mood listener is
 * handed to whichever fragments exist.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.FragmentListPagerAdapter;
import cn.prisarex.inmi.bean.MoodItemModel;
import cn.prisarex.inmi.fragment.MoodBackgroundFragment;
import cn.prisarex.inmi.fragment.MoodSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class MoodLayout extends LinearLayout {
    private LinearLayout moodContainer;
    private ViewPager recentViewPager;
    private ViewPager defaultViewPager;
    private RadioGroup indicatorGroup;

    /**
     * Current tab models. Their positions are the indices used by setSelectedIndex and selectPage.
     */
    List<MoodItemModel> moodItems;
    private FragmentListPagerAdapter recentAdapter;
    private FragmentListPagerAdapter defaultAdapter;
    private MoodBackgroundFragment recentFragment;
    private MoodSelectFragment defaultFragment;

    /**
     * The tab last requested through setSelectedIndex. IndicatorCheckListener reads it to choose
     * which pager to move.
     */
    private int selectedIndex;
    /**
     * Set once the default pager has its adapter, so later visits to that tab only toggle
     * visibility.
     */
    private boolean defaultLoaded = false;

    private MoodSelectFragment.MoodSelectListener itemClickListener;

    /**
     * One click handler shared by every tab view.
     */
    private View.OnClickListener itemClickHandler = new MoodItemClickListener(this);

    private FragmentManager fragmentManager;

    /**
     * Only this constructor receives a FragmentManager. Views built from XML need
     * setFragmentManager before loadMoodItems.
     */
    public MoodLayout(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        init();
    }

    public MoodLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MoodLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and looks up the container, pagers and indicator group
     * that the other methods work on.
     */
    private void init() {
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.chat_message_mood_layout, this, true);
        moodContainer = (LinearLayout) findViewById(R.id.mood_layout);
        recentViewPager = (ViewPager) findViewById(R.id.recent_viewpager);
        defaultViewPager = (ViewPager) findViewById(R.id.default_viewpager);
        indicatorGroup = (RadioGroup) findViewById(R.id.indicator);

        recentViewPager.setCurrentItem(0);
    }

    public void loadMoodItems() {
        // Checked first because both pager loaders build their adapters from this manager.
        if (fragmentManager == null)
            throw new IllegalArgumentException("FragmentManager can not be null");

        moodItems = new ArrayList<>();
        MoodItemModel model = new MoodItemModel();
        model.setItemNorImage(R.drawable.chat_mood_recent_nor);
        model.setItemSelImage(R.drawable.chat_mood_recent_sel);
        model.setItemText("最近");

        MoodItemModel model2 = new MoodItemModel();
        model2.setItemNorImage(R.drawable.chat_mood_default_nor);
        model2.setItemSelImage(R.drawable.chat_mood_default_sel);
        model2.setItemText("默认");

        moodItems.add(model);
        moodItems.add(model2);

        // The picker opens on the default tab, the one that always has moods.
        setMoodItems(moodItems, 1);
    }

    public void setMoodItems(final List<MoodItemModel> moodItems) {
        setMoodItems(moodItems, 0);
    }

    public void setMoodItems(final List<MoodItemModel> moodItems, final int defaultSelectedIndex) {
        // A null or empty list, or an out-of-range start index, returns without touching the
        // current tabs. For example, two items with index 2 are rejected.
        if (moodItems == null || moodItems.size() <= 0 || (defaultSelectedIndex < 0 || defaultSelectedIndex >= moodItems.size()))
            return;

        this.moodItems = moodItems;
        // Old tabs are removed so that repeated calls do not stack rows.
        moodContainer.removeAllViews();
        for (MoodItemModel item : moodItems) {
            // A null model gets no tab, so every tab after it sits one child position earlier than
            // its list index.
            if (item == null) continue;
            MoodSelectItem selectItem = new MoodSelectItem(getContext());
            selectItem.bindItem(item);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weight gives each tab the same share of the container.
            params.weight = 1;

            moodContainer.addView(selectItem, params);

            selectItem.setOnClickListener(itemClickHandler);
        }
        // Selection comes last so that every tab exists when its state is set.
        setSelectedIndex(defaultSelectedIndex);
    }

    public void setSelectedIndex(int index) {
        // Stored before the checks below, so it changes even when the call returns early.
        this.selectedIndex = index;
        if (moodItems == null || moodItems.size() <= 0) {
            org.common.android.util.LogUtils.d("itemList == null");
            return;
        }
        if (index < 0 || index >= moodItems.size()) {
            org.common.android.util.LogUtils.d("index error");
            return;
        }

        int childCount = moodContainer.getChildCount();
        org.common.android.util.LogUtils.d("childCount:" + childCount);
        // Example with two tabs and index 1: child 0 is set unselected, child 1 selected, then
        // selectPage(1) shows the default pager. The cast holds because setMoodItems adds only
        // MoodSelectItem views.
        for (int i = 0; i < childCount; i++) {
            MoodSelectItem item = (MoodSelectItem) moodContainer.getChildAt(i);
            boolean selected = i == index;
            item.setSelected(selected);
        }
        selectPage(index);
    }

    /**
     * Only 0 and 1 map to pages. Any other valid index changes the highlight without switching
     * pagers.
     */
    private void selectPage(int index) {
        switch (index) {
            case 0://Recent
                loadRecentMoods();
                break;
            case 1://Default
                loadDefaultMoods();
                break;
        }

    }

    /**
     * Runs on every visit to the recent tab. It gives the pager a fresh adapter holding one
     * MoodBackgroundFragment, then rebuilds the indicators to match.
     */
    private void loadRecentMoods() {
        defaultViewPager.setVisibility(View.GONE);
        recentViewPager.setVisibility(View.VISIBLE);

        org.common.android.util.LogUtils.d("加载最近使用的表情");

        recentAdapter = new FragmentListPagerAdapter(fragmentManager, getContext());

        if (recentAdapter != null) {
            recentAdapter.clearFragments();
        }

        List<Fragment> fragmentList = new ArrayList<>();
        recentFragment = (MoodBackgroundFragment) Fragment.instantiate(getContext(),
                MoodBackgroundFragment.class.getName(), null);

        fragmentList.add(recentFragment);
        recentAdapter.setFragments(fragmentList);
        List<String> titles = new ArrayList<>();
        titles.add("最近");
        recentAdapter.setTitles(titles);
        recentViewPager.setAdapter(recentAdapter);
        // Keeps every page alive offscreen; here that is a single page.
        recentViewPager.setOffscreenPageLimit(recentAdapter.getCount());
        setupIndicators(recentAdapter.getCount());
        recentViewPager.setOnPageChangeListener(new PageSelectListener());
        recentViewPager.setCurrentItem(0);

        // The listener may still be null here. setMoodItemClickListener pushes it to this fragment
        // later.
        recentFragment.setOnMoodSelectedListener(itemClickListener);
    }

    /**
     * Hides the recent pager and shows the default one. The adapter and its MoodSelectFragment are
     * created on the first call only.
     */
    private void loadDefaultMoods() {
        recentViewPager.setVisibility(View.GONE);
        defaultViewPager.setVisibility(View.VISIBLE);

        if (!defaultLoaded) {
            org.common.android.util.LogUtils.d("加载默认的表情");

            // On the first run defaultAdapter is still null, so nothing is cleared.
            if (defaultAdapter != null) {
                defaultAdapter.clearFragments();
            }
            defaultAdapter = new FragmentListPagerAdapter(fragmentManager, getContext());

            List<Fragment> fragmentList = new ArrayList<>();
            defaultFragment = (MoodSelectFragment) Fragment.instantiate(getContext(),
                    MoodSelectFragment.class.getName(), null);
            fragmentList.add(defaultFragment);
            defaultAdapter.setFragments(fragmentList);
            List<String> titles = new ArrayList<>();
            titles.add("最近");
            defaultAdapter.setTitles(titles);
            defaultViewPager.setAdapter(defaultAdapter);
            defaultViewPager.setOffscreenPageLimit(defaultAdapter.getCount());
            setupIndicators(defaultAdapter.getCount());
            defaultViewPager.setCurrentItem(0);
            defaultViewPager.setOnPageChangeListener(new PageSelectListener());

            defaultFragment.setOnMoodSelectedListener(itemClickListener);

            defaultLoaded = true;
        }
    }

    /**
     * Creates one indicator per page and checks the first one by clicking it. The check listener
     * is attached after that click, so building indicators does not move a pager. The count must
     * be at least 1 or getChildAt(0) returns null; both loaders pass 1.
     */
    private void setupIndicators(int count) {
        indicatorGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View indicatorView = inflater.inflate(R.layout.mood_indicator, indicatorGroup, false);
            indicatorGroup.addView(indicatorView);
        }
        indicatorGroup.getChildAt(0).performClick();

        indicatorGroup.setOnCheckedChangeListener(new IndicatorCheckListener());
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Finds the checked indicator's position in the group and moves the current tab's pager to
     * that page.
     */
    private class IndicatorCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (selectedIndex == 0) {
                recentViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            } else {
                defaultViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        }
    }

    /**
     * Clicking the indicator for the newly selected page checks it, so swiping keeps the indicator
     * row in step.
     */
    private class PageSelectListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            indicatorGroup.getChildAt(i).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Stores the listener for fragments created later and updates any fragments that already
     * exist, so it can be called before or after a tab loads.
     */
    public void setMoodItemClickListener(MoodSelectFragment.MoodSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (recentFragment != null) {
            recentFragment.setOnMoodSelectedListener(itemClickListener);
        }
        if (defaultFragment != null) {
            defaultFragment.setOnMoodSelectedListener(itemClickListener);
        }
    }
}
