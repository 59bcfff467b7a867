package cn.prisarex.inmi.bean;

/**
 * expires is private with no accessor, so outside code reads only taldelor and token.
 */
public class RegisResult {
	public TaldelorBase.Taldelor taldelor;
	private String expires;
	public String token;

}
