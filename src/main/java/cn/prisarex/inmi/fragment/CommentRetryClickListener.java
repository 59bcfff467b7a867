/*
 * Retrying reloads the first page of comments with a null tag, so the callback replaces the list
 * instead of appending.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    final VideoCommentFragment fragment;

    CommentRetryClickListener(VideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadComments(1, null);
    }
}
