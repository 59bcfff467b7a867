/*
 * Toggles following for the user shown in a UserAdapter row. The click sends focus when the item
 * has no relation or isFollow, and cancel otherwise, through UserApi.follow, with a
 * UserRelationshipCallback bound to the same holder.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

import cn.prisarex.inmi.test.api.RelationTypes;
import cn.prisarex.inmi.test.api.UserApi;

class UserActionClickListener implements View.OnClickListener {
    final UserAdapter.UserViewHolder userHolder;

    UserActionClickListener(UserAdapter.UserViewHolder userViewHolder) {
        this.userHolder = userViewHolder;
    }

    @Override
    public void onClick(View v) {
        String rt;
        // holder.item is read at click time, so a recycled holder acts on whichever user it shows
        // now.
        if (userHolder.item.isNone() || userHolder.item.isFollow()) {
            rt = RelationTypes.focus;
        } else {
            rt = RelationTypes.cancel;
        }

        UserApi.getInstance().follow(userHolder.item.uid, rt, new UserRelationshipCallback(userHolder));
    }
}
