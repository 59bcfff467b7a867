package cn.prisarex.inmi.bean;

/**
 * API salt
 *
 */
public class Salt {

	/**
	 * Public and mutable; stays null until assigned from outside this class.
	 */
	public String salt;
}
