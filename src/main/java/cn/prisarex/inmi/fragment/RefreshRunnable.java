/*
 * When run, ends the pull-to-refresh indicator on the message list of the holder's fragment.
 */
package cn.prisarex.inmi.fragment;

class RefreshRunnable implements Runnable{

    final ChatMessageFragment.RefreshThread holder;
    RefreshRunnable(ChatMessageFragment.RefreshThread holder){
        this.holder = holder;
    }


    @Override
    public void run() {
        holder.fragment.messageListView.onRefreshComplete();
    }

}
