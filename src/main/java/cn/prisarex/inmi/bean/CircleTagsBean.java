/*
 * Serializable tag entry with id, name and total, all as strings.
 */
package cn.prisarex.inmi.bean;

import java.io.Serializable;

/**
 * <p>
 * 圈子分类
 * </p>
 */
public class CircleTagsBean implements Serializable {
    public String bigtagid, name, total;
}
