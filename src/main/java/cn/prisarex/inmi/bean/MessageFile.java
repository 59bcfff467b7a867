/*
 * Describes a file in a message by url, name, a size kept as text, and an int type.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

public class MessageFile implements Serializable {

	public String url;
	public String name;
	public String size;
	public int type;

}
