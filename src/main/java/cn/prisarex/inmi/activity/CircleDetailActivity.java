/*
 * Shows one circle: a header with cover, owner avatar, description, and subscribe and play counts,
 * above a drag panel that holds a paged video list. A custom action bar carries back, share and
 * subscribe buttons. onCreate reads the CircleBean extra, builds the views, registers with
 * EventBus and asks CircleApi for the circle's details and its first page of videos; the answers
 * go to separate callback classes that receive this activity. Pull-down reloads page 1, pull-up
 * computes the next page from the current item count, and a CircleEvent triggers a fetch of the
 * circle's IM group info. The circle field must be non-null, since the header setup and every
 * request read it.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoGridAdapter;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.dialog.ShareDialog;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.event.group.CircleEvent;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.RoundedNetworkImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;
import github.chenupt.dragtoplayout.AttachUtil;
import github.chenupt.dragtoplayout.DragTopLayout;
import org.common.android.util.LogUtils;
import org.common.android.util.ToastHelper;

public class CircleDetailActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	DragTopLayout dragLayout;

	private View actionBarView;
	private Drawable actionBarBackground;
	private RoundedNetworkImageView avatarView;
	private View descLayout;
	private TextView descView;
	private TextView subscribeView;
	private TextView playsView;
	private ImageView shareButton;
	ImageView addButton;

	PullToRefreshListView refreshListView;
	private ListView listView;
	MessageView emptyView;
	VideoGridAdapter<VideoBean> adapter;

	View bottomBar;
	TextView countView;

	CircleBean circle;// 详情

	private Animation avatarAnimation;
	private Animation descAnimation;

	private DragTopLayout.PanelListener dragListener = new DragPanelListener(this);

	/**
	 * The circle is written under the key onCreate reads, and it must not be null, because
	 * onCreate's setup dereferences it.
	 */
	public static void start(Context context, CircleBean circle) {
		Intent intent = new Intent(context, CircleDetailActivity.class);
		intent.putExtra("CircleBean", circle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
		// circle is read before the init methods because initActionBar sets the title from it and
		// initHeader loads its cover.
		circle = (CircleBean) getIntent().getParcelableExtra("CircleBean");
		initActionBar();
		initHeader();
		initBody();
		// Once registered, onEvent receives each posted CircleEvent until onDestroy unregisters.
		EventBus.getDefault().register(this);
		loadCircleDetail();
		// Pages start at 1. Pull-down and retry also use page 1 with a null extra.
		loadVideos(1, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initActionBar() {
		actionBarView = LayoutInflater.from(this).inflate(
				R.layout.circle_detail_actionbar, null);
		actionBarView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		shareButton = (ImageView) actionBarView.findViewById(R.id.share_button);
		addButton = (ImageView) actionBarView.findViewById(R.id.add_button);
		actionBarView.findViewById(R.id.Back).setOnClickListener(this);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		TextView title = (TextView) actionBarView.findViewById(R.id.Title);
		if (circle != null) {
			title.setText(circle.name);
		}
		// The action bar starts fully transparent, so at first only the header shows behind it.
		setActionBarAlpha(0.0f);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// The system bar background is removed so that actionBarView's own background is what
			// shows; setActionBarAlpha controls its alpha.
			actionBar.setBackgroundDrawable(null);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(actionBarView);
		}
	}

	private void initHeader() {
		NetworkImageView coverView = (NetworkImageView) findViewById(R.id.cover);
		avatarView = (RoundedNetworkImageView) findViewById(R.id.avatar);
		descLayout = findViewById(R.id.layout_desc);
		descView = (TextView) findViewById(R.id.desc);
		subscribeView = (TextView) findViewById(R.id.subscribe);
		playsView = (TextView) findViewById(R.id.plays);

		coverView.setDefaultImageResId(R.drawable.ic_default_videolist);
		// UrlUtils builds the full URL from the stored cover path, and the default list image
		// shows until it loads.
		coverView.setImageUrl(UrlUtils.toFullImageUrl(circle.cover),
				VolleyManager.getInstance().getImageLoader());
		avatarView.setOnClickListener(this);
	}

	private void initBody() {
		dragLayout = (DragTopLayout) findViewById(R.id.dragTopLayout);
		dragLayout.listener(dragListener);
		bottomBar = findViewById(R.id.bottomBar);
		bottomBar.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.bottom_count);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_circle_detail);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		// 加载失败或者网络问题的时候显示的空视图
		emptyView = (MessageView) findViewById(R.id.MessageView_circle_list);
		emptyView.setOnRetryListener(new MessageView.OnRetryListener() {
			@Override
			public void onRetry() {
				loadVideos(1, null);
			}
		});
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// Touch dragging starts off, and onScroll turns it on or off as the list moves.
		dragLayout.setTouchMode(false);
		// The adapter starts empty and is filled by the video callback.
		adapter = new VideoGridAdapter<VideoBean>(this, null, VolleyManager
				.getInstance().getImageLoader());
		listView.setAdapter(adapter);
	}

	/**
	 * Makes the share, subscribe, avatar and description views visible, plays their entry
	 * animations and fills the text from circle, with the counts formatted by
	 * PageUtils.formatCount. Nothing happens when circle is null.
	 */
	final void showCircle() {
		if (circle != null) {
			shareButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			descLayout.setVisibility(View.VISIBLE);
			playAvatarAnimation();
			playDescAnimation();
			// The subscribe icon comes from the circle, so it matches the subscribed state each
			// time this runs.
			addButton.setImageResource(circle.getSubscribedImageRes());
			descView.setText(circle.desc);
			subscribeView.setText("订阅 " + PageUtils.formatCount(circle.subscribe));
			playsView.setText("播放 " + PageUtils.formatCount(circle.totalview));
			User user = circle.user;
			if (user != null) {
				avatarView.setDefaultImageResId(R.drawable.ic_default_head);
				String avatarUrl = UrlUtils.toFullImageUrl(user.avatar);
				avatarView.setImageUrl(avatarUrl, VolleyManager.getInstance()
						.getImageLoader());
			}
		}
	}

	private void playAvatarAnimation() {
		// The animation is loaded once and reused on later calls.
		if (avatarAnimation == null) {
			avatarAnimation = AnimationUtils.loadAnimation(this,
					R.anim.enter_left);
		}
		avatarView.startAnimation(avatarAnimation);
	}

	private void playDescAnimation() {
		if (descAnimation == null) {
			descAnimation = AnimationUtils.loadAnimation(this,
					R.anim.enter_right);
		}
		descLayout.startAnimation(descAnimation);
	}

	/**
	 * alpha runs from 0 to 1 and maps to 0 to 255 by truncation: 0.5 gives 127 and 1.0 gives 255.
	 * The drawable is created once, so every call changes the alpha of the same instance.
	 */
	void setActionBarAlpha(float alpha) {
		if (actionBarBackground == null) {
			actionBarBackground = getResources().getDrawable(
					R.drawable.bottombar_bg_no_alpha);
		}
		int a = (int) (255 * alpha);
		actionBarBackground.setAlpha(a);
		actionBarView.setBackgroundDrawable(actionBarBackground);
	}

	// AbsListView.OnScrollListener
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// AbsListView.OnScrollListener
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Dragging the panel is enabled only while AttachUtil reports the list as attached, so the
		// panel and the list don't both act on the same scroll.
		boolean enable = AttachUtil.isAdapterViewAttach(view);
		dragLayout.setTouchMode(enable);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadVideos(1, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The number of videos already shown and the page size of 20, the same size loadVideos
		// uses, pick the next page. The count is also passed as loadVideos' extra argument, where
		// pull-down and retry pass null.
		int count = adapter.getCount();
		int page = PageUtils.getNextPage(count, 20);
		loadVideos(page, count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottomBar:
			CircleChatActivity.startCircleChat(this, circle);
			break;
		case R.id.Back:
			finish();
			break;
		case R.id.share_button:
			new ShareDialog(this, circle, ShareDialog.ShareType.SHARE_CIRCLE).show();
			break;
		case R.id.add_button:
			if (circle != null) {
				// A circle the user created can't be unsubscribed, so the toast replaces the
				// request.
				if (circle.isMyCreated()) {
					ToastHelper.show("不能取消订阅自己创建的圈子");
					return;
				}
				// Passes the current state, and toggleSubscribe sends the opposite action.
				toggleSubscribe(circle.hasSubscribed());
			}
			break;
		case R.id.avatar: {
			// Opens the circle owner's profile, or does nothing when there is no owner.
			User user = circle.user;
			if (user != null) {
				OthersInformationActivity.openProfile(this, user);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VideoBean video = (VideoBean) parent.getItemAtPosition(position);
		if (video != null) {
			MidanPlayerActivity.launch(this, video);
			// Records the analytics event named watchVideoList for each video opened.
			MobclickAgent.onEvent(getApplicationContext()
					.getApplicationContext(), "watchVideoList");
		}
	}

	/**
	 * 圈子详情
	 */
	private void loadCircleDetail() {
		// circle.cid identifies the circle, and the answer goes to CircleDetailCallback with a
		// null extra.
		CircleApi.getInstance().requestCircleDetail(circle.cid, new CircleDetailCallback(this), null);
	}

	private void logText(String text) {
		LogUtils.debug(text);
	}

	// 视频列表
	private ResponseCallback<StatusBean<PageModel<VideoBean>>> videoCallback = new VideoListCallback(
			this);

	/** IM 群组 */
	final void loadGroup() {
		// Uses the circle's IM group id; GroupCallback receives the answer.
		InMiApplication.getApi().requestGroupInfo(
				circle.groupid, new GroupCallback(this), null);
	}

	/** 订阅或取消订阅 */
	private void toggleSubscribe(boolean isSubscribed) {
		// A subscribed circle sends cancel, otherwise focus. SubscribeCallback is told the state
		// from before the change.
		String action = isSubscribed ? "cancel" : "focus";
		CircleApi.getInstance().updateCircleFocus(circle.cid,
				action,
				new SubscribeCallback(this, isSubscribed), null);
	}

	private void loadVideos(int page, Object expand) {
		// The page size of 20 must match the size onPullUpToRefresh uses to compute the next page.
		CircleApi.getInstance().requestCircleVideos(circle.cid, page, 20,
				videoCallback, expand);
	}

	/** EventBus 事件回调 */
	public void onEvent(CircleEvent event) {
		// EventBus calls this for every CircleEvent posted while registered. The event's content
		// is ignored, and the group info is fetched again.
		loadGroup();
	}

	private final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share SDK's single-sign-on handler for this request code, if one
		// exists.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
