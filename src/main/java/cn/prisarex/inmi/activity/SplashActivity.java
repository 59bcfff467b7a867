/*
 * Shows a four-page vertical onboarding pager and then routes the user onward. onCreate records in
 * SessionManager that the first launch is over, reads launch_type (default 1), and builds the
 * pages from SplashModel entries drawn by SplashItemLayout. The first three pages advance the
 * pager through nextClickListener, while the last page's enterClickListener calls navigateNext.
 * navigateNext chooses CircleSubscribeActivity or MainActivity from the logged-in user's
 * subscription count and then finishes.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.SessionManager;
import cn.prisarex.inmi.account.AppSession;
import cn.prisarex.inmi.bean.SplashModel;
import cn.prisarex.inmi.bus.event.SplashEvent;
import cn.prisarex.inmi.widget.SplashItemLayout;
import cn.prisarex.inmi.widget.VerticalViewPager;
import com.prisarex.player.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SplashActivity.java
 * <p/>
 * Description: app加载界面
 */
public class SplashActivity extends UserBaseActivity {

    /**
     * Passed through to CircleSubscribeActivity, and MainActivity starts only when it equals 1.
     * Tuzi3LoginActivity starts this screen with 0.
     */
    private int launchType;

    VerticalViewPager viewPager;
    private com.b.a.f adapter;
    /**
     * Tracks the selected page so the next button advances from wherever the user swiped to.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        EventBus.getDefault().register(this);
        // Recorded as soon as the splash opens, before the user reaches the last page.
        SessionManager.getInstance().setFirstLaunch(getApplicationContext(), false);
        launchType = getIntent().getIntExtra("launch_type", 1);
        initViewPager();
        initPages();
    }

    private void initViewPager() {
        viewPager = (VerticalViewPager) findViewById(R.id.splash_auto_scroll_viewpager);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
                                              public void onPageSelected(int position) {
                                                  currentPage = position;
                                              }

                                              public void onPageScrollStateChanged(int state) {
                                              }

                                              @Override
                                              public void onPageScrolled(int position, float positionOffset,
                                                                         int positionOffsetPixels) {
                                              }
                                          }
        );
    }

    /**
     * 设置开机页面
     */
    private void initPages() {
        final List<SplashModel> splashModels = new ArrayList<SplashModel>();
        SplashModel splashModel1 = new SplashModel();
        splashModel1.mSplashImage = R.drawable.splash_image1;
        splashModel1.mSplashButton = R.drawable.splash_arrow_button;
        splashModel1.clickListener = nextClickListener;
        splashModels.add(splashModel1);

        SplashModel splashModel2 = new SplashModel();
        splashModel2.mSplashImage = R.drawable.splash_image2;
        splashModel2.mSplashButton = R.drawable.splash_arrow_button;
        splashModel2.clickListener = nextClickListener;
        splashModels.add(splashModel2);

        SplashModel splashModel3 = new SplashModel();
        splashModel3.mSplashImage = R.drawable.splash_image3;
        splashModel3.mSplashButton = R.drawable.splash_arrow_button;
        splashModel3.clickListener = nextClickListener;
        splashModels.add(splashModel3);

        SplashModel splashModel4 = new SplashModel();
        splashModel4.mSplashImage = R.drawable.splash_image4;
        splashModel4.mSplashButton = R.drawable.splash_enter_button;
        splashModel4.clickListener = enterClickListener;
        splashModels.add(splashModel4);

        final List<View> pageViews = new ArrayList<View>();
        // The loop bound matches the four models built above, so adding a model means changing
        // this count too.
        for (int i = 0; i < 4; i++) {
            SplashItemLayout itemImageView = new SplashItemLayout(this);
            itemImageView.setData(splashModels.get(i));
            pageViews.add(itemImageView);
        }

        // Wraps the views in the adapter and attaches it to the pager.
        setPageViews(pageViews);
    }

    /**
     * Advances one page from currentPage. onPageSelected also updates currentPage, so swipes and
     * taps stay in step. Skip does nothing on these pages.
     */
    private SplashItemLayout.ClickListener nextClickListener = new SplashItemLayout.ClickListener() {
        @Override
        public void onClickNext() {
            currentPage++;
            viewPager.setCurrentItem(currentPage);
        }

        @Override
        public void onClickSkip() {
        }
    };

    /**
     * On the last page, only the skip callback acts; it leaves the splash.
     */
    private SplashItemLayout.ClickListener enterClickListener = new SplashItemLayout.ClickListener() {
        @Override
        public void onClickNext() {
        }

        @Override
        public void onClickSkip() {
            navigateNext();
        }
    };

    public void setPageViews(List<View> views) {
        adapter = new com.b.a.f(views);
        viewPager.setAdapter(adapter);
    }

    /**
     * With a logged-in user, a subscribenum of "3" and launchType 1 start MainActivity. A value of
     * "0" or an empty one starts CircleSubscribeActivity with launchType. With launchType 0 and a
     * positive count, no screen is started. With no user, MainActivity starts only for launchType
     * 1. The activity finishes in every case.
     */
    final void navigateNext() {
        if (AppSession.getInstance().getUser() != null) {
            final String subscribenum = AppSession.getInstance().getUser().subscribenum;
            Logger.d("#----"+"用户订阅圈子的数量"+"--------->" + subscribenum);
            int subscribenumInt = 0;
            if (!TextUtils.isEmpty(subscribenum)) {
                subscribenumInt = Integer.parseInt(subscribenum);
            }
            if (subscribenumInt <= 0) {
                CircleSubscribeActivity.start(SplashActivity.this, launchType);
            } else {
                if (launchType == 1) {
                    MainActivity.start(SplashActivity.this);
                }
            }
        } else {
            Logger.d("#--"+"当前登陆用户为空"+"--操啥鸡巴玩意"+"--------->");
            if (launchType == 1) {
                MainActivity.start(SplashActivity.this);
            }
        }
        finish();
    }

    /**
     * Gives the registered subscriber an onEvent method; it does nothing with the event.
     */
    public void onEvent(SplashEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * type becomes the launch_type extra that navigateNext checks.
     */
    public static void start(Context context, int type) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("launch_type", type);
        context.startActivity(intent);
    }
}
