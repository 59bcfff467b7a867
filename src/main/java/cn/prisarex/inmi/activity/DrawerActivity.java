/*
 * Main screen that hosts five tab fragments through a DrawerPagerAdapter and switches them with a
 * BottomBar. buildMenuItems fixes the tab order the adapter is built from, and selectMenuItem
 * swaps the action bar between a TitleBar set up for the current fragment and a separate nav
 * layout for the browser tab. onStart clicks the first tab when none is checked. Back presses step
 * back toward tab 0 and then exit on a quick second press. Touch-down events are first offered to
 * the current fragment when it is a TouchInterceptor. The three bottom-bar listeners are built
 * with this activity, and selectMenuItemAt gives package classes access to selectMenuItem.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.DrawerPagerAdapter;
import cn.prisarex.inmi.fragment.KeyEventFragment;
import cn.prisarex.inmi.fragment.MessageFragment;
import cn.prisarex.inmi.fragment.MidanTagsFragment;
import cn.prisarex.inmi.fragment.UserCenterFragment;
import cn.prisarex.inmi.fragment.VideosMainFragment;
import cn.prisarex.inmi.util.ClickThrottle;
import cn.prisarex.inmi.videobrowser.BrowserMainFragment;
import cn.prisarex.inmi.view.BottomBar;
import cn.prisarex.inmi.widget.TitleBar;

import java.util.ArrayList;

import org.common.android.util.LogUtils;

public class DrawerActivity extends BaseFragmentActivity {

    FragmentManager fragmentManager = getSupportFragmentManager();
    protected BottomBar bottomBar;
    DrawerPagerAdapter pagerAdapter;
    public TitleBar titleBar;
    /**
     * Activity title captured in onCreate; each initActionBar call resets the title bar to it.
     */
    private CharSequence title;
    private View actionBarView;
    /**
     * Title shown when the videos tab is selected; setTitleText replaces it.
     */
    private String currentTitle = "电影";
    private RadioGroup.OnCheckedChangeListener checkedListener = new DrawerTabCheckListener(this);

    /**
     * Reuses the caller's intent and retargets it to MainActivity with the WEB_URL action.
     * setFlags replaces any existing flags with CLEAR_TOP. The method returns false only for a
     * null intent.
     */
    public static boolean openWebUrl(Context context, Intent data) {
        if (data == null)
            return false;
        //  try open web url
        data.setClass(context, MainActivity.class);
        data.setAction("cn.prisarex.inmi.WEB_URL");
        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(data);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        title = getTitle();
        initActionBar();
        initBottomBar();
        // The adapter is built last; list order in buildMenuItems defines the positions that
        // selectMenuItem looks up.
        pagerAdapter = new DrawerPagerAdapter(fragmentManager, this, buildMenuItems());
    }

    /**
     * The same TitleBar is reused and reinstalled on each call, with its title reset to the
     * activity title and the Back icon set to the logo. It runs from onCreate and on every
     * non-browser selection.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (titleBar == null)
            titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setTitle(title.toString());
        titleBar.setImageResource(R.id.Back, R.drawable.ic_menu_logo);
    }

    /**
     * The nav layout is inflated once, cached, and installed centered to fill the action bar.
     */
    private void initNavBar() {
        if (actionBarView == null) {
            actionBarView = getLayoutInflater().inflate(R.layout.title_bar_nav, null);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            params.gravity = Gravity.CENTER;
            actionBar.setCustomView(actionBarView, params);
        }
    }

    private void initBottomBar() {
        bottomBar = new BottomBar(this, (ViewGroup) findViewById(R.id.AppBottomBar));
        bottomBar.setOnAppCheckedChangeListener(checkedListener);
        bottomBar.setOnBrowserClickListener(bottomClickListener);
        bottomBar.setTabClickListener(new DrawerPageListener(this));
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }


    View.OnClickListener tabClickListener;

    /**
     * The string array needs at least five entries; entry i titles the fragment at position i.
     * Positions are 0 tags, 1 videos, 2 browser, 3 messages and 4 user center.
     */
    private ArrayList<DrawerPagerAdapter.DrawerMenuItem> buildMenuItems() {
        final String items_titles[] = this.getResources().getStringArray(R.array.drawermenu_items_titles);
        ArrayList<DrawerPagerAdapter.DrawerMenuItem> items = new ArrayList<>();

        items.add(new DrawerPagerAdapter.DrawerMenuItem(
                MidanTagsFragment.class,
                items_titles[0], null));

        items.add(new DrawerPagerAdapter.DrawerMenuItem(
                VideosMainFragment.class,
                items_titles[1], null));
        items.add(new DrawerPagerAdapter.DrawerMenuItem(
                BrowserMainFragment.class,
                items_titles[2], null));

        items.add(new DrawerPagerAdapter.DrawerMenuItem(
                MessageFragment.class,
                items_titles[3], null));
        items.add(new DrawerPagerAdapter.DrawerMenuItem(
                UserCenterFragment.class,
                items_titles[4], null));
        return items;
    }

    /**
     * Shown at once whatever tab is active, and kept so the videos tab shows it again when
     * reselected.
     */
    public void setTitleText(String text) {
        currentTitle = text;
        titleBar.setTitle(currentTitle);
    }

    private View.OnClickListener bottomClickListener = new DrawerClickForwarder(this);

    /**
     * Only the action bar changes here; the method always returns true and does nothing to it when
     * there is no action bar. The adapter's current fragment is cast to View.OnClickListener for
     * every non-browser tab, and also to CompoundButton.OnCheckedChangeListener for the videos
     * tab, so those fragments must implement them.
     */
    private boolean selectMenuItem(final int position) {
        final DrawerPagerAdapter.DrawerMenuItem menuItem =
                pagerAdapter.getMenuItems().get(position);

        if (getActionBar() != null) {

            if (menuItem.fragmentClass.equals(BrowserMainFragment.class)) {
                initNavBar();
            } else {
                initActionBar();

                titleBar.setOnClickListener(R.id.Next, (View.OnClickListener) pagerAdapter.getCurrentFragment());
                titleBar.setImageResource(R.id.Next, R.drawable.menu_search);

                // The check box is hidden by default; only the videos branch shows it again.
                titleBar.setVisibility(R.id.Check_Right, View.GONE);

                if (menuItem.fragmentClass.equals(MidanTagsFragment.class)) {
                    titleBar.setTitle(menuItem.title);
                    titleBar.setTitleDrawable(false);
                    titleBar.setVisibility(R.id.Next2, View.INVISIBLE);
                } else if (menuItem.fragmentClass.equals(VideosMainFragment.class)) {
                    titleBar.setTitle(currentTitle);
                    titleBar.setTitleDrawable(true);

                    titleBar.setOnClickListener(R.id.Title, (View.OnClickListener) pagerAdapter.getCurrentFragment());

                    titleBar.setVisibility(R.id.Next2, View.GONE);
                    titleBar.setVisibility(R.id.Check_Right, View.VISIBLE);
                    titleBar.getCheckBoxView().setOnCheckedChangeListener(
                            (CompoundButton.OnCheckedChangeListener) pagerAdapter.getCurrentFragment());
                } else {
                    titleBar.setTitle(menuItem.title);
                    titleBar.setTitleDrawable(false);
                    titleBar.setVisibility(R.id.Next2, View.INVISIBLE);
                }
            }
        }

        return true;
    }

    /** selectMenuItem for this package's tab listeners. */
    boolean selectMenuItemAt(int position) {
        return selectMenuItem(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A negative index means no tab is checked yet, so the first tab is selected (before
        // MainActivity's onStart opens a WEB_URL in the browser tab).
        if (bottomBar.getCheckedIndex() < 0) {
            bottomBar.performTabClick(R.id.BottomBarApp, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down events are offered. If the interceptor returns true, super is skipped
        // and the touch-down does not reach the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof KeyEventFragment.TouchInterceptor) {
                return ((KeyEventFragment.TouchInterceptor) fragment).onInterceptTouch(event) || super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back runs in stages: if the app group is hidden, it clicks index 2; else it returns to
        // tab 0. On tab 0 it exits only when ClickThrottle.isFastClick reports a quick repeat,
        // clearing the adapter first. Otherwise it shows the "press again" prompt.
        if (!bottomBar.isAppGroupVisible()) {
            bottomBar.performTabClick(R.id.BottomBarApp, 2);
        } else {
            if (bottomBar.getCheckedIndex() != 0) {
                bottomBar.performTabClick(R.id.BottomBarApp, 0);
            } else {
                if (ClickThrottle.isFastClick()) {
                    pagerAdapter.clear();
                    finish();
                } else {
                    LogUtils.show("再按一次退出程序");
                }
            }
        }
    }
}
