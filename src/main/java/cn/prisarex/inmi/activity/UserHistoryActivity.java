/*
 * Lists a user's viewing history in a pull-to-refresh list, loaded through the application API in
 * pages of 20, and lets the owner delete entries. Loading starts with page 1 and continues on
 * pull-up with a page computed from the item count. Load results arrive through
 * HistoryLoadCallback and deletions through HistoryDeleteCallback, both bound to this activity.
 * Edit mode, offered only for the logged-in user's own history, switches the list to multiple
 * choice, tracks checked rows in selectedCount and shows a bottom delete bar while that count is
 * above zero. Outside edit mode, a tap opens the item in the player that suits its type.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.HistoryAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView historyList;
    ListView historyListView;
    HistoryAdapter historyAdapter;
    MessageView messageView;
    private TitleBar titleBar;
    private View bottomLayout;
    private TextView deleteText;

    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Number of checked rows as last seen by onItemClick; zero means the delete bar is hidden.
     */
    int selectedCount;
    private boolean editMode;

    /**
     * Read from the "fid" extra and may be null, in which case the title bar treats the history as
     * the current user's.
     */
    private String userId;

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, UserHistoryActivity.class).putExtra("fid", id));
    }

    /**
     * Both callbacks are created with the activity instance before onCreate runs.
     */
    private ResponseCallback<StatusBean<PageModel<VideoBean>>> videoCallback = new HistoryLoadCallback(
            this);

    private ResponseCallback<StatusBean> statusCallback = new HistoryDeleteCallback(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("fid");
        setContentView(R.layout.activity_user_history);
        initTitleBar();
        initViews();
        // The initial load passes null as the attachment, whereas pull-up passes the current item
        // count.
        loadHistoryPage(1, null);
    }

    private void initTitleBar() {
        ActionBar bar = getActionBar();
        titleBar = new TitleBar(this);
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(titleBar);
        }
        titleBar.setItem(R.id.Back, "").setOnClickListener(this);
        titleBar.setItem(R.id.Title, "观看历史");
        User current = AccountSession.getCurrentUser();
        // The edit button appears only when someone is logged in and either no user id was given
        // or it equals that user's uid, so other users' history is view only.
        if (current != null && (userId == null || current.uid.equals(userId))) {
            titleBar.setItem(R.id.Next, "编辑").setOnClickListener(this);
        }
    }

    private void initViews() {
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.exit);
        historyList = (PullToRefreshListView) findViewById(R.id.listview_history);
        historyList.setOnRefreshListener(this);
        historyListView = historyList.getRefreshableView();
        messageView = (MessageView) findViewById(R.id.MessageView_history);
        messageView.setMessageImage(R.drawable.ic_image_no_history);
        messageView.setOnRetryListener(new HistoryClearClickListener(this));
        historyListView.setEmptyView(messageView);
        historyAdapter = new HistoryAdapter(this, null);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(this);
        bottomLayout = findViewById(R.id.layout_bottom);
        deleteText = (TextView) findViewById(R.id.text_delete);
        deleteText.setOnClickListener(this);
        findViewById(R.id.text_add).setVisibility(View.GONE);
    }

    /**
     * Pull-down does not reload; only pull-up fetches more items.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page size 20 matches the one loadHistory is called with, so PageUtils.nextPage can
        // derive the next page from how many items are already shown.
        int count = historyAdapter.getCount();
        int nextPage = PageUtils.nextPage(count, 20);
        loadHistoryPage(nextPage, count);
    }

    void loadHistoryPage(int page, Object attach) {
        InMiApplication.getApi().loadHistory(userId, page, 20, videoCallback,
                attach);
    }

    /**
     * Stops the refresh indicator and turns the empty view into an error message with retry
     * enabled. The message is also logged.
     */
    void showError(String errorMessage) {
        messageView.showMessage();
        historyList.onRefreshComplete();
        messageView.setMessage(errorMessage);
        messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(errorMessage);
    }

    private void deleteVideos(String targetIds, Object attach) {
        InMiApplication.getApi().deleteHistory(targetIds, statusCallback,
                attach);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.Next:
                if (editMode) {
                    setEditMode(false);
                } else if (historyAdapter.getCount() == 0) {
                    org.common.android.util.LogUtils.show("暂无数据");
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.text_delete:
                if (selectedCount <= 0) {
                    org.common.android.util.LogUtils.show("您还没有选择视频");
                } else {
                    // The selected videos travel as the delete request's attachment, and
                    // collecting them also unchecks their rows.
                    List<VideoBean> videos = getSelectedVideos();
                    String ids = PageUtils.joinVideoIds(videos);
                    deleteVideos(ids, videos);
                }
                break;
        }
    }

    /**
     * 获取选择的视频，并清除选择框的状态
     */
    private List<VideoBean> getSelectedVideos() {
        // Stays null, and is returned as null, when nothing is selected.
        List<VideoBean> videos = null;
        if (selectedCount > 0) {
            videos = new ArrayList<VideoBean>();
            SparseBooleanArray select = historyListView
                    .getCheckedItemPositions();
            for (int i = 0; i < select.size(); i++) {
                // The checked array can hold positions whose value is false because they were
                // unchecked again, so only true entries count.
                if (select.valueAt(i)) {
                    // The code treats list position p as adapter item p − 1. For example, checked
                    // position 3 maps to adapter item 2, and the row is unchecked again at
                    // position 3.
                    int pos = select.keyAt(i) - 1;
                    videos.add(historyAdapter.getItem(pos));
                    historyListView.setItemChecked(pos + 1, false);
                }
            }
        }
        return videos;
    }

    void setEditMode(boolean on) {
        editMode = on;
        if (on) {
            historyAdapter.setSelectMode(true);
            historyListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            titleBar.setItem(R.id.Next, "完成");
            // The bar is shown on entering edit mode only if a selection count is already
            // recorded; otherwise it appears after the first row is checked.
            if (selectedCount != 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // edit mode finish
            if (selectedCount != 0) {
                bottomLayout.setVisibility(View.GONE);
                // Called only for its side effect of unchecking every checked row; the returned
                // list is discarded.
                getSelectedVideos();
                selectedCount = 0;
                // Runs the exit animation on the bar and removes the list's bottom padding.
                updateDeleteButton(selectedCount);
            }
            historyAdapter.setSelectMode(false);
            historyListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
            titleBar.setItem(R.id.Next, "编辑");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (editMode) {
            // The checked count already includes the row just tapped.
            int selected = historyListView.getCheckedItemCount();
            // Only a change between none selected and some selected goes through
            // updateDeleteButton, so the enter or exit animation plays once. Going 0→1 slides the
            // bar in, 1→2 only relabels it to "删除(2)", and 1→0 slides it out.
            if (selected == 0 || selectedCount == 0) {
                updateDeleteButton(selected);
            } else {
                deleteText.setText(String.format("删除(%d)", selected));
            }
            selectedCount = selected;
        } else {
            // Unlike getSelectedVideos, no offset is subtracted here, because the item is fetched
            // from the adapter view by list position. Items that are none of the three kinds are
            // ignored.
            Object item = parent.getItemAtPosition(position);
            if (item != null) {
                VideoBean video = (VideoBean) item;
                if (video.isVideo()) {
                    VideoPlayerActivity.startVideoPlayer(this, video);
                } else if (video.isCollect()) {
                    WebViewPlayerActivity.startWebPlayer(this, video.name, video.url);
                } else if (video.isMidan()) {
                    MidanPlayerActivity.launch(this, video);
                }
            }
        }
    }

    /**
     * A bottom padding equal to dimen_46 keeps the last rows from sitting under the visible bar.
     * Zero padding is restored when the bar hides.
     */
    void updateDeleteButton(int selected) {
        if (selected > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(enterAnimation);
            deleteText.setText(String.format("删除(%d)", selected));
            int padding = getResources().getDimensionPixelOffset(
                    R.dimen.dimen_46);
            historyListView.setPadding(0, 0, 0, padding);
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.startAnimation(exitAnimation);
            deleteText.setText("删除");
            historyListView.setPadding(0, 0, 0, 0);
        }
    }


}
