/*
 * Repeats the load for the fragment's current searchMode; for results it restarts from page 1 with
 * the stored keyword and a null tag, which replaces what is shown.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final ActorSearchFragment fragment;

    SearchRetryClickListener(ActorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.searchMode) {
            case HotSearch:
                fragment.loadHotSearch();
                break;
            case Result:
                fragment.loadResults(fragment.keyword, 1, null);
                break;
            default:
        }
    }
}
