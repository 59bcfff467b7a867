/*
 * Handles the server reply to a follow or cancel request. On an is200 reply it copies the returned
 * relationship into the row item's three relationship fields, redraws the holder's adapter and
 * moves the account's focus counter by one. Other replies and failures show the error text.
 */
package cn.prisarex.inmi.adapter;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class UserRelationshipCallback extends JsonResponseHandler<StatusBean<UserRelationship>> {
    final UserAdapter.UserViewHolder holder;
    /**
     * The item is captured at construction rather than re-read from the holder, so the result
     * lands on the user that was clicked even if the holder has been recycled since.
     */
    private final UserAdapter.Temp item;

    UserRelationshipCallback(UserAdapter.UserViewHolder holder) {
        this.holder = holder;
        this.item = holder.item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString, StatusBean<UserRelationship> response) {
        if ( response.is200() ) {
            UserRelationship userRelationship = response.getData();
            item.currentShip = userRelationship.relationship;
            // currentShip, relationship and relationshipu all end up holding the same server
            // value.
            item.relationship = item.relationshipu = item.currentShip;

            holder.adapter.notifyDataSetChanged();

            // The counter gets +1 when the new relationship is friend or focus, and -1 otherwise.
            // For example, a cancel that returns a non-focus relationship lowers it by one.
            if (userRelationship.isFriend() || userRelationship.isFocus()) {
                AccountSession.getInstance().getUserCounter().addFocus( 1 );
            } else {
                AccountSession.getInstance().getUserCounter().addFocus( -1 );
            }
        } else {
            org.common.android.util.LogUtils.debug( response.getError_msg() );
            org.common.android.util.LogUtils.show( response.getError_msg() );
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        org.common.android.util.LogUtils.show(responseString);
    }
}
