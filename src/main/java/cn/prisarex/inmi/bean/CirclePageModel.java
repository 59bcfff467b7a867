/*
 * Adds a toplist to the paging model it extends; the accessors store and return the given list
 * reference unchanged.
 */
package cn.prisarex.inmi.bean;

import java.util.List;

/**
 * <p>
 * 圈子分页
 * </p>
 */
public class CirclePageModel<T> extends PageModel<T> {
    private List<T> toplist;

    public List<T> getToplist() {
        return toplist;
    }

    public void setToplist(List<T> toplist) {
        this.toplist = toplist;
    }

}
