/*
 * Receives UserLoader results for RoomMembersFragment and, unless the fragment is paused, clears
 * loading and posts MembersUpdateTask to the UI thread.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;

import java.util.List;

class RoomMembersListener implements UserLoader.LoadCallback {
    final RoomMembersFragment fragment;

    RoomMembersListener(RoomMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<User> users) {
        // The users argument is not read; MembersUpdateTask appends fragment.pendingMembers
        // instead. While paused, the result is dropped and loading stays true.
        if (!fragment.paused) {
            fragment.loading = false;
            fragment.getActivity().runOnUiThread(new MembersUpdateTask(this));
        }
    }
}
