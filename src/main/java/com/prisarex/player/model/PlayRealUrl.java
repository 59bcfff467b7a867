/*
 * Pairs two Language tables, guoyu and yueyu; both start null until assigned.
 */
package com.prisarex.player.model;

public class PlayRealUrl {
	public Language guoyu;
	public Language yueyu;

	@Override
	public String toString() {
		return "PlayRealUrl [guoyu=" + guoyu + ", yueyu=" + yueyu + "]";
	}

}
