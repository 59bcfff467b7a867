/*
 * Runs when the empty view's retry is tapped and repeats the request for the fragment's current
 * mode: the hot list, or page 1 of the last keyword, which replaces the rows in the shared
 * adapter.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class SearchUserRetryListener implements View.OnClickListener {
    final SearchUserFragment fragment;

    SearchUserRetryListener(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.searchType) {
            case HotSearch:
                fragment.loadHotSearch();
                break;
            case Result:
                fragment.loadSearchPage(fragment.keyword, 1, null);
                break;
        }
    }
}
