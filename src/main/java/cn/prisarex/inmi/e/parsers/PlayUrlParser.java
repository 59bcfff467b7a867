/*
 * Parses a playback-source response into a list of resolver results, one per element of the "data"
 * array. Each result copies the element's string fields and, when present, a playUrl object with
 * per-language stream lists. Each language object goes to parseLanguage, which fills up to five
 * resolution arrays. The result type is the player model's status bean, and only status 200
 * produces data.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import com.prisarex.player.model.Language;
import com.prisarex.player.model.PlayRealUrl;
import com.prisarex.player.model.PlayerStatusBean;
import com.prisarex.player.model.UrlResolverResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放地址解析类.
 * 
 */
public class PlayUrlParser extends JsonParser {

	@Override
	public Object parse(String content) throws Throwable {
		return parsePlayUrls(content);
	}

	/**
	 * Returns null on empty content. With a status other than 200, or no data array, the bean
	 * carries only its status.
	 */
	public PlayerStatusBean<List<UrlResolverResult>> parsePlayUrls(String content) throws Throwable {
		PlayerStatusBean<List<UrlResolverResult>> statusBean = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			int status = getInt(json, "status", -1);

			statusBean = new PlayerStatusBean<List<UrlResolverResult>>();
			statusBean.setStatus(status);
			if (200 == status) {

				JSONArray dataArray = getJSONArray(json, "data");
				if (dataArray != null) {
					List<UrlResolverResult> urlList = new ArrayList<UrlResolverResult>();
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject urlObject = dataArray.getJSONObject(i);
						UrlResolverResult urlBean = new UrlResolverResult();
						urlBean.id = getString(urlObject, "id");
						urlBean.vid = getString(urlObject, "vid");
						urlBean.num = getString(urlObject, "num");
						urlBean.url = getString(urlObject, "url");
						urlBean.source = getString(urlObject, "source");
						urlBean.sourceName = getString(urlObject, "sourceName");
						urlBean.icon = getString(urlObject, "icon");
						urlBean.filter = getString(urlObject, "filter");
						
						// playUrl stays null when the key is absent. When it is present, only the
						// guoyu and yueyu languages are read, and any other key inside it is
						// ignored.
						JSONObject playUrlObject = getJSONObject(urlObject, "playUrl");
						if(playUrlObject != null)
						{
							PlayRealUrl playUrl = new PlayRealUrl();
							// The PlayRealUrl is attached before its languages are read, so an
							// object with neither language still gives a non-null playUrl with
							// both fields unset.
							urlBean.playUrl = playUrl;
							
							JSONObject object = getJSONObject(playUrlObject, "guoyu");
							if(object != null)
							{
								Language language = parseLanguage(object);
								playUrl.guoyu = language;
							}
							
							object = getJSONObject(playUrlObject, "yueyu");
							if(object != null)
							{
								Language language = parseLanguage(object);
								playUrl.yueyu = language;
							}
							
						}
						
						urlList.add(urlBean);
					}
					statusBean.setData(urlList);
				}
			} 
		}
		return statusBean;
	}
	
	/**
	 * Each of the five resolution keys is copied into a String array of the same length only when
	 * it is present and non-empty; otherwise that field keeps the Language default.
	 */
	private Language parseLanguage(JSONObject object)
	{
		Language lanquage = new Language();
		JSONArray resolutionArray = getJSONArray(object, "Smooth");
		if (resolutionArray != null && resolutionArray.length() > 0) {
			String[] arr = new String[resolutionArray.length()];
			for (int m = 0; m < resolutionArray.length(); m++) {
				// getStringAt turns the text "null" into "" and a failed read into null, so the
				// array keeps one slot per element either way.
				String playUrl = getStringAt(resolutionArray, m);
				arr[m] = playUrl;
			}
			lanquage.Smooth = arr;
		}

		resolutionArray = getJSONArray(object, "HD");
		if (resolutionArray != null && resolutionArray.length() > 0) {
			String[] arr = new String[resolutionArray.length()];
			for (int m = 0; m < resolutionArray.length(); m++) {
				String playUrl = getStringAt(resolutionArray, m);
				arr[m] = playUrl;
			}
			lanquage.HD = arr;
		}

		resolutionArray = getJSONArray(object, "SD");
		if (resolutionArray != null && resolutionArray.length() > 0) {
			String[] arr = new String[resolutionArray.length()];
			for (int m = 0; m < resolutionArray.length(); m++) {
				String playUrl = getStringAt(resolutionArray, m);
				arr[m] = playUrl;
			}
			lanquage.SD = arr;
		}

		resolutionArray = getJSONArray(object, "Ultraclear");
		if (resolutionArray != null && resolutionArray.length() > 0) {
			String[] arr = new String[resolutionArray.length()];
			for (int m = 0; m < resolutionArray.length(); m++) {
				String playUrl = getStringAt(resolutionArray, m);
				arr[m] = playUrl;
			}
			lanquage.Ultraclear = arr;
		}

		resolutionArray = getJSONArray(object, "Bluray");
		if (resolutionArray != null && resolutionArray.length() > 0) {
			String[] arr = new String[resolutionArray.length()];
			for (int m = 0; m < resolutionArray.length(); m++) {
				String playUrl = getStringAt(resolutionArray, m);
				arr[m] = playUrl;
			}
			lanquage.Bluray = arr;
		}
		return lanquage;
	}

}
