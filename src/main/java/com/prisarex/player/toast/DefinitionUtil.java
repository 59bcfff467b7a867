/*
 * Converts player definition data between forms: toProtocolDefinition maps a bean's definition
 * string to the protocol enum, and the name methods map integer indexes to labels. getQualityName
 * and getDefinitionName share one index order, 0 Bluray through 4 Smooth, so any string from
 * getDefinitionName is one toProtocolDefinition accepts.
 */
package com.prisarex.player.toast;

import cn.prisarex.protocol.constant.Definition;
import com.prisarex.player.model.PlayerDefinitionBean;

public class DefinitionUtil {

	public static Definition toProtocolDefinition(PlayerDefinitionBean bean) {

		// Matching is exact and case-sensitive; an unknown or null definition string returns null,
		// while a null bean throws NullPointerException.
		if ("HD".equals(bean.definition)) {
			return Definition.HD;
		} else if ("SD".equals(bean.definition)) {
			return Definition.SD;
		} else if ("Smooth".equals(bean.definition)) {
			return Definition.Smooth;
		} else if ("Bluray".equals(bean.definition)) {
			return Definition.Bluray;
		} else if ("Ultraclear".equals(bean.definition)) {
			return Definition.Ultraclear;
		}
		return null;
	}
	
	
	public static String getAspectRatioName(int aspectRatio){
		// Each of the three name methods returns an empty string for an index outside 0-4.
		String ratioName = "";
		switch (aspectRatio) {
			case 4:
				ratioName = "等比全屏";
				break;
			case 3:
				ratioName = "4:3";
				break;
			case 2:
				ratioName = "16:9";
				break;
			case 1:
				ratioName = "全屏";
				break;
			case 0:
				ratioName = "1:1";
				break;
			default:
				break;
		}
		return ratioName;
	}
	
	public static String getQualityName(int quality){
		String streamName = "";
		switch (quality) {
		case 0:
			streamName = "蓝光";
			break;
		case 1:
			streamName = "超清";
			break;
		case 2:
			streamName = "高清";
			break;
		case 3:
			streamName = "标清";
			break;
		case 4:
			streamName = "流畅";
			break;
		default:
			break;
		}
		return streamName;
	}
	
	public static String getDefinitionName(int definitionIndex){
		String definitionName = "";
		switch(definitionIndex){
		case 0:
			definitionName = "Bluray";
			break;
		case 1:
			definitionName = "Ultraclear";
			break;
		case 2:
			definitionName = "HD";
			break;
		case 3:
			definitionName = "SD";
			break;
		case 4:
			definitionName = "Smooth";
			break;
		default:
			break;
		}
		return definitionName;
	}
}
