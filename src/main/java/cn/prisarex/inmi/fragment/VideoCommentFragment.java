/*
 * Shows a paged list of comments for one video, taken from the "video" argument, and opens
 * ShortCommentActivity to add a comment. Nothing is fetched when the view is created. Page 1 is
 * requested from onPageChanged, from the retry button, and after a comment is posted with
 * RESULT_OK. Every request goes through loadComments with the shared VideoCommentLoadCallback,
 * which creates commentAdapter on the first non-empty reply. In that callback a null tag means
 * replace and a non-null tag means append.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.ShortCommentActivity;
import cn.prisarex.inmi.adapter.ReviewerAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 评论页面
 */
public class VideoCommentFragment extends Fragment
        implements View.OnClickListener, PageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * onActivityResult matches this code, so only results from the comment screen reload the list.
     */
    private static final int REQUEST_SHORT_COMMENT = 1004;
    /**
     * Used both as the request size and to compute the next page to fetch, so the two always
     * agree.
     */
    private static final int PAGE_SIZE = 30;

    MessageView messageView;

    PullToRefreshListView commentList;
    ListView listView;
    ReviewerAdapter<VideoCommentBean> commentAdapter;
    private ResponseCallback<StatusBean<PageModel<VideoCommentBean>>>
            commentCallback = new VideoCommentLoadCallback(this);
    private String videoId;
    /**
     * Set by the first onPageChanged; later calls send no request while it stays true, and no code
     * here resets it.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must hold a VideoBean under "video"; if args or vb is null, reading vid
        // throws.
        Bundle args = getArguments();

        VideoBean vb = args.getParcelable("video");
        videoId = vb.vid;
        return inflater.inflate(R.layout.fragment_reviewer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        commentList = (PullToRefreshListView) view.findViewById(R.id.listview_comment);
        commentList.setOnRefreshListener(this);
        listView = commentList.getRefreshableView();
        view.findViewById(R.id.add_comment).setOnClickListener(this);
        messageView = (MessageView) view.findViewById(R.id.MessageView);
        messageView.setMessageImage(R.drawable.ic_image_no_comment);
        messageView.setOnRetryListener(new CommentRetryClickListener(this));
        // The MessageView stands in for the list while the adapter is missing or empty, showing
        // the loading, no-data and error states.
        listView.setEmptyView(messageView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    // 加载下一页评论
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // commentAdapter is only created by the load callback, so without it the first page is
        // requested again. Passing the count as the tag marks the request as an append.
        if (commentAdapter == null) {
            loadComments(1, null);
            return;
        }
        int count = commentAdapter.getCount();
        // Example: with 30 comments shown, count is 30, and the tag 30 marks the reply as an
        // append.
        loadComments(PageUtils.getNextPage(count, PAGE_SIZE), count);
    }

    @Override
    public void onPageChanged(int position) {
        if (!loading) {
            loading = true;
            loadComments(1, null);
        }
    }

    final void loadComments(int page, Object tag) {
        InMiApplication.getApi().fetchComments(videoId, "0",
                page, PAGE_SIZE, commentCallback, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_comment:
                Intent addComment = new Intent(getActivity(), ShortCommentActivity.class);
                addComment.putExtra("vid", videoId);
                startActivityForResult(addComment, REQUEST_SHORT_COMMENT);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting a comment reloads page 1 with a null tag, so the list is replaced with the
        // server's current first page.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SHORT_COMMENT) {
            loadComments(1, null);
        }
    }

    /**
     * Enabling retry lets CommentRetryClickListener reload page 1.
     */
    void showError(String msg) {
        messageView.setMessage(msg);
        messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(msg);
    }
}
