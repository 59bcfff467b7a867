/*
 * Shows the room tags in a grid and returns the chosen one to the caller. onCreate reads the
 * incoming tag, builds the title bar and empty view, then requests the first page of 20 tags.
 * onTagsLoaded drops default tags, fills the adapter and checks the incoming tag if it is present.
 * finishWithTag hands selectedTag back under TAG_EXTRA with RESULT_OK.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.RoomTagsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MidanTagActivity extends BaseActivity {

	private GridView tagGrid;
	RoomTagsAdapter tagAdapter;
	public static final String TAG_EXTRA = "tag";
	RoomTagsBean selectedTag;
	/**
	 * Matches the tag case in MidanCompleteActivity.onActivityResult.
	 */
	public static final int REQUEST_CODE = 1;
	private List<RoomTagsBean> tags;
	private ApiClient tagLoader;
	MessageView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_midan_tags_layout);
		selectedTag = (RoomTagsBean) getIntent().getSerializableExtra(
				"MidanTag");
		setupTitleBar();
		initViews();
		loadTags();

	}

	/**
	 * One listener serves both the back and the done items of the title bar.
	 */
	private View.OnClickListener clickListener = new MidanTagBackNextListener(this);

	private void setupTitleBar() {
		TitleBar titleBar = new TitleBar(this);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.addItem(R.id.Back, "").setOnClickListener(clickListener);
		titleBar.addItem(R.id.Title, "选择标签");
		titleBar.addItem(R.id.Next, "完成").setOnClickListener(clickListener);

	}

	private void initViews() {
		tagGrid = (GridView) findViewById(R.id.tags_gridView);
		messageView = (MessageView) findViewById(R.id.message_view);
		messageView.setMessage("暂无标签");
		messageView.setMessageImage(R.drawable.ic_image_no_message);
		messageView.setRetryEnable(false);
		// The message view shows only while the grid adapter is empty.
		tagGrid.setEmptyView(messageView);
	}

	private void loadTags() {
		tagLoader = InMiApplication.getApiClient();
		tagAdapter = new RoomTagsAdapter(this);
		tagGrid.setAdapter(tagAdapter);
		tagGrid.setOnItemClickListener(itemClickListener);
		requestTags(1, true);

	}

	private void requestTags(int page, boolean fetch) {
		// The fetch flag is passed both as the request's extra object and as the final argument.
		tagLoader.fetchRoomTags(page, 20, tagsCallback, Boolean.valueOf(fetch), fetch);
	}

	private ResponseCallback<StatusBean<PageModel<RoomTagsBean>>> tagsCallback = new MidanTagLoadCallback(this);

	private AdapterView.OnItemClickListener itemClickListener = new MidanTagItemClickListener(this);

	/**
	 * data must be non-null. The preselection index is looked up in the same filtered list the
	 * adapter shows, so grid positions line up. The lookup relies on RoomTagsBean.equals, and a
	 * tag missing from this page leaves nothing checked.
	 */
	final void onTagsLoaded(List<RoomTagsBean> data) {
		tags = new ArrayList<RoomTagsBean>();
		for (RoomTagsBean tag : data) {
			if (!tag.isDefault()) {
				tags.add(tag);
			}
		}

		tagAdapter.setItems(tags);
		if (selectedTag != null) {
			int index = tags.indexOf(selectedTag);
			if (index != -1) {
				tagGrid.setItemChecked(index, true);
			}
		}
	}

	/**
	 * selectedTag may be null here; MidanCompleteActivity then stores null as its tag but keeps
	 * its current label text.
	 */
	final void finishWithTag() {
		Intent data = new Intent();
		data.putExtra(TAG_EXTRA, selectedTag);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * context must be an Activity, since the result comes back through startActivityForResult.
	 */
	public static void start(Context context, RoomTagsBean tag) {
		Intent i = new Intent(context, MidanTagActivity.class);
		i.putExtra("MidanTag", tag);
		((Activity) context).startActivityForResult(i, REQUEST_CODE);
	}

}
