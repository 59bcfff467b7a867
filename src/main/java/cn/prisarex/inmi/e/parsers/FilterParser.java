/*
 * Converts a filter-options response into a status bean that holds one category per element of
 * "data", each with sort, tag, year, area and play-type option lists. The parent's read helpers
 * turn missing keys into null instead of exceptions, so only malformed JSON or a non-object array
 * element stops the parse. Only status 200 fills the data. Any other status, or a missing "data"
 * array, returns the bean with just its status.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.FilterCategoryBean;
import cn.prisarex.inmi.bean.FilterTagBean;
import cn.prisarex.inmi.bean.StatusBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选条件解析类.
 * 
 */
public class FilterParser extends JsonParser {

	/**
	 * The parent is used as a raw type, so the result comes back as Object and callers must cast
	 * it to the StatusBean of category lists.
	 */
	@Override
	public Object parse(String content) throws Throwable {
		return parseFilterCategories(content);
	}

	/**
	 * Empty or null content returns null rather than a bean. A missing status reads as -1, which
	 * counts as failure.
	 */
	public StatusBean<List<FilterCategoryBean>> parseFilterCategories(String content) throws Throwable {
		StatusBean<List<FilterCategoryBean>> statusBean = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject json = new JSONObject(content);
			int status = getInt(json, "status", -1);
			org.common.android.util.LogUtils.log(json.toString());
			
			statusBean = new StatusBean<List<FilterCategoryBean>>();
			statusBean.setStatus(status);
			if (200 == status) {

				JSONArray dataArray = getJSONArray(json, "data");
				if (dataArray != null) {
					List<FilterCategoryBean> categoryList = new ArrayList<FilterCategoryBean>();
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject categoryObject = dataArray.getJSONObject(i);
						FilterCategoryBean categoryBean = new FilterCategoryBean();
						categoryBean.setCategory(getString(categoryObject, "category"));
						categoryBean.setName(getString(categoryObject, "name"));
						categoryBean.setSid(getString(categoryObject, "sid"));
						
						// sort
						List<FilterTagBean> sortList = new ArrayList<FilterTagBean>();
						FilterTagBean sortBean = new FilterTagBean();
						sortBean.setId("utime");
						sortBean.setName("最新");
						sortList.add(sortBean);
						sortBean = new FilterTagBean();
						sortBean.setId("plays");
						sortBean.setName("最热");
						sortList.add(sortBean);
						sortBean = new FilterTagBean();
						sortBean.setId("score");
						sortBean.setName("好评");
						sortList.add(sortBean);
						categoryBean.setSort(sortList);

						// tag
						JSONArray tagArray = getJSONArray(categoryObject, "tags");
						List<FilterTagBean> tagList = new ArrayList<FilterTagBean>();
						FilterTagBean tagBean = new FilterTagBean();
						tagBean.setId("-1");
						tagBean.setName("全部");
						tagList.add(tagBean);
						if (tagArray != null) {
							for (int m = 0; m < tagArray.length(); m++) {
								tagBean = new FilterTagBean();
								JSONObject tagObject = tagArray.getJSONObject(m);
								tagBean.setId(getString(tagObject, "tag"));
								tagBean.setName(getString(tagObject, "name"));
								tagList.add(tagBean);
							}
						}
						categoryBean.setTags(tagList);

						// years
						JSONArray yearArray = getJSONArray(categoryObject, "years");
						ArrayList<FilterTagBean> yearList = new ArrayList<FilterTagBean>();
						FilterTagBean yearBean = new FilterTagBean();
						yearBean.setId("-1");
						yearBean.setName("全部");
						yearList.add(yearBean);
						if (yearArray != null) {
							for (int m = 0; m < yearArray.length(); m++) {
								yearBean = new FilterTagBean();
								JSONObject tagObject = yearArray.getJSONObject(m);
								yearBean.setId(getString(tagObject, "year"));
								yearBean.setName(getString(tagObject, "name"));
								yearList.add(yearBean);
							}
						}
						categoryBean.setYears(yearList);
						
						// areas
						JSONArray areaArray = getJSONArray(categoryObject, "areas");
						List<FilterTagBean> areaList = new ArrayList<FilterTagBean>();
						FilterTagBean areaBean = new FilterTagBean();
						areaBean.setId("-1");
						areaBean.setName("全部");
						areaList.add(areaBean);
						if (areaArray != null) {
							for (int m = 0; m < areaArray.length(); m++) {
								areaBean = new FilterTagBean();
								JSONObject tagObject = areaArray.getJSONObject(m);
								areaBean.setId(getString(tagObject, "area"));
								areaBean.setName(getString(tagObject, "name"));
								areaList.add(areaBean);
							}
						}
						categoryBean.setAreas(areaList);
						
						// playtype
						JSONArray playtypeArray = getJSONArray(categoryObject, "playtype");
						List<FilterTagBean> playtypeList = new ArrayList<FilterTagBean>();
						FilterTagBean playtypeBean = new FilterTagBean();
						playtypeBean.setId("-1");
						playtypeBean.setName("全部");
						playtypeList.add(playtypeBean);
						if (playtypeArray != null) {
							for (int m = 0; m < playtypeArray.length(); m++) {
								playtypeBean = new FilterTagBean();
								JSONObject tagObject = playtypeArray.getJSONObject(m);
								playtypeBean.setId(getString(tagObject, "playtype"));
								playtypeBean.setName(getString(tagObject, "name"));
								playtypeList.add(playtypeBean);
							}
						}
						categoryBean.setPlaytype(playtypeList);

						categoryList.add(categoryBean);
					}
					// An empty data array still sets an empty list, while a missing one leaves the
					// data unset.
					statusBean.setData(categoryList);
				}
			}
		}
		return statusBean;
	}

}
