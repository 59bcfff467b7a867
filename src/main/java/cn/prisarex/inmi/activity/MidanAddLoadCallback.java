/*
 * Fills the add-video screen's adapter from each page of videos. A response first stops the
 * loading indicators, flags videos already in the activity's videoList, fills or extends the
 * adapter, and decides whether paging stops. It then asks HasInRoomApi about the same videos, and
 * that callback updates the adapter later. The request tag picks the mode: null replaces the
 * items, and a number is read as the position of an appended page.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.adapter.VideoAddAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.test.api.HasInRoomApi;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Iterator;
import java.util.List;

class MidanAddLoadCallback extends ResponseCallback {
    final MidanAddActivity activity;

    MidanAddLoadCallback(MidanAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object, Object tag) {
        onVideosLoaded((StatusBean<PageModel<VideoBean>>) object, tag);
    }

    /**
     * Retry stays disabled while the request runs.
     */
    @Override
    public void onStart() {
        activity.emptyMessageView.startLoading();
        activity.emptyMessageView.setRetryEnable(false);
    }

    public void onVideosLoaded(StatusBean<PageModel<VideoBean>> response, Object object) {
        activity.emptyMessageView.stopLoading();
        activity.pullToRefreshList.onRefreshComplete();
        if (response.is200()) {
            List<VideoBean> videos = response.getData().getList();
            int totalCount = response.getData().total;
            if ((videos != null) && (!videos.isEmpty())) {
                VideoBean loaded;
                Iterator<VideoBean> iterator;
                // Compares every existing video with every loaded one by vid, so the cost grows
                // with the product of both list sizes. Matches are flagged before the adapter
                // receives the list.
                if (activity.videoList != null) {
                    iterator = activity.videoList.iterator();
                    while (iterator.hasNext()) {
                        VideoBean existing = iterator.next();
                        for (int i = 0; i < videos.size(); i++) {
                            loaded = videos.get(i);
                            if (existing.vid.equals(loaded.vid)) {
                                loaded.hasInRoom = true;
                            }
                        }
                    }
                }
                // The adapter is created only on the first non-empty response; later responses
                // reuse it.
                if (activity.videoAdapter == null) {
                    activity.videoAdapter = new VideoAddAdapter<>(activity, videos);
                    activity.listView.setOnItemClickListener(activity);
                    activity.listView.setAdapter(activity.videoAdapter);
                }
                if (object != null) {
                    // With total 25 and position 20, a page of 5 is appended, and 5 + 20 >= 25
                    // marks the last page and disables pull-to-refresh. A position of 25 or more
                    // appends nothing.
                    int postion = Integer.parseInt(String.valueOf(object));
                    if (postion < totalCount) {
                        activity.videoAdapter.appendItems(videos);
                    }
                    if (videos.size() + postion >= totalCount) {
                        PageUtils.notifyLastPage();
                        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    activity.videoAdapter.replaceItems(videos);
                    // A fresh load holding 10 of 10 items disables further pulls; 10 of 25 leaves
                    // them enabled.
                    if (videos.size() >= totalCount) {
                        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                HasInRoomApi inRoomApi = new HasInRoomApi();
                String videoIds = PageUtils.joinVids(videos);
                // The in-room check runs for every non-empty page, fresh or appended.
                inRoomApi.requestHasInRoom(activity.roomId, videoIds, new MidanAddRoomStatusCallback(this, inRoomApi));
            } else {
                // An empty fresh page clears any items already shown. Any empty page stops paging.
                activity.emptyMessageView.setMessage("暂无数据");
                activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                if ((object == null) && (activity.videoAdapter != null) && (activity.videoAdapter.getItems() != null)) {
                    activity.videoAdapter.clearItems();
                }
            }
        } else {
            // A non-200 response shows the server message and leaves the adapter as it was.
            activity.showError(response.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        activity.emptyMessageView.showFailure();
        activity.pullToRefreshList.onRefreshComplete();
        activity.showError(error.getErrorMessage());
    }
}
