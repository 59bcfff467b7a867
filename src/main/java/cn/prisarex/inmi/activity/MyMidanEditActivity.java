/*
 * Edits one playlist passed in through launch: its cover, title, tag, and the removal and
 * reordering of its videos. onCreate reads the VideoBean extra, builds the title bar and views,
 * fills the header from the playlist and requests its videos, whose reply goes to pageCallback.
 * Edits stay local until save: coverUri, newTitle, selectedTag, addedVideos, and the order of the
 * adapter's items. save compares these with their starting values and, only if something differs,
 * sends all of them in one editPlaylist request answered by saveCallback. Results from the tag,
 * camera, gallery, crop and add screens come back through onActivityResult.
 */
package cn.prisarex.inmi.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.MyMidanVideoAdapter;
import cn.prisarex.inmi.adapter.PagedAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.ImagePicker;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.CommonDialog;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.android.volley.toolbox.NetworkImageView;
import com.mobeta.android.dslv.DragSortListView;

import org.common.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 编辑片单: 标题、封面、标签以及视频的删除和排序
 * </p>
 * <p>
 * use DSLV
 * </p>
 */
public class MyMidanEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String VIDEO_LIST_KEY = "key_videolist";

    /**
     * Starts this screen for a result, so the caller receives the outcome in its own
     * onActivityResult under the given requestCode.
     */
    public static void launch(Activity activity, VideoBean playlist, int requestCode) {
        Intent intent = new Intent(activity, MyMidanEditActivity.class);
        intent.putExtra(VIDEO_LIST_KEY, playlist);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Results under this code are read as an ArrayList<VideoBean> stored under VIDEO_LIST_KEY and
     * appended to the list.
     */
    public static final int REQUEST_ADD_VIDEOS = 1002;
    VideoBean playlist;
    private RoomTagsBean selectedTag;

    private NetworkImageView coverImage;
    private View changeNameLayout;
    private TextView tagsText;
    TextView nameText;

    DragSortListView listView;
    MyMidanVideoAdapter<VideoBean> adapter;

    private TextView deleteButton;

    /**
     * Count of checked rows. It is refreshed from the list on each item click and reset to 0 after
     * a delete, and it gates both the delete action and getCheckedVideos.
     */
    private int checkedCount;

    private TextView addButton;

    private View bottomLayout;

    /**
     * save compares the current order string against this value; while it is null, equals returns
     * false, so the order counts as changed.
     */
    String originalOrderJson;

    /**
     * URI of the cropped cover image, set when the crop result arrives; save sends its path.
     */
    private Uri coverUri;
    String newTitle;

    boolean changed;
    Animation exitAnimation, enterAnimation;
    MessageView emptyView, loadMoreView;

    int pendingCount;

    ImagePicker imageCropper;
    /**
     * Removed videos that are not collected, gathered by recordAddedVideo and sent as JSON on
     * save; stays null until the first delete.
     */
    private List<VideoBean> addedVideos;
    EditText titleEdit;
    TextView titleCountText;
    int titleMaxLength;

    boolean autoSave = true;

    /**
     * Listeners and callbacks are each built with this activity, so they can reach its
     * package-visible fields and methods.
     */
    private DragSortListView.DropListener dropListener = new MyMidanEditDragListener(this);

    PagedAdapter.OnLoadMoreListener checklistListener = new MyMidanEditItemActionListener(this);

    private AbsListView.OnScrollListener scrollListener = new MyMidanEditScrollListener(this);

    private TextWatcher titleWatcher = new MyMidanEditTitleWatcher(this);

    private ResponseCallback<StatusBean<PageModel<VideoBean>>> pageCallback = new MyMidanEditListCallback(this);

    private ResponseCallback<StatusBean<VideoBean>> saveCallback = new MyMidanEditSaveCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_midan_edit);
        // The extra is required, because showPlaylist reads playlist fields directly.
        playlist = getIntent().getParcelableExtra(VIDEO_LIST_KEY);
        titleMaxLength = getResources().getInteger(R.integer.video_room_title_text_max_length);
        setupActionBar();
        bindViews();
        showPlaylist();
        // Starts with zero checked, so the delete button is hidden and the bottom bar gets only
        // right padding.
        updateDeleteButton(checkedCount);
    }

    /*
     * 设置自定义布局
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        // The TitleBar is built and its buttons wired even without an action bar. Back leads to
        // confirmExit and the save button leads to save, both through onClick.
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setTitle("我的片单");
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.Next, "保存").setOnClickListener(this);
    }

    private void bindViews() {

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.exit);

        coverImage = (NetworkImageView) findViewById(R.id.image_cover);
        coverImage.setOnClickListener(this);
        changeNameLayout = findViewById(R.id.change_name_layout);
        changeNameLayout.setOnClickListener(this);
        tagsText = (TextView) findViewById(R.id.text_tags);
        tagsText.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.change_name);
        bottomLayout = findViewById(R.id.bottom_layout);
        deleteButton = (TextView) findViewById(R.id.text_delete);
        deleteButton.setOnClickListener(this);

        addButton = (TextView) findViewById(R.id.text_add);
        addButton.setText("添加");
        addButton.setOnClickListener(this);

        listView = (DragSortListView) findViewById(R.id.drag_sort_listview);

        listView.setOnItemClickListener(this);
        listView.setDropListener(dropListener);
        listView.setOnScrollListener(scrollListener);

        // The adapter starts with no items; rows arrive later from the load and from appendItems,
        // and load-more requests go to checklistListener.
        adapter = new MyMidanVideoAdapter<VideoBean>(this, null);
        adapter.setOnLoadMoreListener(checklistListener);
        listView.setAdapter(adapter);
        loadMoreView = (MessageView) findViewById(R.id.loadMore_my_midan_edit);
        loadMoreView.setRetryEnable(false);
        loadMoreView.setMessage("加载更多...");
        loadMoreView.setOnClickListener(new MyMidanEditLoadMoreListener(this));

        emptyView = (MessageView) findViewById(R.id.MessageView_my_midan_edit);
        emptyView.setOnRetryListener(new MyMidanEditAddListener(this));
        // The list shows emptyView whenever the adapter has no rows; a retry tap on it is handled
        // by MyMidanEditAddListener.
        listView.setEmptyView(emptyView);

        // One ImagePicker serves camera capture, gallery pick and crop, and holds the camera and
        // cropped URIs that onActivityResult reads back.
        imageCropper = new ImagePicker(this);

    }

    private void showPlaylist() {
        // The default drawable shows while the cover loads or when playlist.cover is empty.
        // tagsText keeps its layout text when the playlist has no tag.
        coverImage.setDefaultImageResId(R.drawable.ic_default_videolist);
        coverImage.setImageUrl(playlist.cover, VolleyManager.getInstance().getImageLoader());
        nameText.setText(playlist.name);
        if (playlist.tag != null) {
            tagsText.setText(playlist.tag.getTname());
        }

        // The first load uses loadMode 1 and no request tag.
        loadVideos(1, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the count from the list's own check state instead of counting toggles, so it stays
        // correct when a row is unchecked.
        int checked = listView.getCheckedItemCount();
        updateDeleteButton(checked);
        checkedCount = checked;
    }

    private void updateDeleteButton(int checkedCount) {
        // With a selection, for example 3 rows, the bar gets equal side padding and the button
        // reads 删除(3). With none, the button is gone and the left padding drops to 0.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);

        if (checkedCount > 0) {
            bottomLayout.setPadding(padding, 0, padding, 0);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(String.format("删除(%d)", checkedCount));
        } else {
            bottomLayout.setPadding(0, 0, padding, 0);
            deleteButton.setVisibility(View.GONE);
            deleteButton.setText("删除");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.Back:
            confirmExit();
            break;
        case R.id.Next:
            save();
            break;
        // The chosen item, camera or album, is handled by MyMidanEditMenuListener.
        case R.id.image_cover: {
            String[] menuItems = {
                    "拍照", "相册"
            };
            UiHelpers.LoadingDialogHelper.showListDialog(this, "更换封面", menuItems,
                    new MyMidanEditMenuListener(this));
            break;
        }
        case R.id.text_tags:
            MidanTagActivity.start(this, selectedTag);
            break;
        case R.id.change_name_layout:
            showRenameDialog();
            break;
        case R.id.text_delete:
            // Deletes only when rows are checked; otherwise a toast asks the user to pick videos
            // first.
            if (checkedCount > 0) {
                List<VideoBean> checkedVideos = getCheckedVideos();
                if (checkedVideos != null && !checkedVideos.isEmpty()) {
                    deleteVideos(checkedVideos);
                }
            } else {
                LogUtils.toast("您还没有选择视频");
            }
            break;
        case R.id.text_add:
            // Passes the playlist id and the currently collected videos, which is null when the
            // list is empty.
            MidanAddActivity.start(this, playlist.vid, collectCollectedVideos());
            break;

        default:
            break;
        }
    }

    /**
     * Returns null when the adapter has no rows. Otherwise it returns a list, possibly empty, of
     * the rows whose isCollect is true, in list order.
     */
    private ArrayList<VideoBean> collectCollectedVideos() {
        ArrayList<VideoBean> collectedVideos = null;
        if (adapter.getCount() > 0) {
            collectedVideos = new ArrayList<VideoBean>();
            for (VideoBean video : adapter.getItems()) {
                if (video.isCollect()) {
                    collectedVideos.add(video);
                }
            }
        }
        return collectedVideos;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the title bar's back button instead
        // of closing directly.
        confirmExit();
    }

    private void confirmExit() {
        // Only the confirm button gets a listener here, MyMidanEditCancelListener; the message
        // warns that leaving now discards the edits.
        CommonDialog dialog = UiHelpers.LoadingDialogHelper.createDialog(this, "退出", "确定要退出编辑？直接退出将不会保存更改结果。");
        dialog.setButton("确定",
                new MyMidanEditCancelListener(this));
        dialog.show();
    }

    /**
     * Walks the list's checked-position array, takes the adapter item at each position still
     * marked true, and unchecks that position as it goes, so the list holds no checks afterwards.
     * Returns null when checkedCount is 0.
     */
    private List<VideoBean> getCheckedVideos() {
        List<VideoBean> checkedItems = null;
        if (checkedCount > 0) {
            checkedItems = new ArrayList<VideoBean>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            int size = checked.size();
            for (int i = 0; i < size; i++) {
                if (checked.valueAt(i)) {
                    int pos = checked.keyAt(i);
                    checkedItems.add(adapter.getItem(pos));
                    listView.setItemChecked(pos, false);
                }
            }
        }

        return checkedItems;
    }

    /**
     * 删除选择的视频
     */
    private void deleteVideos(List<VideoBean> selectedVideos) {
        // Removes each selected video still present in the adapter's item list and records it for
        // save. Afterwards it redraws, clears the selection count and switches to the no-content
        // message if nothing is left.
        for (VideoBean videoBean : selectedVideos) {
            if (adapter.getItems().contains(videoBean)) {
                adapter.getItems().remove(videoBean);
                recordAddedVideo(videoBean);
            }
        }
        adapter.notifyDataSetChanged();
        checkedCount = 0;
        updateDeleteButton(checkedCount);

        updateEmptyState();
    }

    /**
     * 记录被删除的非收藏视频, 保存时提交
     */
    private void recordAddedVideo(VideoBean videoBean) {
        // The list is created on the first call even for a collected video. Collected removals are
        // not recorded; save reflects them only by their absence from buildOrderJson.
        if (addedVideos == null) {
            addedVideos = new ArrayList<VideoBean>();
        }
        if (!videoBean.isCollect()) {
            addedVideos.add(videoBean);
        }
    }

    private void updateEmptyState() {
        // Only switches to the no-content message; a non-empty list leaves emptyView as it is.
        if (adapter.getCount() == 0) {
            emptyView.setMessage("暂无内容");
            emptyView.setRetryEnable(false);
        }
    }

    private void showRenameDialog() {
        CommonDialog dialog = UiHelpers.LoadingDialogHelper.createDialog((Context) this, "更改标题");
        // Fresh views are inflated on each call, so titleEdit and titleCountText always point at
        // the dialog shown last.
        View contentView = getLayoutInflater().inflate(R.layout.edittext_dialog_layout, null);
        titleEdit = (EditText) contentView.findViewById(R.id.edittext_dialog);
        titleEdit.addTextChangedListener(titleWatcher);
        titleCountText = (TextView) contentView.findViewById(R.id.text_title_count);
        // Prefills the pending newTitle if there is one, else the saved name, and puts the cursor
        // at the end.
        String title = TextUtils.isEmpty(newTitle) ? playlist.name : newTitle;
        titleEdit.setText(title);
        titleEdit.setSelection(title.length());
        dialog.setView(contentView);
        dialog.setButton("确定",
                new MyMidanEditTitleListener(this));
        dialog.show();
    }

    private void save() {
        // 定义片单是否发生改变的逻辑 : 片单的排序改变 || 删除了视频 || 更改了片单的封面 || 更改了标题 || 更改了标签
        boolean changed = false;
        // 1.设置标题任务
        String newName = null;
        // The title counts as changed only when newTitle is non-empty and differs from
        // playlist.name.
        if (!TextUtils.isEmpty(newTitle) && !newTitle.equals(playlist.name)) {
            changed = true;
            newName = newTitle;
        }

        // 2.删除的视频
        String json = null;
        // Any recorded removal of a non-collected video is a change; the list is sent as JSON
        // built by PageUtils.
        if (addedVideos != null && !addedVideos.isEmpty()) {
            changed = true;
            json = PageUtils.toJson(addedVideos);
        }

        // 3.设置片单的封面
        String cover = null;
        if (coverUri != null && !TextUtils.isEmpty(coverUri.toString())) {
            changed = true;
            // The cover is sent as the local file path taken from the URI.
            cover = coverUri.getPath();
        }

        // 4.片单的标签设置
        String ttag = null;
        // Any selected tag counts as a change, even one equal to the current tag; only its id is
        // sent.
        if (selectedTag != null) {
            changed = true;
            ttag = selectedTag.getTagid();
        }

        // 5.片单的排序改变
        String playOrder = buildOrderJson();

        // The order string is always passed on when saving; it also decides on its own whether
        // there is a change.
        if (!playOrder.equals(originalOrderJson)) {
            changed = true;
        }

        // When nothing changed, no request is made. Unchanged fields go to submitPlaylist as null.
        if (changed) {
            submitPlaylist(cover, newName, json, ttag, playOrder);
        } else {
            LogUtils.toast("您的片单没有变化");
        }
    }

    /**
     * Builds the order string by hand with 1-based sort values: collected videos use the key cid,
     * others id. For example, a collected vid "a" followed by an uncollected vid "b" gives
     * [{"cid":"a","sort":"1"},{"id":"b","sort":"2"}].
     */
    final String buildOrderJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        if (adapter != null) {
            List<VideoBean> videoBeans = adapter.getItems();
            int count = 0;

            for (int i = 0; i < videoBeans.size(); i++) {
                VideoBean videoBean = videoBeans.get(i);
                if (videoBean.isCollect()) {
                    // {"cid":"1","sort":"1"}
                    sb.append(String.format("{\"cid\":\"%s\",\"sort\":\"%d\"}", videoBean.vid, i + 1))
                            .append(",");
                } else {
                    // {"id":"1","sort":"2"}
                    sb.append(String.format("{\"id\":\"%s\",\"sort\":\"%d\"}", videoBean.vid, i + 1))
                            .append(",");
                }
                count++;
            }
            // Drops the trailing comma. With an empty list it drops the opening bracket instead,
            // and count stays 0, so no closing bracket is added and the result is an empty string.
            sb.delete(sb.length() - 1, sb.length());
            if (count > 0) {
                sb.append("]");
            }
            return sb.toString();
        }

        // Also an empty string when the adapter does not exist yet.
        return "";
    }

    final void finishWithResult() {
        Intent data = new Intent();
        // Returns the playlist under key_result_room, plus key_result_delete, which is true when
        // no videos remain.
        data.putExtra("key_result_room", playlist);
        data.putExtra("key_result_delete", adapter.getCount() == 0);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1: // 选择标签
                if (data != null) {
                    // selectedTag takes whatever is returned, null included, but the label changes
                    // only when the tag has a non-empty name.
                    selectedTag = (RoomTagsBean) data.getSerializableExtra("tag");
                    if (selectedTag != null && !TextUtils.isEmpty(selectedTag.getTname())) {
                        tagsText.setText(selectedTag.getTname());
                    }
                }
                break;
            case 100: { // 拍照
                Uri photo = imageCropper.getCameraUri();
                // Camera and gallery images both go to the crop step with a 1.7 to 1 aspect; the
                // cropped result then returns as its own case.
                imageCropper.crop(photo, 1.7f, 1f);
                break;
            }
            case 101: { // 相册
                Uri uri = data.getData();
                imageCropper.crop(uri, 1.7f, 1f);
                break;
            }
            case 102: { // 裁剪完成
                coverUri = imageCropper.getCroppedUri();
                // The preview shows the cropped file at once; it is sent only when saving.
                coverImage.setImageURI(coverUri);
                break;
            }
            case REQUEST_ADD_VIDEOS: {
                if (data != null) {
                    ArrayList<VideoBean> addedVideos = data.getParcelableArrayListExtra(VIDEO_LIST_KEY);
                    // Appends to the end of the list, so new videos get the last sort numbers in
                    // buildOrderJson.
                    adapter.appendItems(addedVideos);
                }
                break;
            }
            default:
                break;
            }
        }
    }

    final void loadVideos(int loadMode, Object tag) {
        // Requests through the shared ApiClient with the playlist id; the reply goes to
        // pageCallback, and tag is passed through as given.
        ApiClient.getInstance().fetchRoomVideosByRid(playlist.vid, loadMode, 100, pageCallback, tag);
    }

    /**
     * 显示 提示信息
     */
    void showError(String msg) {
        // Unlike updateEmptyState, this enables retry on emptyView and also shows a toast.
        emptyView.setMessage(msg);
        emptyView.setRetryEnable(true);
        LogUtils.toast(msg);
    }

    private void submitPlaylist(String coverPath, String newName, String json,
            String ttag, String playOrder) {
        // Null arguments stand for unchanged values; the reply goes to saveCallback.
        ApiClient.getInstance().editPlaylist(playlist.vid, coverPath, newName, json, ttag, playOrder, saveCallback, null);
    }
}
