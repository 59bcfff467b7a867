/*
 * Shows the user's favourites in a two-page ViewPager, each page a FavoriteListFragment with its
 * own view-type argument, and adds an edit mode for selecting and deleting items. The title bar's
 * button toggles edit mode on the current page's fragment. A bottom bar holding a delete action is
 * shown or hidden as the checked count moves between zero and non-zero. editMode, checkedCount and
 * currentPosition are shared across methods. Every action looks up the current fragment through
 * pagerAdapter and acts only when it is a FavoriteFragment.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.FavoritePagerAdapter;
import cn.prisarex.inmi.fragment.FavoriteFragment;
import cn.prisarex.inmi.fragment.FavoriteListFragment;
import cn.prisarex.inmi.util.DisplayUtils;
import cn.prisarex.inmi.widget.RadioGroupIndicator;
import cn.prisarex.inmi.widget.TitleBar;

public class UserFavoriteActivity extends BaseFragmentActivity implements View.OnClickListener{
    TitleBar titleBar;
    ViewPager viewPager;

    private View bottomLayout;
    private TextView deleteButton;
    /**
     * The key under which buildArgs stores each page's type string for its fragment.
     */
    public static final String VIEW_TYPE = "vtype";

    private FavoritePagerAdapter pagerAdapter;

    private Animation showAnim, hideAnim;

    /**
     * setEditMode writes this flag; the title button reads it to decide whether the next tap turns
     * edit mode off or on.
     */
    boolean editMode;
    /**
     * The last known number of checked items. refreshCount compares it with the new count to tell
     * when the bottom bar has to change.
     */
    private int checkedCount;

    /**
     * The page index that every fragment lookup in this class uses; nothing shown in this class
     * changes it from 0.
     */
    int currentPosition;

    boolean canSwitch = true;
    public static void start(Context context, String s) {
        Intent intent = new Intent(context, UserFavoriteActivity.class);
        intent.putExtra("fid", s);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favourite);
        initTitleBar();
        initAnimations();
        initPager(getSupportFragmentManager(),this);

    }
    private void initTitleBar() {
        titleBar = new TitleBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setButtonListener(R.id.Back, this);
        titleBar.setTitle("我的收藏");
        // R.id.Next is the edit toggle. setEditMode later calls addButton with this same id and a
        // new label.
        titleBar.addButton(R.id.Next, "编辑").setOnClickListener(this);
    }

    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(this, R.anim.enter);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.exit);
        bottomLayout = findViewById(R.id.layout_bottom);
        deleteButton = ((TextView) findViewById(R.id.text_delete));
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.Next:
                if (editMode) {
                    setEditMode(false);
                }
                else {
                    // When the current page's FavoriteFragment reports no items, entering edit
                    // mode is refused and a message is shown. A fragment of any other type still
                    // enters edit mode.
                    Fragment f = pagerAdapter.getFragment(currentPosition);
                    if ((f instanceof FavoriteFragment) && (((FavoriteFragment) f).isEmpty())) {
                        org.common.android.util.LogUtils.show("暂无收藏");
                    }
                    else {
                        setEditMode(true);
                    }
                }
                break;

            case R.id.text_delete:
                deleteSelected();
                break;
            default:
                break;

        }

    }
    /**
     * Passes the flag to the current fragment and reads back its checked count before deciding
     * about the bar. The bar is touched only when that count is non-zero. Entering edit mode with
     * 2 items already checked shows it; entering with 0 leaves it unchanged until refreshCount
     * sees a change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        Fragment f = pagerAdapter.getFragment(currentPosition);
        if (f instanceof FavoriteFragment) {
            ((FavoriteFragment) f).setEditMode(this.editMode);
            checkedCount = ((FavoriteFragment) f).getCheckedCount();
        }
        if (editMode) {
            titleBar.addButton(R.id.Next, "取消");
            if (checkedCount != 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            titleBar.addButton(R.id.Next, "编辑");
            if (checkedCount != 0) {
                bottomLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Passes the page index along with the call; the fragment itself knows which items are
     * checked.
     */
    private void deleteSelected() {
        Fragment f = pagerAdapter.getFragment(currentPosition);
        if (f instanceof FavoriteFragment) {
            ((FavoriteFragment) f).deleteChecked(currentPosition);
        }
    }

    /**
     * Redraws the bar only when the count crosses zero. Going from 0 to 3 or from 3 to 0 calls
     * updateBottomBar, while going from 3 to 2 just stores 2. checkedCount is updated last, so the
     * next call compares against this count.
     */
    final void refreshCount() {
        Fragment fragment = pagerAdapter.getFragment(currentPosition);
        if (fragment instanceof FavoriteFragment) {
            int count = ((FavoriteFragment) fragment).getCheckedCount();
            if (count == 0 || checkedCount == 0) {
                updateBottomBar(count);
            }
            checkedCount = count;
        }

    }
    public boolean isEditMode() {
        return editMode;
    }


    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }
    /**
     * Shows or hides the bar, each with its animation, depending on whether count is positive.
     * Then it passes the same count back to the current fragment.
     */
    public void updateBottomBar(int count) {
        if (count > 0 ) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(showAnim);
        }
        else {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.startAnimation(hideAnim);
        }
        Fragment fragment = pagerAdapter.getFragment(currentPosition);
        if (fragment instanceof FavoriteFragment) {
            ((FavoriteFragment) fragment).updateCheckedCount(count);
        }
    }


    private void initPager(FragmentManager fm, Context context) {
        RadioGroupIndicator mIndicator = (RadioGroupIndicator) findViewById(R.id.tabs);
        mIndicator.setUnderLineSpace(DisplayUtils.dpToPx(this, 30));
        mIndicator.setRadioGroupIndicatorCallback(new TabIndicatorCallback(this));

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        String[] titles = new String[]{"片单","影库"};
        pagerAdapter = new FavoritePagerAdapter(fm, context);

        pagerAdapter.addPage(new FavoritePagerAdapter.PageInfo(FavoriteListFragment.class, titles[0], buildArgs("3")));
        pagerAdapter.addPage(new FavoritePagerAdapter.PageInfo(FavoriteListFragment.class, titles[1], buildArgs("1")));

        // The limit equals the page count, two here, so neither page's fragment is torn down while
        // the other page is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getPageCount());
        viewPager.setAdapter(pagerAdapter);

        mIndicator.setViewPager(viewPager, -3);
        viewPager.setCurrentItem(0);

        mIndicator.setCheckedIndicatorPosition(0);
    }

    private Bundle buildArgs(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(VIEW_TYPE, type);
        return bundle;

    }


}
