/*
 * Pairs a string key with a value of any type T, plus a singleline flag; the no-argument
 * constructor leaves them null, null and false.
 */
package cn.prisarex.inmi.bean;

public class KeyValueModel<T> {

	public String key;
	public T value;
	public boolean singleline;

	public KeyValueModel() {
	};

	@Override
	public String toString() {
		return "KeyValueModel [key=" + key + ", value=" + value + ", singleline=" + singleline + "]";
	}

}
