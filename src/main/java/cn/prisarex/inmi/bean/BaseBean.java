/*
 * Redeclares toString as abstract, so each concrete subclass must write its own.
 */
package cn.prisarex.inmi.bean;

abstract public class BaseBean {

	/**
	 * 获取所有属性
	 */
	abstract public String toString();

}
