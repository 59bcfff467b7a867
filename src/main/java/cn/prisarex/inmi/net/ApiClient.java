package cn.prisarex.inmi.net;

import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.e.parsers.FilterParser;
import cn.prisarex.inmi.e.parsers.MessageParser;
import cn.prisarex.inmi.e.parsers.UserParser;
import cn.prisarex.inmi.e.parsers.VideoStatusParser;
import cn.prisarex.inmi.test.api.ApiBase;

import com.loopj.android.http.RequestParams;


/**
 * The backend API. Every call is one form POST to the API host that HostConfigManager chose, with
 * "method" naming the call and, for some, "do" naming the action. A call made by a logged-in user
 * also carries the account's "token". The reply, {"status":200,"error_no":"","error_msg":"",
 * "data":...}, goes to the handler of the call, which parses it and passes it to the
 * ResponseCallback with the caller's tag.
 * <p>
 * appConfig keeps the raw replies that are shown again before the network answers (first pages of
 * lists, video details); the handlers write it.
 */
public class ApiClient extends ApiBase {

	private static ApiClient instance;

	/** The cache of raw replies, written by the handlers. */
	final ApiCache appConfig = new ApiCache();

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/** Parameters of a call that needs no login. */
	private RequestParams createBasicParams(String method) {
		RequestParams params = createBasicParams();
		params.put("method", method);
		return params;
	}

	/** Sends a local path as a file, anything else (an http URL) as text. */
	private void putFileOrText(RequestParams params, String key, String value) {
		if (!TextUtils.isEmpty(value) && value.startsWith("http")) {
			params.put(key, value);
		} else {
			putFile(params, key, value);
		}
	}

	/** The key under which a first page is kept; later pages are not kept. */
	private static String pageKey(int page, String method, Object... parts) {
		return page == 1 ? ApiCache.key(method, parts) : null;
	}

	/*
	 * 用户
	 */

	/** Users by uid, uids comma-separated; data is a list of users. A failure also gets the tag. */
	public void fetchUserInfoByUid(String uids, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.infos");
		params.put("uids", uids);
		params.put("extend", User.properties());
		sendRequest(params, new UserListHandler(this, callback, tag));
	}

	/**
	 * Which of the mobile numbers (comma-separated) belong to users; data maps each registered
	 * number to its user.
	 */
	public void matchContacts(String mobiles, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.matchcontacts");
		params.put("mobiles", mobiles);
		sendRequest(params, new UserListLoggingHandler(this, new UserParser(mobiles), callback, tag));
	}

	/** A page of the friends of fid, or of the current user when fid is empty. */
	public void fetchFriends(String fid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.follow");
		params.put("do", "getfriends");
		putOptional(params, "fid", fid);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.userLoginFields());
		sendRequest(params, new UserPageHandler(this, callback, tag));
	}

	/** The most searched users, with the current user's relation to each. */
	public void fetchHotUsers(int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.hot");
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.userLoginFields());
		sendRequest(params, new PageUserHandler(this, callback, tag));
	}

	public void searchUsers(String keyword, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.search");
		params.put("keyword", keyword);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.userLoginFields());
		sendRequest(params, new SearchUserPageHandler(this, callback, tag));
	}

	/** Saves the extended profile fields of user; empty fields are not sent. */
	public void updateExtendInfo(User user, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.update");
		params.put("do", "updateextend");
		putOptional(params, "sign", user.sign);
		putOptional(params, "constellation", user.constellation);
		putOptional(params, "heights", user.heights);
		putOptional(params, "education", user.education);
		putOptional(params, "industry", user.industry);
		putOptional(params, "profession", user.profession);
		putOptional(params, "hometown", user.hometown);
		putOptional(params, "marriagestatus", user.marriagestatus);
		putOptional(params, "interest", user.interest);
		putOptional(params, "company", user.company);
		putOptional(params, "tags", user.tags);
		putOptional(params, "likevideos", user.likevideos);
		putOptional(params, "theater", user.theater);
		sendRequest(params, new StringResponseHandler(this, callback, tag));
	}

	/**
	 * Shows ("1") or hides ("0") a part of the profile to others: type "1" playlists, "2"
	 * favourites, "3" history.
	 */
	public void setPrivacy(String type, String value, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.privacy");
		params.put("type", type);
		params.put("value", value);
		sendRequest(params, new StatusStringSimpleHandler(this, callback, tag));
	}

	/** Reports a target (type "4": a user) for the given reason. */
	public void reportContent(String type, String id, String reason, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.report");
		params.put("type", type);
		params.put("id", id);
		params.put("reason", reason);
		sendRequest(params, new StatusStringPlainHandler(this, callback, tag));
	}

	/** Binds ("1") or unbinds ("2", on logout) the push client id of the device to uid. */
	public void bindClientId(String uid, String clientId, String type, String deviceId,
			ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.bindclient");
		params.put("uid", uid);
		params.put("clientid", clientId);
		params.put("type", type);
		putOptional(params, "deviceid", deviceId);
		sendRequest(params, new MinimalStringHandler(this, callback, tag));
	}

	/** Sends a code to the mobile the current user wants to bind. */
	public void getBindCaptcha(String mobile, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.bindmobilecode");
		params.put("mobile", mobile);
		sendRequest(params, new SaltResponseHandler(this, callback, tag));
	}

	/** Binds a mobile to the current user, which had none, and sets the password. */
	public void bindMobile(String mobile, String password, String code, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.bindmobile");
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		sendRequest(params, new StatusStringHandler(this, callback, tag));
	}

	/** Sends a code to the new mobile of loginname. */
	public void requestBindCaptcha(String loginname, String mobile, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.changemobilecode");
		params.put("loginname", loginname);
		params.put("mobile", mobile);
		sendRequest(params, new SaltCallbackHandler(this, callback, tag));
	}

	/** Moves loginname to a new mobile, checked with the password and the code. */
	public void changeMobile(String loginname, String mobile, String password, String code,
			ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.changemobile");
		params.put("loginname", loginname);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		sendRequest(params, new StatusStringCallbackHandler(this, callback, tag));
	}

	/** The same call as requestBindCaptcha, from the other change-mobile screen. */
	public void sendReplaceMobileCaptcha(String loginname, String mobile, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.changemobilecode");
		params.put("loginname", loginname);
		params.put("mobile", mobile);
		sendRequest(params, new SaltResponseHandler2(this, callback, tag));
	}

	/** The same call as changeMobile, from the other change-mobile screen. */
	public void replaceMobile(String loginname, String mobile, String password, String code,
			ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.changemobile");
		params.put("loginname", loginname);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		sendRequest(params, new StatusStringWrapperHandler(this, callback, tag));
	}

	/** A page of the activity feed of user fid. */
	public void fetchOtherMessages(String fid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.dynamic");
		params.put("fid", fid);
		putPage(params, page, pageSize);
		sendRequest(params, new UserDynamicPageAltHandler(this, callback, tag));
	}

	/*
	 * 播放记录, 收藏
	 */

	/** A page of the play history of fid, or of the current user when fid is empty. */
	public void loadHistory(String fid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.history");
		params.put("do", "get");
		putOptional(params, "fid", fid);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.videoBriefFields());
		sendRequest(params, new PageVideoHandler(this, callback, tag));
	}

	/** Deletes history entries; ids is the comma list of their video ids. */
	public void deleteHistory(String ids, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.history");
		params.put("do", "delete");
		params.put("ids", ids);
		sendRequest(params, new LifecycleResponseHandler(this, callback, tag));
	}

	/** Records that the user got to point (ms) of episode num. */
	public void updateHistory(String vid, String vtype, String num, String point, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.user.history");
		params.put("do", "put");
		params.put("vid", vid);
		params.put("vtype", vtype);
		putOptional(params, "num", num);
		params.put("point", point);
		sendRequest(params, new StatusHandler(this, callback, tag));
	}

	/** A page of the favourites of type vtype ("5": playlists) of fid, or of the current user. */
	public void fetchFavorites(String fid, String vtype, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.user.favorite");
		params.put("do", "get");
		params.put("vtype", vtype);
		putOptional(params, "fid", fid);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.videoDetailFields());
		sendRequest(params, new VideoPageHandler2(this, callback, tag));
	}

	/** The same call as fetchFavorites, from the favourites screen. */
	public void getFavoriteList(String fid, String vtype, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.user.favorite");
		params.put("do", "get");
		params.put("vtype", vtype);
		putOptional(params, "fid", fid);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.videoDetailFields());
		sendRequest(params, new VideoPageResponseHandler(this, callback, tag));
	}

	public void deleteFavorite(String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.favorite");
		params.put("do", "delete");
		params.put("vid", vid);
		sendRequest(params, new StringStatusHandler2(this, callback, tag));
	}

	/*
	 * 视频
	 */

	/** The current user's history, favourite and praise of one video, keyed by vid in data. */
	public void fetchVideoStatus(String vid, String vtype, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.status");
		params.put("vid", vid);
		params.put("vtype", vtype);
		sendRequest(params, new VideoStatusResponseHandler(this, new VideoStatusParser(vid), callback, tag));
	}

	/** The page URL of a video; data is the URL. A failure keeps the HTTP status as its code. */
	public void fetchVideoUrl(String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.url");
		params.put("vid", vid);
		sendRequest(params, new StringErrorCodeHandler(this, callback, tag));
	}

	public void praiseVideo(String vid, String vtype, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.praise");
		params.put("vid", vid);
		params.put("vtype", vtype);
		sendRequest(params, new LikeCacheHandler(this, callback, tag, ApiCache.key("me2.video.praise", vid)));
	}

	/** A video; data is a list of which the callback gets the first. The reply is kept. */
	public void requestVideo(String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.detail");
		params.put("vid", vid);
		params.put("extend", ApiFields.videoDetailFields());
		sendRequest(params, new FirstVideoHandler(this, callback, tag, ApiCache.key("me2.video.detail", vid)));
	}

	/** The full detail of a film; data is a list of one. The reply is kept. */
	public void requestVideoDetail(String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.detail");
		params.put("vid", vid);
		params.put("extend", ApiFields.filmFields());
		sendRequest(params, new VideoDetailListHandler(this, callback, tag, ApiCache.key("me2.video.filmdetail", vid)));
	}

	/** A playlist (room) with its owner and state. */
	public void fetchVideo(String id, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.roomdetail");
		params.put("rid", id);
		params.put("extend", ApiFields.roomFields());
		sendRequest(params, new VideoDetailHandler(this, callback, tag));
	}

	/** The stills of a video: {vid, cdn, list}. The reply is kept. */
	public void requestStills(String vid, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.pics");
		params.put("vid", vid);
		sendRequest(params, new VideoPicResponseHandler(this, callback, tag, ApiCache.key("me2.video.pics", vid)));
	}

	/** The same call as requestStills, from the stills screen. */
	public void fetchPicList(String vid, ResponseCallback callback, Object tag) {
		requestStills(vid, callback, tag);
	}

	/** A page of the episodes of a series; the first page is kept. */
	public void fetchTvSeries(String vid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.series");
		params.put("vid", vid);
		putPage(params, page, pageSize);
		sendRequest(params, new VideoSeriesPageCacheHandler(this, callback, tag, pageKey(page, "me2.video.series", vid)));
	}

	/** A page of the videos of a playlist, in the shape of episodes. */
	public void fetchRoomSeries(String vid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.roomseries");
		params.put("rid", vid);
		putPage(params, page, pageSize);
		sendRequest(params, new VideoSeriesPageHandler(this, callback, tag));
	}

	/** The actors of a video; with cache the reply is kept. */
	public void fetchActorList(String vid, ResponseCallback callback, Object tag, boolean cache) {
		RequestParams params = createParams("me2.video.actors");
		params.put("vid", vid);
		params.put("extend", ApiFields.personSummaryFields());
		sendRequest(params, new ActorListHandler(this, callback, tag, cache ? ApiCache.key("me2.video.actors", vid) : null));
	}

	/** The same call as fetchActorList, from the video detail screen. */
	public void requestActors(String vid, ResponseCallback callback, Object tag, boolean cache) {
		fetchActorList(vid, callback, tag, cache);
	}

	/** A page of the videos of type of the given category matching the filters. */
	public void filterVideos(String category, String area, String type, String year, String playtype, String sort, int page,
			int pageSize, ResponseCallback callback, Object tag, boolean refresh) {
		RequestParams params = createParams("me2.video.filter");
		params.put("category", category);
		putOptional(params, "area", area);
		putOptional(params, "type", type);
		putOptional(params, "year", year);
		putOptional(params, "playtype", playtype);
		putOptional(params, "sort", sort);
		putPage(params, page, pageSize);
		sendRequest(params, new RecommendPageHandler(this, callback, tag, refresh,
				ApiCache.key("me2.video.filter", category, area, type, year, playtype, sort, page)));
	}

	/** Searches videos; ktype "1" is a name search, type a video type or null for all. */
	public void searchVideos(String keyword, String ktype, String type, int page, int pageSize,
			ResponseCallback callback, Object tag, Object extra) {
		RequestParams params = createParams("me2.video.search");
		params.put("keyword", keyword);
		params.put("ktype", ktype);
		putOptional(params, "type", type);
		putPage(params, page, pageSize);
		sendRequest(params, new SearchVideoExtraHandler(this, callback, tag, extra));
	}

	/** Names that start with keyword, as a search page. */
	public void searchSuggest(String keyword, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.suggest");
		params.put("keyword", keyword);
		putPage(params, page, pageSize);
		sendRequest(params, new SearchVideoSimpleHandler(this, callback, tag));
	}

	/** The most searched videos of a type (0: all). */
	public void fetchHotSearchVideos(String ktype, int type, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.video.hotsearch");
		params.put("ktype", ktype);
		params.put("type", type);
		putPage(params, page, pageSize);
		sendRequest(params, new SearchVideoHandler(this, callback, tag));
	}

	/*
	 * 演员
	 */

	/** An actor; data is a list of one. */
	public void getActorDetail(String id, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.actor.detail");
		params.put("id", id);
		params.put("extend", ApiFields.personFields());
		sendRequest(params, new ActorListHandler2(this, callback, tag));
	}

	/** A page of the actors who played with the actor. */
	public void fetchActorCooperations(String name, String id, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.actor.cooperations");
		params.put("name", name);
		params.put("id", id);
		putPage(params, page, pageSize);
		sendRequest(params, new ActorPageHandler(this, callback, tag));
	}

	/** A page of the videos of the actor. */
	public void requestActorWorks(String name, String id, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.actor.works");
		params.put("name", name);
		params.put("id", id);
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.briefFields());
		sendRequest(params, new VideoPageListHandler(this, callback, tag));
	}

	/** A page of the photos of the actor. */
	public void requestActorPhotos(String name, String id, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.actor.photos");
		params.put("name", name);
		params.put("id", id);
		putPage(params, page, pageSize);
		sendRequest(params, new ActorPhotoPageHandler(this, callback, tag));
	}

	public void fetchHotActors(int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.actor.hot");
		putPage(params, page, pageSize);
		params.put("extend", ApiFields.avatarVidFields());
		sendRequest(params, new PageActorHandler(this, callback, tag));
	}

	public void searchActors(String keyword, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.actor.search");
		params.put("keyword", keyword);
		putPage(params, page, pageSize);
		sendRequest(params, new SearchActorHandler(this, callback, tag));
	}

	/*
	 * 评论, 聊天
	 */

	/** A page of the comments of a video; type "0" is the short comments. */
	public void fetchComments(String vid, String type, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.comment.list");
		params.put("vid", vid);
		params.put("type", type);
		putPage(params, page, pageSize);
		sendRequest(params, new CommentListHandler(this, callback, tag));
	}

	/** Comments a video, or replies to comment replyId ("0": none) of user replyUid. */
	public void postComment(String vid, String content, String replyId, String replyUid, String type,
			String rating, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.comment.add");
		params.put("vid", vid);
		params.put("content", content);
		params.put("reply_id", replyId);
		params.put("reply_uid", replyUid);
		params.put("type", type);
		putOptional(params, "rating", rating);
		sendRequest(params, new AddCommentHandler(this, callback, tag));
	}

	/** A page of the stored chat of a video or group, id; data is {messages:[{id,message,time}]}. */
	public void fetchChatHistory(String id, String vtype, int page, int pageSize, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.chat.history");
		params.put("id", id);
		putOptional(params, "vtype", vtype);
		putPage(params, page, pageSize);
		sendRequest(params, new HistoryMessageHandler(this, new MessageParser(), callback, tag));
	}

	/** Stores a chat message (JSON) sent from sender to receiver. */
	public void pushMessage(String sender, String receiver, String type, String message, ResponseCallback callback,
			Object tag) {
		RequestParams params = createParams("me2.chat.push");
		params.put("sender", sender);
		params.put("receiver", receiver);
		putOptional(params, "type", type);
		params.put("message", message);
		sendRequest(params, new RawStatusLoggingHandler(this, callback, tag));
	}

	/** The chat group of a video: name, member count, online count. A failure also gets the tag. */
	public void requestGroupInfo(String groupId, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.chat.groupinfo");
		params.put("groupid", groupId);
		sendRequest(params, new GroupInfoHandler(this, callback, tag));
	}

	/*
	 * 觅单 (playlists, "rooms")
	 */

	/**
	 * A page of the playlists of uid, or of the current user when uid is null. The callback gets
	 * (tag, refresh); the first page is kept.
	 */
	public void fetchRoomList(String uid, int page, int pageSize, ResponseCallback callback, Object tag,
			boolean refresh) {
		RequestParams params = createParams("me2.video.myroomlist");
		putOptional(params, "fid", uid);
		putPage(params, page, pageSize);
		params.put("extend", "vid,name,cover,desc,tvcount,user,views,favorite,praise,tag");
		sendRequest(params, new VideoPageCacheHandler(this, callback, tag, refresh,
				pageKey(page, "me2.video.myroomlist", uid)));
	}

	/** A page of the videos in playlist rid. */
	public void fetchRoomVideosByRid(String rid, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.roomvideos");
		params.put("rid", rid);
		putPage(params, page, pageSize);
		sendRequest(params, new VideoPageErrorHandler(this, callback, tag));
	}

	/**
	 * A page of the playlists of a tag, with "recommend":"1" when they are recommended ones. The
	 * callback gets (tag, refresh); a reply with a recommend list is kept.
	 */
	public void fetchRecommendRoomList(String tagId, int page, int pageSize, ResponseCallback callback,
			Object tag, boolean refresh) {
		RequestParams params = createParams("me2.video.recommendroom");
		params.put("tagid", tagId);
		putPage(params, page, pageSize);
		sendRequest(params, new MidanRecommendHandler(this, callback, tag, refresh,
				ApiCache.key("me2.video.recommendroom", tagId, page)));
	}

	/** A page of the playlist tags, with the ones the user chose marked; with cache it is kept. */
	public void fetchRoomTags(int page, int pageSize, ResponseCallback callback, Object tag, boolean cache) {
		RequestParams params = createParams("me2.video.roomtags");
		putPage(params, page, pageSize);
		sendRequest(params, new RoomTagsPageHandler(this, callback, tag, cache ? ApiCache.key("me2.video.roomtags", page) : null));
	}

	/** Saves the tags the user follows; tags is the comma list of their ids. */
	public void chooseRoomTags(String tags, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.choosetags");
		params.put("tagids", tags);
		sendRequest(params, new StatusStringListHandler(this, callback, tag));
	}

	/**
	 * Saves a playlist: its cover (a local path is sent as a file), name, videos (JSON), tag and
	 * order (comma list of vids). data is the saved playlist.
	 */
	public void editPlaylist(String rid, String cover, String name, String json, String tagId, String order,
			ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.editroom");
		params.put("rid", rid);
		putFileOrText(params, "cover", cover);
		putOptional(params, "name", name);
		putOptional(params, "jsonstr", json);
		putOptional(params, "tagid", tagId);
		putOptional(params, "order", order);
		sendRequest(params, new VideoHandler(this, callback, tag));
	}

	/** Deletes playlist rid. The callback gets (tag, extra) in that order. */
	public void removeRoom(String rid, ResponseCallback callback, Object tag, Object extra) {
		RequestParams params = createParams("me2.video.removeroom");
		params.put("rid", rid);
		// DualTagStatusHandler hands on (its extra, its tag), so the two are given swapped.
		sendRequest(params, new DualTagStatusHandler(this, callback, extra, tag));
	}

	/** Adds videos (comma list of ids) to playlist rid. */
	public void addRoomVideos(String rid, String ids, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.addroomvideo");
		params.put("rid", rid);
		params.put("ids", ids);
		sendRequest(params, new StringResultHandler(this, callback, tag));
	}

	/** A page of the most visited playlists. */
	public void fetchHotVideos(int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.hotroom");
		putPage(params, page, pageSize);
		sendRequest(params, new VideoListHandler(this, callback, tag));
	}

	public void searchRooms(String keyword, int page, int pageSize, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.searchroom");
		params.put("keyword", keyword);
		putPage(params, page, pageSize);
		sendRequest(params, new VideoPageAltHandler(this, callback, tag));
	}

	/*
	 * 统计
	 */

	/**
	 * Reports a player event to the log host (HostBean.getMe2log_url()); the reply is only
	 * logged.
	 */
	public void logAction(String action, String uid, String time, String vid, String num, String source,
			String point, String version, String net, String model) {
		RequestParams params = createBasicParams("me2.log.action");
		params.put("action", action);
		params.put("uid", uid);
		params.put("time", time);
		params.put("vid", vid);
		params.put("num", num);
		params.put("source", source);
		params.put("point", point);
		params.put("version", version);
		params.put("net", net);
		params.put("model", model);
		client.post(InMiApplication.getInstance().getHostBean().getMe2log_url(), params,
				new StatisticsLogHandler(this));
	}

	/*
	 * Calls no present screen makes. Each joins a reply handler of net/ that no call above uses;
	 * most are the account and playlist calls that test/api also makes.
	 */

	/** Sends where the user is, for fetchNearbyUsers. */
	public void reportLocation(double longitude, double latitude, ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.user.location");
		params.put("lon", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		sendRequest(params, new BasicResponseHandler(this, callback, tag));
	}

	/** The filters of every category (tags, years, areas, play types). The reply is kept. */
	public void fetchFilterCategories(ResponseCallback callback, Object tag) {
		RequestParams params = createParams("me2.video.filtercategories");
		sendRequest(params, new FilterCategoryResponseHandler(this, new FilterParser(), callback, tag,
				ApiCache.key("me2.video.filtercategories")));
	}

}
