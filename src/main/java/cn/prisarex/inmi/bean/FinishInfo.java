/*
 * Carries a single public avatar_mobile string.
 */
package cn.prisarex.inmi.bean;

public class FinishInfo {
	public String avatar_mobile;
}
