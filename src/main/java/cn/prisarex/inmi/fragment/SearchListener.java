/*
 * Callback that runs a search for a category id, with a header text and a search type.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.activity.SearchVideoActivity;

public interface SearchListener {
    public void onSearch(int categoryId, String header, SearchVideoActivity.SearchType type);
}
