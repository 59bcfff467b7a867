/*
 * Handles the Volley request for the default cover of MidanCompleteActivity. A loaded bitmap is
 * shown and sets hasCover; an error clears hasCover and shows a toast. Both paths then re-check
 * the submit state.
 */
package cn.prisarex.inmi.activity;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.common.android.util.LogUtils;

class MidanCompleteCoverListener implements ImageLoader.ImageListener {
	final MidanCompleteActivity activity;

	MidanCompleteCoverListener(MidanCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		// Volley can report an immediate response that has no bitmap yet; in that case hasCover
		// keeps its current value.
		if (bitmap != null) {
			activity.coverView.setImageBitmap(bitmap);
			activity.hasCover = true;
		}

		activity.updateSubmitState();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hasCover = false;
		LogUtils.toast(activity, "默认封面加载失败！");
		activity.updateSubmitState();
	}

}
