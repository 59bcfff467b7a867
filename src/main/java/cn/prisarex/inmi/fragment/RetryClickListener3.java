/*
 * Retries the activity feed by reloading page 1 with a null extra, so the response replaces the
 * shown items.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final OthersDynamicFragment fragment;

    RetryClickListener3(OthersDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1, null);
    }
}
