/*
 * Takes the series-list response for the fragment's video. Success goes to handleSeries, while
 * start, finish and failure do nothing.
 */
package cn.prisarex.inmi.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastUtils;

/**
 * 获取分集的回调
 */
class SeriesLoadCallback extends ResponseCallback<StatusBean<PageModel<VideoSeriesBean>>> {
    final PlayerControllerFragment controller;
    SeriesLoadCallback(PlayerControllerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(final StatusBean<PageModel<VideoSeriesBean>> data, Object object) {
        handleSeries(data, object);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(NetworkException exception) {

    }

    /**
     * The tag object must be a vid string, and null drops the response. A reply is used when that
     * vid is empty or equals the current video's vid. On a good reply (status 200 and a non-empty
     * list), the list is stored even if the fragment is detached, but widgets and the host, which
     * is given index 0, are only touched while the fragment is added. Any other reply for a
     * matching vid shows a toast.
     */
    public void handleSeries(final StatusBean<PageModel<VideoSeriesBean>> data, Object object) {
        if(object != null) {
            String vid = (String)object;
            if(TextUtils.isEmpty(vid) || vid.equals(controller.video.vid)) {
                if(data.is200() && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) { // 返回的数据正常，并且集数大于0，才显示，否则显示出错
                    controller.seriesList = data.getData().getList(); // 所有的集数
                    org.common.android.util.LogUtils.d("#加载的分集信息"+controller.seriesList);
                    if(controller.getActivity() != null && controller.isAdded()) {
                        controller.selectionsCountText.setVisibility(View.VISIBLE);
                        controller.selectionsCountText.setText(controller.seriesList.size()+"");
                        controller.lastButton.setEnabled(true);
                        controller.nextButton.setEnabled(true);
                        controller.selectionsText.setEnabled(true);

                        if(controller.host != null) {
                            controller.host.onVideoLoaded(controller.video, controller.seriesList, 0);
                        }
                    }
                } else
                    ToastUtils.show(controller.getActivity(), "分集信息为空");
            }
        }
    }

}
