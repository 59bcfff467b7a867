package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.callback.base.GsonParser;
import cn.prisarex.inmi.test.api.ApiBase;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * The backend's circle (圈子) calls, made as the logged-in user. Like ApiClient: one form POST
 * with "method" (and "do" for the action), the reply handed to the ResponseCallback with the
 * caller's tag.
 */
public class CircleApi extends ApiBase {

	private static CircleApi instance;

	public static synchronized CircleApi getInstance() {
		if (instance == null) {
			instance = new CircleApi();
		}
		return instance;
	}

	/** One circle; data is the circle. */
	public void requestCircleDetail(String cid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.detail");
		params.put("cid", cid);
		sendRequest(params, new Reply<StatusBean<CircleBean>>(callback, tag) {
		});
	}

	/** Subscribes to ("focus") or unsubscribes from ("cancel") the circles cids, comma-separated. */
	public void updateCircleFocus(String cids, String action, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.focus");
		params.put("do", action);
		params.put("cids", cids);
		sendRequest(params, new Reply<StatusBean<String>>(callback, tag) {
		});
	}

	/** A page of the videos in circle cid, the newest added first. */
	public void requestCircleVideos(String cid, int page, int pageSize, ResponseCallback callback, Object tag) {
		requestCircleVideos(cid, null, page, pageSize, callback, tag);
	}

	/** Same, in the order sort names: "ctime" the newest added first, "plays" the most played. */
	public void requestCircleVideos(String cid, String sort, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.videos");
		putPage(params, page, pageSize);
		params.put("cid", cid);
		putOptional(params, "sort", sort);
		sendRequest(params, new Reply<StatusBean<PageModel<VideoBean>>>(callback, tag) {
		});
	}

	/** A page of the recommended circles. */
	public void loadRecommendCircles(int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.recommend");
		putPage(params, page, pageSize);
		sendRequest(params, new Reply<StatusBean<PageModel<CircleBean>>>(callback, tag) {
		});
	}

	/** A page of the circles whose name or description holds keyword. */
	public void searchCircles(String keyword, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.search");
		putPage(params, page, pageSize);
		params.put("keyword", keyword);
		sendRequest(params, new Reply<StatusBean<PageModel<CircleBean>>>(callback, tag) {
		});
	}

	/**
	 * A page of the circles of user fid (the current user when null): type 1 those subscribed to
	 * (their own included), 2 only those created.
	 */
	public void requestMyCircles(String fid, int type, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.mine");
		putPage(params, page, pageSize);
		putOptional(params, "fid", fid);
		params.put("type", type);
		sendRequest(params, new Reply<StatusBean<PageModel<CircleBean>>>(callback, tag) {
		});
	}

	/** Creates a circle; data is the new circle. */
	public void createCircle(String name, String desc, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.create");
		params.put("name", name);
		putOptional(params, "desc", desc);
		sendRequest(params, new Reply<StatusBean<CircleBean>>(callback, tag) {
		});
	}

	/** Changes a circle's open flag and description, and its cover when coverPath is a local file. */
	public void updateCircle(String cid, boolean open, String coverPath, String desc,
			com.loopj.android.http.ResponseHandlerInterface handler) {
		RequestParams params = createParams("me2.circle.update");
		params.put("cid", cid);
		params.put("isopen", open ? "1" : "0");
		params.put("desc", desc);
		putFile(params, "cover", coverPath);
		sendRequest(params, handler);
	}

	/** Adds video vid to circle cid. */
	public void addVideo(String cid, String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.circle.addvideo");
		params.put("cid", cid);
		params.put("vid", vid);
		sendRequest(params, new Reply<StatusBean<String>>(callback, tag) {
		});
	}

	/**
	 * Parses the reply into T (the type argument of the anonymous subclass made per call) and hands
	 * it to the callback with the tag; a failed request reaches onFailure.
	 */
	private static class Reply<T> extends GsonParser<T> {
		private final ResponseCallback callback;
		private final Object tag;

		Reply(ResponseCallback callback, Object tag) {
			this.callback = callback;
			this.tag = tag;
		}

		@Override
		public void handleSuccess(int statusCode, Header[] headers, String content, T response) {
			if (callback != null) {
				callback.onSuccess(response, tag);
			}
		}

		@Override
		public void handleFailure(int statusCode, Header[] headers, Throwable error, String content, T response) {
			if (callback != null) {
				callback.onFailure(new NetworkException(error));
			}
		}

		@Override
		public void onStart() {
			if (callback != null) {
				callback.onStart();
			}
		}

		@Override
		public void onFinish() {
			if (callback != null) {
				callback.onFinish();
			}
		}
	}
}
