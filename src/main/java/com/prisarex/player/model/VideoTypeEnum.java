/*
 * Five video kinds; ordinals follow declaration order, so inserting a constant shifts the ordinals
 * after it.
 */
package com.prisarex.player.model;

public enum VideoTypeEnum {
	normal,
	vod,
	web,
	live,
	control
}
