/*
 * Holds one string array for each of five quality codes. ModelConvertUtils reads the non-empty
 * arrays to build its definition list.
 */
package com.prisarex.player.model;

public class Language {
	public String[] SD;
	public String[] HD;
	public String[] Smooth;
	public String[] Bluray;
	public String[] Ultraclear;

	@Override
	public String toString() {
		return "PlayRealUrl [HD=" + HD + ", SD=" + SD + ", Smooth=" + Smooth + ", Bluray="
				+ Bluray + ", Ultraclear=" + Ultraclear + "]";
	}
}
