/*
 * Builds the room and favorite requests for videos on top of ApiBase. Each public method fills a
 * fresh RequestParams, chooses the server method name (mostly from resources, once as a literal),
 * and calls execute with a handler typed to the expected reply. The favorite calls share one
 * method resource and differ by "do": put, get or delete. loadFavorites is the only call that
 * leaves "method" to the private submitFavorite helper.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;

import com.loopj.android.http.RequestParams;

public class VideoApi extends ApiBase {
	/** 创建房间 */
	public void createRoom(String name, String tagId, String cover, boolean filePath, String desc, String url, String urlname, String urlcover, String ids, JsonResponseHandler<StatusBean<VideoBean>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_video_create_room));
		putParam(params, "name", name);
		// When filePath is true, cover is sent as a plain string value. When it is false, cover is
		// treated as a local path and uploaded through putFile.
		if (filePath) {
			putParam(params, "cover", cover);
		} else {
			putFile(params, "cover", cover);
		}
		putParam(params, "desc", desc);
		putParam(params, "url", url);
		putParam(params, "urlname", urlname);
		putParam(params, "urlcover", urlcover);
		putParam(params, "ids", ids);
		putParam(params, "tagid", tagId);
		execute(params, handler);
	}

	/** 从已存储的视频创建新房间 */
	public void createRoomFromRoomVideo(String name, String tagId, String cover, boolean filePath, String desc, String ids, JsonResponseHandler<StatusBean<VideoBean>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_video_create_room_from_roomvideo));
		putParam(params, "name", name);
		// Uses the same cover switch as createRoom: true sends the string, false uploads the file
		// at that path.
		if (filePath) {
			putParam(params, "cover", cover);
		} else {
			putFile(params, "cover", cover);
		}
		putParam(params, "desc", desc);
		putParam(params, "ids", ids);
		putParam(params, "tagid", tagId);
		execute(params, handler);
	}

	/** 添加html5视频收藏 */
	public void addVideoFavorite(String url, String name, String type, String rid, String desc, String cover, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		// The method name is a literal here instead of a string resource, so changing the
		// resources does not affect this call.
		params.put("method", "me2.video.addfavorite");
		putParam(params, "url", url);
		putParam(params, "name", name);
		putParam(params, "type", type);
		putParam(params, "rid", rid);
		putParam(params, "desc", desc);
		putParam(params, "rid", rid);
		putParam(params, "cover", cover);
		execute(params, handler);
	}

	/** 加载我的房间 */
	public void loadMyRoomList(String fid, int page, int pageSize, String options, JsonResponseHandler<StatusBean<PageModel<VideoBean>>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_video_myroom_list));
		putParam(params, "fid", fid);
		// The page numbers are turned into strings by appending "", for example 2 becomes "2". The
		// extend list of fields comes from a string-array resource.
		putParam(params, "page", page + "");
		putParam(params, "pageSize", pageSize + "");
		params.put("extend", ApiBase.resourceHelper.getArrayString(R.array.api_video_myroom_list_extends));
		execute(params, handler);
	}

	public void addFavorite(String vid, int vtype, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_favorite));
		// Adds the video to favorites, identified by vid and its numeric vtype.
		params.put("do", "put");
		params.put("vtype", vtype);
		params.put("vid", vid);
		execute(params, handler);
	}

	/**
	 * Sets only "method" and executes. The caller must already have put every other parameter,
	 * including "do", into params.
	 */
	private void submitFavorite(RequestParams params, JsonResponseHandler handler) {
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_favorite));
		execute(params, handler);
	}

	public void loadFavorites(String extend, int vtype, String order, int page, int pageSize, JsonResponseHandler<StatusBean<PageModel<VideoBean>>> handler) {
		RequestParams params = createParams();
		params.put("do", "get");
		params.put("vtype", vtype);
		// The order argument is sent under the key "fid".
		putParam(params, "fid", order);
		params.put("page", page);
		params.put("pageSize", pageSize);
		// A fixed comma-separated list of the fields the reply should include for each favorite.
		params.put("extend", "ctime,name,category,cover,director,starring,desc,dbscore,isend,tnum,unum,nutime,showtime,resolution,actor,source,countCommend,uid,url");
		submitFavorite(params, handler);
	}

	public void removeFavorite(String vid, int vtype, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_favorite));
		params.put("do", "delete");
		params.put("vtype", vtype);
		params.put("vid", vid);
		execute(params, handler);
	}

	/**
	 * Deletes using a JSON string under "jsonstr" instead of a single vid/vtype pair.
	 */
	public void removeFavoriteByJson(String json, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_favorite));
		params.put("do", "delete");
		params.put("jsonstr", json);
		execute(params, handler);
	}

}
