/*
 * Ends the pull-to-refresh indicator on the chat message list, reaching the list through the
 * owning LoadMessagesThread's activity.
 */
package cn.prisarex.inmi.activity;

class ChatRefreshRunnable implements Runnable {
    final ChatUserMessageActivity.LoadMessagesThread owner;

    ChatRefreshRunnable(ChatUserMessageActivity.LoadMessagesThread loadMessagesThread) {
        this.owner = loadMessagesThread;
    }

    @Override
    public void run() {
        owner.activity.messageListView.onRefreshComplete();
    }
}
