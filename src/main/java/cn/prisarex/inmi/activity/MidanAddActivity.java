/*
 * Lists videos fetched page by page through ApiClient.fetchFavorites in a pull-to-refresh list,
 * lets the user check items, and returns the checked VideoBean list to the caller. The start
 * method launches this screen for a result with a room id and a video list taken from the intent.
 * A confirm button slides in when the first item is checked and slides out when none are checked.
 * When a load fails, showError stores the pull mode in pullMode and disables pulling, and the next
 * loadVideos puts the stored mode back.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoAddAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 米摊采集添加影片界面
 */
public class MidanAddActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/** 米摊ID */
	public static final String KEY_ROOM_ID = "key_roomid";

	/** 米摊添加视频 */
	public static final String KEY_ROOM_ADD = "key_room_add";

	String roomId;

	PullToRefreshListView pullToRefreshList;

	ListView listView;

	MessageView emptyMessageView;

	/** 已被添加的视频 */
	List<VideoBean> videoList;

	VideoAddAdapter<VideoBean> videoAdapter;

	/** 确认按钮 */
	private TextView nextButton;

	/** 已选中视频数量 */
	private int selectedCount;

	/** 加载失败前的下拉模式 */
	private PullToRefreshBase.Mode pullMode;

	/** 确认按钮动画 */
	private Animation slideInAnimation;
	private Animation slideOutAnimation;

	/**
	 * The caller must be an Activity because the result comes back through startActivityForResult,
	 * matched by MyMidanEditActivity.REQUEST_ADD_VIDEOS.
	 */
	public static void start(Activity context, String roomId, ArrayList<VideoBean> videoList) {
		Intent intent = new Intent(context, MidanAddActivity.class);
		// 传递米摊ID
		intent.putExtra(KEY_ROOM_ID, roomId);
		intent.putParcelableArrayListExtra(KEY_ROOM_ADD, videoList);
		context.startActivityForResult(intent, MyMidanEditActivity.REQUEST_ADD_VIDEOS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 米摊ID
		roomId = getIntent().getStringExtra(KEY_ROOM_ID);
		videoList = getIntent().getParcelableArrayListExtra(KEY_ROOM_ADD);
		setContentView(R.layout.activity_midan_add);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			// With only DISPLAY_SHOW_CUSTOM, the title bar replaces the standard title and home
			// views; without an action bar the title bar is built but never shown.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(titleBar);
		}
		titleBar.setTitle("采集");
		// The Back button's id is the one onClick checks before calling finish.
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.enter);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.exit);
		// 确认按钮
		nextButton = (TextView) findViewById(R.id.text_next);
		nextButton.setOnClickListener(this);
		// 设置文本
		nextButton.setText(R.string.complete);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listview_midan_add);
		pullToRefreshList.setOnRefreshListener(this);
		listView = pullToRefreshList.getRefreshableView();
		emptyMessageView = (MessageView) findViewById(R.id.MessageView_midan_add);
		emptyMessageView.setOnRetryListener(new MidanAddClickListener(this));
		// The message view appears whenever the list has no items, including before the first page
		// arrives and after a failed load.
		listView.setEmptyView(emptyMessageView);
		loadVideos(1, null);
	}

	/**
	 * 更新影片列表
	 */
	final void loadVideos(int page, Object tag) {
		// Restores the mode saved by showError so pulling works again once a retry starts.
		if (pullMode != null) {
			pullToRefreshList.setMode(pullMode);
			pullMode = null;
		}
		// The page size of 20 must match the one used in onPullUpToRefresh; the tag is passed
		// through to the callback and is null for the first page or the current item count for
		// later pages.
		ApiClient.getInstance().fetchFavorites(null, "5", page, 20, loadCallback, tag);
	}

	/*
	 * 加载回调结果
	 */
	private ResponseCallback<StatusBean<PageModel<VideoBean>>> loadCallback = new MidanAddLoadCallback(this);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int itemCount = videoAdapter.getCount();
		loadVideos(PageUtils.nextPage(itemCount, 20), itemCount);
	}

	void showError(String errorMessage) {
		emptyMessageView.setMessage(errorMessage);
		emptyMessageView.setRetryEnable(true);
		LogUtils.toast(errorMessage);
		// The mode is saved only when pulling is not already DISABLED, so a second error cannot
		// overwrite the saved mode; for example, BOTH is saved on the first error and kept through
		// a second one.
		if (pullToRefreshList.getMode() != PullToRefreshBase.Mode.DISABLED) {
			pullMode = pullToRefreshList.getMode();
		}
		pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.text_next:
			// Both checks show the same toast: the first uses the count from onItemClick, the
			// second the list that was actually collected.
			if (selectedCount <= 0) {
				LogUtils.toast("您还没有选择影片");
				return;
			}
			ArrayList<VideoBean> list = getSelectedVideos();
			if (list == null || list.isEmpty()) {
				LogUtils.toast("您还没有选择影片");
				return;
			}
			returnSelectedVideos(list);
			break;
		}
	}

	/**
	 * 返回已选中影片
	 */
	private void returnSelectedVideos(ArrayList<VideoBean> list) {
		Intent intent = new Intent();
		// The caller reads the checked videos under this key when the result is RESULT_OK.
		intent.putParcelableArrayListExtra("key_videolist", list);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only changes between zero and non-zero touch the button; for example, checking a first
		// item (1 checked, 0 before) shows it, checking a second (2 checked, 1 before) leaves it
		// alone, and unchecking everything hides it.
		int checkCount = listView.getCheckedItemCount();
		if (checkCount == 0 || selectedCount == 0) {
			updateNextButton(checkCount);
		}
		selectedCount = checkCount;
	}

	private void updateNextButton(int checkCount) {
		if (checkCount > 0) {
			nextButton.setVisibility(View.VISIBLE);
			nextButton.startAnimation(slideInAnimation);
			// Bottom padding equal to the button's space keeps it from covering the last rows.
			int padding = (int) getResources().getDimension(R.dimen.dimen_46);
			listView.setPadding(0, 0, 0, padding);
		} else {
			nextButton.setVisibility(View.GONE);
			nextButton.startAnimation(slideOutAnimation);
			listView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * 获取已选中的影片
	 */
	private ArrayList<VideoBean> getSelectedVideos() {
		if (selectedCount > 0) {
			ArrayList<VideoBean> selected = new ArrayList<VideoBean>();
			SparseBooleanArray checkStates = listView.getCheckedItemPositions();
			for (int i = 0; i < checkStates.size(); i++) {
				if (checkStates.valueAt(i)) {
					// 列表位置包含一个头部视图
					int position = checkStates.keyAt(i) - listView.getHeaderViewsCount();
					selected.add(videoAdapter.getItem(position));
					// setItemChecked takes list positions, so the header count is added back when
					// unchecking each collected item.
					listView.setItemChecked(position + listView.getHeaderViewsCount(), false);
				}
			}
			return selected;
		}
		return null;
	}
}
