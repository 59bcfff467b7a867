/*
 * Runs the start screen: a splash view whose logo bounces in, then a paging banner of four images
 * with a radio-button indicator plus login and register buttons. onCreate loads the host config,
 * asks InMiService to restore, builds the views (which starts the bounce) and fills the banner.
 * The package-level methods such as moveLogo, fadeInText, checkLoginAndEnter and slideInViews are
 * not called inside this class, but the listener and handler objects, each built with this
 * activity, can reach them. Before a dialog shows, slideOutViews moves the banner up and the
 * bottom bar down, and slideInViews brings both back. InMiApplication.isHomeActivityAlive stays
 * true from onCreate until onDestroy.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.dialog.BindPhoneDialog;
import cn.prisarex.inmi.dialog.LoginDialog;
import cn.prisarex.inmi.dialog.LoginDialog2;
import cn.prisarex.inmi.dialog.RegisterDialog;
import cn.prisarex.inmi.dialog.ResetPasswordDialog;
import cn.prisarex.inmi.host.HostConfigManager;
import cn.prisarex.inmi.service.InMiService;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.inmi.util.ClickThrottle;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.banner.adapter.ImagePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：启动动画、引导图滚动以及登录入口。
 */
public class HomeActivity extends Activity implements LoginDialog2.ForgetPasswordListener {
	
	
	
	/** 用户Handler消息响应 */
	Handler handler = new HomeMessageHandler(this);
	/** 布局文件 */
	AutoScrollViewPager viewPager;
	/**
	 * Text image faded in by fadeInText; navBackground is the view that the two pulse methods
	 * animate.
	 */
	ImageView textImage;
	ImageView navBackground;
	private ImageView logo;
	private TextView loginButton;
	private TextView tuziLoginButton;
	private TextView registerButton;
	private RadioGroup indicator;

	/** 启动画面 */
	View splashView;
	
	/** 滚动View */
	View scrollView;
	
	/** 底部导航条 */
	private View bottomBar;

	/** 主页滚动位置 */
	int currentPage = 0;
	
	/**
	 * Set to true by onForgetPasswordClick before the exit animation plays.
	 */
	boolean dialogShown = false;
	
	/** 是否完成启动画面 */
	boolean splashFinished = false;
	
	/** 启动画面，滚动图片 */
	int[] navBgIds = {R.drawable.nav_bg2,R.drawable.nav_bg3,R.drawable.nav_bg4,R.drawable.nav_bg5};
	
	/** 导航按钮点击响应 */
	private View.OnClickListener clickListener = new HomeClickListener(this);

	/**
	 * exitDialog and popupDialog are each built once in initViews and reused, while
	 * loginTipDialog, guideDialog and updateDialog are rebuilt on every call that shows them.
	 */
	private LoginDialog2 exitDialog;
	private LoginDialog popupDialog;
	private RegisterDialog loginTipDialog;
	private ResetPasswordDialog guideDialog;
	private BindPhoneDialog updateDialog;

	/** 服务器配置管理器 */
	private HostConfigManager hostConfigManager;
	

	
	/**
	 * 程序启动
	 * 1.读取服务器配置信息
	 * 2.通知后台服务
	 * 3.初始化视图并加载滚动图片
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initViews looks up every view with findViewById
		// and would get null otherwise.
		setContentView(R.layout.activity_home_auto_scroll_viewpager);
		// 告诉应用程序，HomeActivity已经启动
		InMiApplication.isHomeActivityAlive =true;
		// 1.读取服务器配置信息
		hostConfigManager = HostConfigManager.getInstance(this);
		hostConfigManager.initHostConfig();
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);		
		// 通知后台服务
		InMiService.sendRestoreCommand(this);
		// 初始化视图
		initViews();
		// 加载滚动图片
		loadImageList();
	}
	

	/**
	 * Runs inside onCreate, before loadImageList, so the indicator and pager already exist when
	 * setImageList fills them; it ends by starting the logo bounce.
	 */
	private void initViews() {
		// 主页滚动控件
		viewPager = (AutoScrollViewPager) findViewById(R.id.auto_scroll_viewpager);
		// 初始化登陆窗口
		registerButton = (TextView) findViewById(R.id.register_button);
		loginButton = (TextView) findViewById(R.id.login_button);
		tuziLoginButton = (TextView) findViewById(R.id.TuziLogin);
		indicator = (RadioGroup) findViewById(R.id.indicator);
		navBackground = (ImageView) findViewById(R.id.nav_bg);
		// 设置导航按钮点击事件
		loginButton.setOnClickListener(clickListener);
		tuziLoginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		// 广告导航条
		indicator = (RadioGroup) findViewById(R.id.indicator);
		indicator.setOnCheckedChangeListener(new HomeTabCheckListener(this));
		// Touching the pager stops its automatic scrolling, and onPause stops it as well.
		viewPager.setStopScrollWhenTouch(true);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// Automatic scrolling turns the page every 500 ms; with cycle off the pager itself does
		// not wrap from the last page to the first.
		viewPager.setInterval(500);
		viewPager.setCycle(false);
		viewPager.setCurrentItem(0);
		viewPager.setScrollerListener(new HomeBannerListener(this));
		
		logo = (ImageView) findViewById(R.id.logo);
		textImage = (ImageView) findViewById(R.id.text);
		splashView = findViewById(R.id.splash_view);
		scrollView = findViewById(R.id.scroll_view);
		bottomBar = findViewById(R.id.bottom_bar);
		// Registering this activity routes the dialog's forget-password click to
		// onForgetPasswordClick.
		exitDialog = new LoginDialog2(this);
		exitDialog.setListener(this);
		exitDialog.setOnDismissListener(new HomeDismissListener(this));
		popupDialog = new LoginDialog(this); 
		popupDialog.setOnDismissListener(new HomeConditionalDismissListener(this));
		// logo弹跳动画
		bounceLogo();
	}
	
	/**
	 * 加载滚动图片
	 */
	private void loadImageList() {
		// Four images, the same count as navBgIds, which onPageSelected uses as its modulus.
		List<Integer> imageList = new ArrayList<Integer>();
		imageList.add(R.drawable.nav_scroll_image1);
		imageList.add(R.drawable.nav_scroll_image2);
		imageList.add(R.drawable.nav_scroll_image3);
		imageList.add(R.drawable.nav_scroll_image4);
		setImageList(imageList);
	}
	
	
	/**
	 * 更新广告栏
	 */
	public void setImageList(List<Integer> imageList) {
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageList);
		// With infinite looping the pager reports positions beyond the last image, which is why
		// onPageSelected reduces them modulo the image count.
		viewPager.setAdapter(adapter.setInfiniteLoop(true));
		initIndicator(imageList.size());
		// Needs at least one child, so an empty list leaves getChildAt(0) null and this line
		// throws a NullPointerException; each call to initIndicator adds buttons and never removes
		// the old ones.
		indicator.check(indicator.getChildAt(0).getId());
	}
	
	/**
	 * 初始化指示器
	 * @param count
	 */
    private void initIndicator(int count) {
		LayoutInflater inflater =  LayoutInflater.from(this);
		for (int i = 0; i < count; i++) {
			// Inflating with attachToRoot false and then calling addView applies the RadioGroup's
			// layout parameters while adding each button exactly once.
			View navIndicator = inflater.inflate(R.layout.nav_indicator_layout, indicator, false);
			indicator.addView(navIndicator);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (MainActivity.WEB_URL_ACTION.equals(getIntent().getAction())) {
		}
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart automatic scrolling.
        viewPager.stopAutoScroll();
    }
    
    @Override
    public void onResume() {
        super.onResume();

    }
	
	@Override
	protected void onDestroy() {
		// 告诉应用程序，HomeActivity已经销毁了
		InMiApplication.isHomeActivityAlive =false;
		super.onDestroy();
	}

	/**
	 * 当页面切换时
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int index) {
			// Maps a looped pager position onto an indicator button; for example, position 6 gives
			// 6 % 4 = 2, so the third button is clicked, which checks it and fires
			// HomeTabCheckListener.
			index = index % navBgIds.length;
			indicator.getChildAt(index).performClick();
			currentPage = index;
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	

	/** 是否启用再按一次返回键退出 */
	boolean exitHintShown = false;
	/**
	 * Once exitHintShown is true, the back key is consumed here and never reaches the default
	 * handling; other keys, and the back key before the flag is set, go to super.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 监听应用被回退
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& exitHintShown) {
			// Events other than ACTION_DOWN, such as the key-up, are swallowed so that one press
			// acts only once.
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			// When ClickThrottle.isFastClick() reports true, the activity finishes; otherwise a
			// toast asks for a second press.
			if (ClickThrottle.isFastClick()) {
				finish();
			} else {
				LogUtils.toast("再按一次退出程序");
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK closes this screen; every other result is ignored and
		// super is not called.
		if(resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}
	  
	  final void showGuideDialog(){     
		  guideDialog = new ResetPasswordDialog(this);
		  guideDialog.setOnDismissListener(new HomeDismissFlagListener(this));
		  guideDialog.show();
      } 

	final void showLoginTipDialog() {
		loginTipDialog = new RegisterDialog(this);
		loginTipDialog.setOnDismissListener(new HomeRefreshDismissListener(this));
		// 滑出当前界面
		slideOutViews();
		loginTipDialog.show();
	}

	public void markSplashFinished() {
		splashFinished = true;
	}

	public void showExitHint() {
		updateDialog = new BindPhoneDialog(this);
		updateDialog.setOnDismissListener(new HomeDismissResetListener(this));			
		updateDialog.show();
		// Setting this flag turns on the back-key handling in dispatchKeyEvent.
		exitHintShown = true;
	}
	
	public LoginDialog getPopupDialog(){
		return popupDialog;
	}
	
	/**
	 * 忘记密码。
	 */
	@Override
	public void onForgetPasswordClick() {
		dialogShown = true;
		// The flag is set first, so it is already true by the time the exit animation runs.
		exitDialog.playExitAnimation();
	}
	
	public void showExitDialog() {
		slideOutViews();
		exitDialog.show();
		
	}

	public void showPopupDialog() {
		// 滑出当前界面
		slideOutViews();
		popupDialog.show();
	}
	
	/**
	 * 隐藏当前界面
	 */
	private void slideOutViews() {
		// Y goes from 0 to -1 of the pager's own height over 1000 ms, moving it up out of view;
		// fillAfter keeps it there after the animation ends.
		TranslateAnimation translateanimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				-1);
		translateanimation.setDuration(1000);  
		translateanimation.setFillEnabled(true);  
		translateanimation.setFillAfter(true);
		viewPager.startAnimation(translateanimation);	
		// 底部
		TranslateAnimation translateanimation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				1);
		// The bottom bar moves down by its own height (toY = 1), in step with the pager moving up.
		translateanimation2.setDuration(1000);  
		translateanimation2.setFillEnabled(true);  
		translateanimation2.setFillAfter(true);
		bottomBar.startAnimation(translateanimation2);	
	}
	

	/**
	 * 重新显示界面
	 */
	final void slideInViews() {
		// The reverse slide takes 500 ms: the pager starts half its height above its place, not a
		// full height, and the bottom bar starts one height below.
		TranslateAnimation translateanimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				-0.5f,TranslateAnimation.RELATIVE_TO_SELF,
				0);
		translateanimation.setDuration(500);  
		translateanimation.setFillEnabled(true);  
		translateanimation.setFillAfter(true);
		viewPager.startAnimation(translateanimation);
		// 底部
		TranslateAnimation translateanimation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				1f,TranslateAnimation.RELATIVE_TO_SELF,
				0);
		translateanimation2.setDuration(500);  
		translateanimation2.setFillEnabled(true);  
		translateanimation2.setFillAfter(true);
		bottomBar.startAnimation(translateanimation2);	
		
		// The listener is added to the same animation object the pager is already running, so it
		// still receives that animation's callbacks.
		translateanimation.setAnimationListener(new HomeSlideInListener(this));
	}

	private void onAnimationEnd() {
	}
	

	/**
	 * 检查用户是否已登录
	 */
	final void checkLoginAndEnter() {
		DebugConfig.debug("开始判断是否登录！");
		AccountSession session = AccountSession.getInstance();
		if(session.isLoggedIn()){
			// 直接进入。
			MainActivity.start((Context)this);
			// 同步用户信息
			SyncUserService.requestUserInfo(getBaseContext());	
			// A logged-in user goes straight to MainActivity and this screen finishes; the return
			// also skips the splash fade-out.
			finish();
			return;
		}else {
			DebugConfig.info("用户没有登陆");
		}
		// Reached only when no session is logged in; the splash view fades out over 2000 ms.
		fadeOutSplash();
	}

	/**
	 * 渐现文字图片
	 */
	final void fadeInText() {
		// Alpha goes from 0 to 1 over 1000 ms, and fillAfter leaves the text image fully opaque
		// once the animation ends.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation textAppear = new AlphaAnimation(0.0f, 1.0f);
		textAppear.setDuration(1000);
		animationSet.addAnimation(textAppear);
		animationSet.setFillEnabled(true);  
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new HomeFadeInListener(this));
		textImage.startAnimation(animationSet);
	}

	/**
	 * 渐消启动界面
	 * 
	 */
	private void fadeOutSplash() {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation textAppear = new AlphaAnimation(1.0f, 0.0f);
		textAppear.setDuration(2000);
		animationSet.addAnimation(textAppear);
		animationSet.setFillEnabled(true);  
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new HomeFadeOutListener(this));
		splashView.startAnimation(animationSet);
	}

	/**
	 * 移动logo。
	 */
	final void moveLogo() {
		// Raises the logo by 31% of its own height over 1000 ms and holds it there.
		TranslateAnimation translateanimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				0.0f,TranslateAnimation.RELATIVE_TO_SELF,
				-0.31f);
		translateanimation.setDuration(1000);  
		translateanimation.setFillEnabled(true);  
		translateanimation.setFillAfter(true);
		logo.startAnimation(translateanimation);
		translateanimation.setAnimationListener(new HomeAnimEndListener(this));
	}
	
	/**
	 * 弹跳的logo
	 */
	private void bounceLogo() {
		AnimationSet animationSet = new AnimationSet(true);
		// Scales from half size up to full size around the logo's centre, with the pivot at 0.5 of
		// its width and height; the bounce interpolator is set on the whole set.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1,Animation.RELATIVE_TO_SELF, 0.5f,  
		        Animation.RELATIVE_TO_SELF, 0.5f); 
		scaleAnimation.setDuration(1000);
		// 动画加速器
		animationSet.setInterpolator(new BounceInterpolator());
		// 加入动画
		animationSet.addAnimation(scaleAnimation);
		animationSet.setAnimationListener(new HomeAnimationListener(this));
		logo.startAnimation(animationSet);
	}

	private void pulseNavBackgroundOut() {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation textAppear = new AlphaAnimation(1.0f, 0.8f);
		textAppear.setDuration(875);
		animationSet.addAnimation(textAppear);
		animationSet.setAnimationListener(new HomePulseOutListener(this));
		navBackground.startAnimation(animationSet);
	}
	
	/**
	 * Alpha goes from 0.8 back to 1 over 875 ms; no fill is set, so the view returns to its own
	 * alpha when the animation ends.
	 */
	final void pulseNavBackgroundIn() {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation textAppear = new AlphaAnimation(0.8f, 1f);
		textAppear.setDuration(875);
		animationSet.addAnimation(textAppear);
		navBackground.startAnimation(animationSet);
	}

}
