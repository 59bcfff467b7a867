/*
 * Shows recommended circles in a fragment under a custom title bar. The title bar's back button
 * closes the screen, and its 创建 button opens a create-circle dialog. Tapping the search bar hides
 * the action bar and shows a search fragment in its own container. The back key first hides that
 * fragment and restores the action bar, and only finishes the activity when no search is showing.
 * The search fragment and the dialog are each built on first use and reused after.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.dialog.CreateCircleDialog;
import cn.prisarex.inmi.fragment.CircleRecommendFragment;
import cn.prisarex.inmi.fragment.SearchCircleFragment;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 推荐圈子界面：点击创建按钮显示创建对话框，点击搜索栏隐藏actionbar并显示搜索圈子
 */
public class CircleRecommendActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View searchLayout;
    private Fragment searchFragment;
    private CreateCircleDialog createCircleDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_recommend);
        initTitleBar();
        initFragments();
    }


    /**
     * The title bar is built and given its listeners even without an action bar; it is only
     * displayed when getActionBar returns non-null.
     */
    private void initTitleBar() {
        TitleBar mTitleBar = new TitleBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(mTitleBar);
        }
        mTitleBar.setOnClickListener(R.id.Back, this);
        mTitleBar.setTitle("推荐圈子");
        mTitleBar.addButton(R.id.Next, "创建").setOnClickListener(this);
    }

    /**
     * The recommend fragment is added once, at creation, so its container is filled before any
     * search can be opened.
     */
    private void initFragments() {
        Fragment circleRecommendFragment = Fragment.instantiate(this, CircleRecommendFragment.class.getName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.circle_recommend_contentView, circleRecommendFragment);
        ft.commit();
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                getActionBar().hide();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Only the first search tap adds the fragment; later taps reuse it and just show
                // it again after handleBack hid it.
                if (searchFragment == null) {
                    searchFragment = Fragment.instantiate(this, SearchCircleFragment.class.getName());
                    ft.add(R.id.search_circle_contentView, searchFragment);
                }
                ft.show(searchFragment);
                ft.commit();
                break;
            case R.id.Back:
                this.finish();
                break;
            case R.id.Next:
                if (createCircleDialog == null) {
                    createCircleDialog = new CreateCircleDialog(this);
                }
                createCircleDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 处理返回键事件
     */
    public void handleBack() {
        // A search fragment that exists and is not hidden counts as an open search; closing it
        // undoes the search tap by hiding the fragment and showing the action bar again.
        if (searchFragment != null && !searchFragment.isHidden()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(searchFragment);
            ft.commit();
            getActionBar().show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleRecommendActivity.class);
        context.startActivity(intent);
    }
}
