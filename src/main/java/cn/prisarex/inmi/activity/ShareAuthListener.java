package cn.prisarex.inmi.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	final UserBindAccountActivity activity;

	ShareAuthListener(UserBindAccountActivity userBindAccountActivity) {
		activity = userBindAccountActivity;
	}

	@Override
	public void onStart(SHARE_MEDIA medium) {
	}

	/**
	 * An error reverts the toggle, as a cancel and a completion without uid do (it used to leave
	 * the flag flipped while the check box still showed the old state).
	 */
	@Override
	public void onError(SocializeException exception, SHARE_MEDIA medium) {
		org.common.android.util.LogUtils.show("授权失败...");
		activity.toggleSinaState(medium);
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA medium) {
		// A non-empty uid in the bundle counts as success. Anything else reverts the toggle, as a
		// cancel does.
		if (!TextUtils.isEmpty(value.getString("uid"))) {
			org.common.android.util.LogUtils.show("授权成功");
			activity.saveBindState(medium);
		} else {
			org.common.android.util.LogUtils.show("授权失败...");
			activity.toggleSinaState(medium);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA medium) {
		activity.toggleSinaState(medium);
	}
}
