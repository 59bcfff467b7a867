/*
 * Lists the user's playlists with pull-down refresh, pull-up paging, per-row edit and delete
 * actions, and tap-to-play. Rows are loaded through ApiClient.fetchRoomList twenty at a time, with
 * the page number attached to each request. The callback objects built with this activity receive
 * the results. A child screen's result updates the row at the position given by its request code.
 * Deletion always goes through a confirmation dialog before deleteVideo sends removeRoom.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.MyMidanAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.CommonDialog;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSlideExpandableListView;
import com.handmark.pulltorefresh.library.slideexpandable.ActionSlideExpandableListView;

import org.common.android.util.LogUtils;

public class MyMidanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ActionSlideExpandableListView> {

	PullToRefreshSlideExpandableListView refreshLayout;
	ActionSlideExpandableListView listView;
	MessageView messageView;

	MyMidanAdapter<VideoBean> adapter;
	public static final String EXTRA_RESULT_ROOM = "key_result_room";
	public static final String EXTRA_RESULT_DELETE = "key_result_delete";

	/**
	 * CLEAR_TOP removes the screens above an existing instance of this list.
	 */
	public static void start(Activity from, String uid) {
		Intent intent = new Intent(from, MyMidanActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_midan);

		setupTitleBar();
		initViews();
	}

	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.addItem(R.id.Back, (String) null).setOnClickListener(new MyMidanBackListener(this));
		titleBar.setTitle("我的片单");
	}

	private void initViews() {
		refreshLayout = (PullToRefreshSlideExpandableListView) findViewById(R.id.listview_my_midan);
		refreshLayout.setOnRefreshListener(this);
		listView = refreshLayout.getRefreshableView();
		listView.setOnItemClickListener(this);
		// Swipe-revealed edit and delete buttons are routed to slideListener.
		listView.setItemActionListener(slideListener, R.id.text_edit, R.id.text_delete);
		messageView = (MessageView) findViewById(R.id.MessageView_my_midan);
		messageView.setMessageImage(R.drawable.ic_image_no_videolist);
		messageView.setOnRetryListener(new MyMidanRefreshListener(this));
		listView.setEmptyView(messageView);
		// The first page loads during creation, without waiting for a pull.
		loadVideos(1, false);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		loadVideos(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ActionSlideExpandableListView> refreshView) {
		// Computes the next page from the rows already in the adapter, using the same page size of
		// 20 as loadVideos.
		int page = PageUtils.nextPage(adapter.getCount(), 20);
		loadVideos(page, false);
	}

	private ActionSlideExpandableListView.OnActionClickListener slideListener = new MyMidanItemActionListener(this);

	void loadVideos(int page, boolean more) {
		// Loading page 1 re-enables both pull directions.
		if(page == 1 ){
			refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// The page number travels with the request as an Integer extra; more is passed through
		// unchanged.
		ApiClient.getInstance().fetchRoomList(null, page, 20, videoListCallback, Integer.valueOf(page), more);
	}

	private ResponseCallback<StatusBean<PageModel<VideoBean>>> videoListCallback = new MyMidanVideoListCallback(this);

	void showError(String error) {
		// Turns the empty view into a retry prompt and also reports the error through
		// LogUtils.show.
		messageView.setRetryEnable(true);
		messageView.setMessage(error);
		LogUtils.show(error);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Null rows are ignored; a playlist opens in MidanPlayerActivity.
		VideoBean video = (VideoBean) parent.getItemAtPosition(position);
		if (video != null)
			MidanPlayerActivity.launch(this, video);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is used as the list position, so a child screen must be started with the row
		// index as its request code. The returned room replaces that row, and a delete flag goes
		// straight to the empty-playlist confirmation.
		if (resultCode == RESULT_OK) {
			VideoBean room = (VideoBean) data.getParcelableExtra(EXTRA_RESULT_ROOM);
			if (adapter != null)
				adapter.setItem(requestCode, room);
			boolean delete = data.getBooleanExtra(EXTRA_RESULT_DELETE, false);
			if (delete) {
				confirmDelete(room, requestCode, true);
			}
		}

	}

	/**
	 * noRelative picks the wording: true asks about deleting a playlist whose videos are empty,
	 * false is a plain confirmation. Deletion starts only from the positive button, which receives
	 * the room and position.
	 */
	final void confirmDelete(final VideoBean room, final int position, boolean noRelative) {
		CommonDialog dialog = UiHelpers.LoadingDialogHelper.createDialog((Context) this, "删除片单");
		if (noRelative) {
			dialog.setMessage("当前片单《" + room.name + "》的视频为空，是否删除片单？");
		} else {
			dialog.setMessage("确定要删除片单《" + room.name + "》？");
		}
		dialog.setPositiveButton("删除", new MyMidanDeleteDialogListener(this, room, position));
		dialog.show();
	}
	
	private ResponseCallback<StatusBean<String>> deleteCallback = new MyMidanDeleteCallback(this);

	void deleteVideo(VideoBean room, int position) {
		// Sends the room id and passes the room and its position along as request extras.
		ApiClient.getInstance().removeRoom(room.vid, deleteCallback, room,
				Integer.valueOf(position));
	}

}
