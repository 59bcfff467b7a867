package cn.prisarex.inmi.bean;

/** The reply envelope under the name that the account code uses. */
public class Package<T> extends StatusBean<T> {

	public boolean isEmpty() {
		return data == null;
	}
}
