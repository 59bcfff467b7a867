/*
 * Puts the loaded cover bitmap into CircleEditActivity's cover view and ignores load errors.
 */
package cn.prisarex.inmi.activity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/** Shows the circle's current cover once it is loaded. */
class CoverLoadListener implements ImageLoader.ImageListener {
	final CircleEditActivity activity;

	CoverLoadListener(CircleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley may call back at once with a null bitmap while the load is still running; only a
		// real bitmap is set.
		if (response.getBitmap() != null) {
			activity.coverView.setImageBitmap(response.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
