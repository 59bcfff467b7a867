/*
 * Builds PlayerDefinitionBean entries from quality data. language2PlayerDefinitionBeanList scans a
 * Language and emits one entry for each non-empty array. It sets only the code and display name,
 * in the fixed order Smooth, SD, HD, Ultraclear, Bluray. getDefinitionBean maps a single code
 * string to a bean and sets its id from 0 to 4 in that same order.
 */
package com.prisarex.player.model.utils;

import android.text.TextUtils;

import com.prisarex.player.model.Language;
import com.prisarex.player.model.PlayerDefinitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Model类所抽取出来的方法都放里面
 * */
public class ModelConvertUtils {
	/**
	 * 将lanuage转化为PlayerDefinitionBean对象
	 * */
	public static List<PlayerDefinitionBean> language2PlayerDefinitionBeanList(
			Language language) {
		// A null language throws NullPointerException at the first field read. If every array is
		// null or empty, the result is an empty list.
		List<PlayerDefinitionBean> pdbs = new ArrayList<PlayerDefinitionBean>();
		// The order of these checks, not the field order in Language, sets the list order. For
		// example, arrays in SD and Bluray only give [SD, Bluray].
		if (null != language.Smooth && language.Smooth.length > 0) {
			// definitionId is not assigned on this path; getDefinitionBean is the method that sets
			// ids.
			PlayerDefinitionBean pdb = new PlayerDefinitionBean();
			pdb.definition = "Smooth";
			pdb.definitionName = "流畅";
			pdbs.add(pdb);
		}
		if (null != language.SD && language.SD.length > 0) {
			PlayerDefinitionBean pdb = new PlayerDefinitionBean();
			pdb.definition = "SD";
			pdb.definitionName = "标清";
			pdbs.add(pdb);
		}
		if (null != language.HD && language.HD.length > 0) {
			PlayerDefinitionBean pdb = new PlayerDefinitionBean();
			pdb.definition = "HD";
			pdb.definitionName = "高清";
			pdbs.add(pdb);
		}
		if (null != language.Ultraclear && language.Ultraclear.length > 0) {
			PlayerDefinitionBean pdb = new PlayerDefinitionBean();
			pdb.definition = "Ultraclear";
			pdb.definitionName = "超清";
			pdbs.add(pdb);
		}
		if (null != language.Bluray && language.Bluray.length > 0) {
			PlayerDefinitionBean pdb = new PlayerDefinitionBean();
			pdb.definition = "Bluray";
			pdb.definitionName = "蓝光";
			pdbs.add(pdb);
		}
		return pdbs;
	}

	/**
	 * 将definition转换为PlayerDefinitionBean对象
	 * */
	public static PlayerDefinitionBean getDefinitionBean(String definition) {
		PlayerDefinitionBean definitionBean = null;
		// TextUtils.isEmpty covers both null and "", so either input returns null rather than a
		// bean.
		if (TextUtils.isEmpty(definition)) {
			return definitionBean;
		} else {
			definitionBean = new PlayerDefinitionBean();
			definitionBean.definition = definition;
		}

		// Codes map to ids as Smooth 0, SD 1, HD 2, Ultraclear 3, Bluray 4. An unknown code such
		// as "4K" still returns a bean that holds the code, with id and name left unassigned.
		if ("Smooth".equals(definition)) {
			definitionBean.definitionId = 0;
			definitionBean.definitionName = "流畅";
		} else if ("SD".equals(definition)) {
			definitionBean.definitionId = 1;
			definitionBean.definitionName = "标清";
		} else if ("HD".equals(definition)) {
			definitionBean.definitionId = 2;
			definitionBean.definitionName = "高清";
		} else if ("Ultraclear".equals(definition)) {
			definitionBean.definitionId = 3;
			definitionBean.definitionName = "超清";
		} else if ("Bluray".equals(definition)) {
			definitionBean.definitionId = 4;
			definitionBean.definitionName = "蓝光";
		}
		return definitionBean;
	}

}
