/*
 * Handles the reply to an actor-photo page request for ActorPhotoActivity, writing straight into
 * that activity's pager, counter and empty view. A 200 status with a non-empty photo list builds a
 * pager adapter, restores the activity's current position, attaches its page listener and fills
 * the counter. An empty or null list, a non-200 status or a network failure instead shows the
 * empty view with a message.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.adapter.ActorPhotoPagerAdapter;
import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class ActorPhotoCallback2 extends ResponseCallback {

	final ActorPhotoActivity activity;

	ActorPhotoCallback2(ActorPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, Object extra) {
		handleResult((StatusBean<PageModel<ActorPhotoBean>>) result, extra);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	public void handleResult(StatusBean<PageModel<ActorPhotoBean>> status,
			Object extra) {

		if (status.is200()) {
			List<ActorPhotoBean> photos = status.getData().getList();

			if (photos != null && !photos.isEmpty()) {
				ActorPhotoPagerAdapter adapter = new ActorPhotoPagerAdapter(
						activity.getApplicationContext(), photos,
						activity.displayOptions);
				activity.photoPager.setAdapter(adapter);
				// setCurrentItem has to come after setAdapter, since the pager has no pages to
				// select before an adapter is set.
				activity.photoPager.setCurrentItem(activity.currentPosition);
				activity.photoPager.setOnPageChangeListener(activity.pageChangeListener);
				// The counter starts at the current position, and ActorPhotoPageListener rewrites
				// it as pages are selected.
				activity.numberText.setText((activity.currentPosition + 1) + "/" + activity.photoCount);
			} else {
				activity.showEmptyView("暂无剧照！");
			}

		} else {
			org.common.android.util.LogUtils.debug(status.getError_no() + ", " + status.getError_msg());
			activity.showEmptyView(status.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException e) {
		activity.showEmptyView(e.getMessage());
	}
}
