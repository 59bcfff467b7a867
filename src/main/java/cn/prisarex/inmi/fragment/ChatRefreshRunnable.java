/*
 * Ends the pull-to-refresh state of the fragment's refreshListView, reached through the
 * RefreshThread that holds the fragment.
 */
package cn.prisarex.inmi.fragment;

class ChatRefreshRunnable implements Runnable {
    final RemoteControlChatMessageFragment.RefreshThread holder;

    ChatRefreshRunnable(RemoteControlChatMessageFragment.RefreshThread holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.refreshListView.onRefreshComplete();
    }
}
