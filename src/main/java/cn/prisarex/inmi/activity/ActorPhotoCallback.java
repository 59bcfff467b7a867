/*
 * Turns the reply to an actor photo page request into the background image of ActorDetailActivity.
 * onSuccess casts the untyped result and passes it to handleResult, which either records the total
 * photo count and loads the first photo's raw image through the shared Volley image loader, or
 * reports through the activity's handlePhotoError. Network failures take the same error path,
 * using the exception's message.
 */
package cn.prisarex.inmi.activity;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.UrlUtils;

import java.util.List;

class ActorPhotoCallback extends ResponseCallback {
	final ActorDetailActivity activity;

	ActorPhotoCallback(ActorDetailActivity actorDetailActivity) {
		activity = actorDetailActivity;
	}

	@Override
	public void onSuccess(Object result, Object args) {
		@SuppressWarnings("unchecked")
		StatusBean<PageModel<ActorPhotoBean>> bean = (StatusBean<PageModel<ActorPhotoBean>>) result;
		handleResult(bean, args);
	}

	public void handleResult(StatusBean<PageModel<ActorPhotoBean>> bean, Object args) {
		if (bean.is200()) {
			List<ActorPhotoBean> photoList = bean.getData().getList();
			// An OK status with a null or empty list counts as no photos, and handlePhotoError
			// gets null instead of a message.
			if (photoList == null || photoList.isEmpty()) {
				activity.handlePhotoError(null);
			} else {
				// photoCount is set from the page total only when at least one photo came back,
				// and only the first entry drives the background.
				activity.photoCount = bean.getData().total;
				ActorPhotoBean photoBean = photoList.get(0);
				if (!TextUtils.isEmpty(photoBean.raw)) {
					String imageUrl = UrlUtils.toFullImageUrl(photoBean.raw);
					activity.actorPhotoBg.setImageUrl(imageUrl, VolleyManager.getInstance().getImageLoader());
				} else {
					activity.handlePhotoError("暂无剧照！");
				}
			}
		} else {
			activity.handlePhotoError(bean.getError_msg());
			org.common.android.util.LogUtils.debug(bean.getError_no() + ", " + bean.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException exception) {
		activity.handlePhotoError(exception.getMessage());
		exception.getCause().printStackTrace();
	}
};
