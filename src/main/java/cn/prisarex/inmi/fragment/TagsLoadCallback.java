/*
 * Handles the tag list response for MidanTagsFragment. It stores the full list, picks the tabs to
 * show, and routes empty results, server errors and network failures to showError.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class TagsLoadCallback extends ResponseCallback {
    final MidanTagsFragment fragment;
    TagsLoadCallback(MidanTagsFragment target){
        this.fragment = target;
    }
    @Override
    public void onSuccess(Object data, Object extra) {
        handleResult((StatusBean<PageModel<RoomTagsBean>>)data, extra);
    }

    @Override
    public void onStart() {
        // Shows the loading state whenever a tag request starts, including preload requests.
        fragment.setState(MidanTagsFragment.LoadState.LOADING);
    }

    public void handleResult(StatusBean<PageModel<RoomTagsBean>> data, Object extra) {
        if (data.is200()) {
            // SUCCESS is set before the empty check. An empty list then moves the fragment on to
            // FAILURE through showError.
            fragment.setState(MidanTagsFragment.LoadState.SUCCESS);
            fragment.allTags = data.getData().getList();
            if (fragment.allTags == null || fragment.allTags.isEmpty()) {
                fragment.showError("暂无数据");
                return;
            }
            // The default-or-selected tags become the initial tabs before the pager is built.
            fragment.selectedTags = fragment.collectDefaultAndSelected();
            fragment.showContent();
            Boolean.parseBoolean(String.valueOf(extra));
        } else {
            fragment.showError(data.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        fragment.showError(error.getErrorMessage());
    }
}
