/*
 * Extracts the history, favorite and praise records for the one video id given at construction
 * from a status response whose "data" object is keyed by video id. Each of the three records is
 * optional and stays unset when its object is missing.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.FavouriteBean;
import cn.prisarex.inmi.bean.HistoryBean;
import cn.prisarex.inmi.bean.PraiseBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoStatusBean;

import org.json.JSONObject;

/**
 * 视频状态解析类.
 * 
 */
public class VideoStatusParser extends JsonParser {

	private String videoId;

	@Override
	public Object parse(String content) throws Throwable {
		return parseVideoStatus(content);
	}

	public VideoStatusParser(String videoId) {
		super();
		this.videoId = videoId;
	}

	/**
	 * Returns null for empty content. An empty videoId, missing data or no entry under the id
	 * leaves only the status set.
	 */
	public StatusBean<VideoStatusBean> parseVideoStatus(String content) throws Throwable {
		StatusBean<VideoStatusBean> statusBean = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			int status = getInt(json, "status", -1);

			statusBean = new StatusBean<VideoStatusBean>();
			statusBean.setStatus(status);
			if (200 == status) {

				JSONObject dataObject = getJSONObject(json, "data");
				if (dataObject != null && ! TextUtils.isEmpty(videoId)) {
					JSONObject object = getJSONObject(dataObject, videoId);
					if(object != null)
					{
						VideoStatusBean videoStatus = new VideoStatusBean();
						JSONObject historyObject = getJSONObject(object, "history");
						if(historyObject != null)
						{
							HistoryBean historyBean = new HistoryBean();
							historyBean.setHistory_id(getString(historyObject, "history_id"));
							historyBean.setNum(getString(historyObject, "num"));
							historyBean.setPoint(getInt(historyObject, "point", 0));
							historyBean.setSource(getString(historyObject, "source"));
							historyBean.setTid(getString(historyObject, "tid"));
							// The history's vid comes from the constructor id, not the response,
							// while favorite and praise take vid from their own objects. A missing
							// point reads as 0.
							historyBean.setVid(videoId);
							videoStatus.setHistory(historyBean);
						}
						JSONObject favoriteObject = getJSONObject(object, "favorite");
						if(favoriteObject != null)
						{
							FavouriteBean favoriteBean = new FavouriteBean();
							favoriteBean.setFavorite_id(getString(favoriteObject, "favorite_id"));
							favoriteBean.setVid(getString(favoriteObject, "vid"));
							videoStatus.setFavorite(favoriteBean);
						}
						JSONObject praiseObject = getJSONObject(object, "praise");
						if(praiseObject != null)
						{
							PraiseBean praiseBean = new PraiseBean();
							praiseBean.setPraise_id(getString(praiseObject, "praise_id"));
							praiseBean.setVid(getString(praiseObject, "vid"));
							videoStatus.setPraise(praiseBean);
						}
						// Data is set once the video entry exists, even when all three records are
						// absent.
						statusBean.setData(videoStatus);
					}
				}
			}
		}
		return statusBean;
	}
	
}
