/*
 * Collects a title, description, cover image and optional tag for a new playlist built from the
 * videos passed in the launch intent, then sends one create request through VideoApi. The first
 * video prefills the form. The cropped image, together with the package-visible hasCover and
 * titleLength fields, drives updateSubmitState, which enables the complete button. submit repeats
 * those checks and then picks one of three request shapes by fromType. The tag picker and the
 * camera, album and crop steps all come back through onActivityResult. All three requests share
 * requestCallback, and onCreateSuccess uses fromType again to choose where to go next.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.VideoApi;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.TitleBar;

import com.taldelor.api.listener.GroupListener;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MidanCompleteActivity extends BaseActivity implements View.OnClickListener, GroupListener {

	ImagePicker imageHelper;
	private EditText titleEdit;
	private EditText descEdit;
	ImageView coverView;
	private Uri coverUri;

	TextView titleCountView;
	TextView descCountView;
	/**
	 * True when a cover already exists without a picked image; it lets both updateSubmitState and
	 * submit accept a null coverUri.
	 */
	boolean hasCover = false;
	/**
	 * titleLength is compared against twice titleMaxLength, so with a resource limit of 20 a
	 * titleLength of up to 40 still enables submit.
	 */
	int titleLength;
	int titleMaxLength;

	private TextWatcher titleWatcher = new MidanScoreWatcher(this);

	private TextWatcher descWatcher = new MidanDescWatcher(this);

	private TextView completeView;

	VideoBean createdVideo;

	private List<VideoBean> videoList;

	/**
	 * Mode taken from the key_from extra, 0 when absent; 3 and 5 select special request shapes in
	 * submit, and 1 and 2 pick a destination after success.
	 */
	private int fromType;

	/**
	 * The extras written here are read back under the same keys in onCreate; videoList should hold
	 * at least one video, since submit refuses an empty list.
	 */
	public static void start(Context context, ArrayList<VideoBean> videoList,
			int fromType) {
		Intent i = new Intent(context, MidanCompleteActivity.class);
		i.putParcelableArrayListExtra(VIDEO_LIST_KEY, videoList);
		i.putExtra("key_from", fromType);
		context.startActivity(i);
	}

	public static final String VIDEO_LIST_KEY = "ke_video_final";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_midan_complete);
		titleMaxLength = getResources().getInteger(
				R.integer.video_room_title_text_max_length);
		videoList = getIntent().getParcelableArrayListExtra(VIDEO_LIST_KEY);
		fromType = getIntent().getIntExtra("key_from", 0);

		setupTitleBar();
		initViews();
		// Registers this activity on the inherited api as a GroupListener; onDestroy removes it,
		// so the two calls must stay paired.
		api.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		api.removeListener(this);
	}

	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);

		}
		titleBar.addItem(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setTitle("新建片单");
	}

	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.edit_title);
		descEdit = (EditText) findViewById(R.id.edit_desc);
		titleCountView = (TextView) findViewById(R.id.text_title_count);
		descCountView = (TextView) findViewById(R.id.text_desc_count);

		coverView = (ImageView) findViewById(R.id.image_cover);
		coverView.setOnClickListener(this);
		completeView = (TextView) findViewById(R.id.text_complete);
		completeView.setOnClickListener(this);

		titleEdit.addTextChangedListener(titleWatcher);
		descEdit.addTextChangedListener(descWatcher);
		imageHelper = new ImagePicker(this);

		tagsView = (TextView) findViewById(R.id.text_tags);
		tagsView.setOnClickListener(this);

		// Only the first video prefills the form: its cover is fetched through the Volley image
		// loader and handed to MidanCompleteCoverListener, and its name and description fill the
		// two edits.
		if (videoList != null && !videoList.isEmpty()) {
			VideoBean vb = videoList.get(0);
			if (vb != null) {
				VolleyManager
						.getInstance()
						.getImageLoader()
						.get(vb.cover,
								new MidanCompleteCoverListener(this));

				titleEdit.setText(vb.name);
				// Places the cursor after the prefilled name.
				titleEdit.setSelection(vb.name.length());
				descEdit.setText(vb.desc);
				updateSubmitState();
			}
		}

	}

	/**
	 * The button is enabled only with a cover (a cropped coverUri or hasCover) and a titleLength
	 * from 1 to twice titleMaxLength; with limit 20, a titleLength of 41 keeps it disabled.
	 */
	final void updateSubmitState() {
		boolean enable = coverUri != null || hasCover;
		enable = titleLength > 0 && enable;
		enable = titleLength <= titleMaxLength * 2 && enable;
		completeView.setEnabled(enable);
	}

	private TextView tagsView;
	private RoomTagsBean selectedTag;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.image_cover:// 添加封面
			// The picture chosen from camera or album comes back through onActivityResult.
			UiHelpers.LoadingDialogHelper.showListDialog(this, "添加封面", new String[] { "拍照", "相册" },
					new MidanCompleteMenuListener(this));
			break;
		case R.id.text_tags:
			// Opens the tag picker for a result under request code 1, which onActivityResult reads
			// back from the tag extra.
			MidanTagActivity.start(this, selectedTag);
			break;
		case R.id.text_complete:
			submit();
			break;
		}

	}

	/**
	 * Validates in a fixed order and stops at the first failure with a message: empty title, title
	 * over the limit, empty video list, then missing cover unless hasCover is set. The title check
	 * uses titleLength / 2 with integer division, so with limit 20 a titleLength of 41 gives 20
	 * and passes.
	 */
	private void submit() {

		String title = titleEdit.getText().toString().trim();
		String desc = descEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			LogUtils.show("标题不能为空！");
			return;
		} else if (titleLength / 2 > titleMaxLength) {
			LogUtils.show("标题字数超出限制！");
			return;
		} else if (videoList == null || videoList.isEmpty()) {
			LogUtils.show("您的影片列表为空！");
			return;
		} else if (coverUri == null || TextUtils.isEmpty(coverUri.toString())) {
			if (!hasCover) {
				LogUtils.show("封面不能为空！");
				return;
			}
			
		}
		// tagId stays null unless a tag with a non-empty id was chosen.
		String tagId = null;
		if (selectedTag != null && !TextUtils.isEmpty(selectedTag.getTagid())) {
			tagId = selectedTag.getTagid();
		}
		// In every mode a cropped cover sends its local path with remote false; otherwise the
		// first video's cover is reused with remote true.
		VideoBean vb = videoList.get(0);
		// Mode 3 builds the playlist from the first video's url and name, and passes that video's
		// cover as videoCover only when no cropped cover exists.
		if (fromType == 3) {
			String coverPath = null;
			String videoUrl = vb.url;
			String videoName = vb.name;
			if (coverUri != null) {
				coverPath = coverUri.getPath();
			} else {
				coverPath = vb.cover;
			}
			createPlaylist(title, tagId, coverPath, coverUri == null, desc,
					videoUrl, videoName, coverUri == null ? vb.cover : null);

		} else if (fromType == 5) {
			// Mode 5 calls createRoomFromRoomVideo with the ids of every listed video joined by
			// PageUtils.toIdString.
			String coverPath = null;
			if (coverUri != null) {
				coverPath = coverUri.getPath();
			} else {
				coverPath = vb.cover;
			}
			createPlaylistByIds(title, tagId, coverPath, coverUri == null, desc,
					PageUtils.toIdString(videoList));
		} else {
			// Every other mode sends the joined ids through createRoom.
			String coverPath = null;
			if (coverUri != null) {
				coverPath = coverUri.getPath();
			} else {
				coverPath = vb.cover;
			}
			createPlaylist(title, tagId, coverPath, coverUri == null, desc,
					PageUtils.toIdString(videoList));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results, such as a cancelled picker, leave the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A returned tag replaces selectedTag, and when it has a name it also replaces the
				// label text.
				if (data != null) {
					selectedTag = (RoomTagsBean) data
							.getSerializableExtra("tag");
					if (selectedTag != null
							&& !TextUtils.isEmpty(selectedTag.getTname())) {
						tagsView.setText(selectedTag.getTname());
					}
				}
				break;
			case 100:
			{
				// Camera (100) and album (101) results both go to crop; only the crop result
				// stores coverUri, so a picture becomes the cover only after cropping.
				Uri uri = imageHelper.getCaptureUri();
				imageHelper.crop(uri, 1.7f, 1);
				break;
			}
			case 101:// 选择相片
				imageHelper.crop(data.getData(), 1.7f, 1);
				DebugConfig.dump(data.getData());
				break;
			case 102:// 裁剪照片
				coverUri = imageHelper.getCropUri();
				coverView.setImageURI(coverUri);
				updateSubmitState();
				break;
			}
		}
	}

	/**
	 * Shared by all three creation requests.
	 */
	private JsonResponseHandler<StatusBean<VideoBean>> requestCallback = new MidanCreateCallback(this);

	/**
	 * Id-list form: the single-video url, name and cover arguments are sent as null.
	 */
	private void createPlaylist(String title, String tagId, String coverPath,
			boolean remote, String desc, String videoIds) {
		new VideoApi().createRoom(title, tagId, coverPath, remote, desc, null,
				null, null, videoIds, requestCallback);
	}

	private void createPlaylistByIds(String title, String tagId,
			String coverPath, boolean remote, String desc, String videoIds) {
		new VideoApi().createRoomFromRoomVideo(title, tagId, coverPath, remote,
				desc, videoIds, requestCallback);
	}

	/**
	 * Single-video form: the id-list argument is sent as null.
	 */
	private void createPlaylist(String title, String tagId, String coverPath,
			boolean remote, String desc, String videoUrl, String videoName,
			String videoCover) {
		new VideoApi().createRoom(title, tagId, coverPath, remote, desc,
				videoUrl, videoName, videoCover, null, requestCallback);
	}

	/**
	 * Counts as success only when createdVideo is set. It then bumps the user's room counter and
	 * navigates by fromType: 1 clears back to MainActivity and 2 opens MyMidanActivity. Every
	 * mode, including unknown ones, then finishes this screen. When createdVideo is null, only a
	 * debug line is written.
	 */
	final void onCreateSuccess() {
		if (createdVideo != null) {
			LogUtils.show("创建成功！\n片单名称："
					+ (createdVideo == null ? "" : createdVideo.name));
			AccountSession.getInstance().getUserCounter().addRoomCount(1);
			switch (fromType) {
			case 1:
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case 2:
				MyMidanActivity.start(this, null);
				break;
			case 3:
			case 4:
			case 5:
				finish();
				break;
			}
			finish();

		} else {
			DebugConfig.debug("创建片单失败！");
		}
	}

	final void onCreateFailed(String msg) {
		// Shows the server message, then closes the loading dialog.
		LogUtils.show("创建失败!\n" + msg);
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

}
