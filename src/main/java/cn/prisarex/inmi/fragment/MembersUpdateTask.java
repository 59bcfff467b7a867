/*
 * Runs on the UI thread after a member batch is loaded, advancing RoomMembersFragment's page
 * offset and appending the pending members that the adapter does not already hold.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.User;

import java.util.ArrayList;
import java.util.List;

class MembersUpdateTask implements Runnable {
    final RoomMembersListener listener;

    MembersUpdateTask(RoomMembersListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RoomMembersFragment fragment = listener.fragment;
        // The offset advances on every completed batch, even an empty one, so the next request
        // asks for the following page.
        fragment.pageOffset++;
        if (fragment.pendingMembers != null && fragment.pendingMembers.size() > 0) {
            List<User> olds = fragment.memberAdapter.getItems();
            List<User> news = new ArrayList<>();
            // Duplicates are filtered with List.contains, that is, with User.equals. Example:
            // shown {a, b}, pending {b, c} → only c is appended.
            if (olds != null && olds.size() > 0) {
                for (User user : fragment.pendingMembers) {
                    if (!olds.contains(user)) {
                        news.add(user);
                    }
                }
            } else {
                news.addAll(fragment.pendingMembers);
            }
            fragment.memberAdapter.appendItems(news);
        }
    }
}
