/*
 * Filters the contact list as the user types in the search box. Clearing the text restores the
 * full list. Any other text runs the activity's search and shows its results, or shows an empty
 * list with a "no contacts found" message. Nothing happens until the activity holds at least one
 * contact.
 */
package cn.prisarex.inmi.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import cn.prisarex.inmi.bean.ContactBean;

import org.common.android.util.DebugConfig;

class ContactsSearchWatcher implements TextWatcher {
    final ContactsActivity activity;

    ContactsSearchWatcher(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no contacts loaded, every edit to the search box is ignored.
        if (activity.contacts != null && activity.contacts.size() > 0) {
            if (TextUtils.isEmpty(s.toString())) {
                if (activity.contacts != null
                        && activity.contacts.size() > 0) {
                    activity.setupAdapter(activity.contacts);
                } else {
                    DebugConfig.d("联系人信息为空！！！！！！");
                    activity.emptyView.stopLoading();
                    activity.emptyView.setMessage("暂无通讯录联系人");
                }
            } else// 搜索
            {
               activity.search(s.toString());
                if (activity.searchResults != null
                        && activity.searchResults.size() > 1) {
                    activity.setupAdapter(activity.searchResults);
                } else {
                    // The empty adapter replaces the current one so matches from an earlier query
                    // do not stay visible under the message.
                    activity.setupAdapter(new ArrayList<ContactBean>());
                    activity.emptyView.stopLoading();
                    activity.emptyView.setMessage("搜索不到联系人");
                }
            }
        }
    }
}
