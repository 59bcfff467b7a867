/*
 * Handles the server response for the contact list. It stops the empty view's loading state,
 * merges the returned users into the activity's local contacts and shows them, or shows a "no
 * contacts" message. A network failure still shows any contacts the activity already holds.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.DebugConfig;

import java.util.List;

class ContactsLoadCallback extends ResponseCallback{
	final ContactsActivity activity;

	ContactsLoadCallback(ContactsActivity activity) {
		super();
		this.activity = activity;
	}
@Override
	public void onSuccess(Object data, Object extra) {
		// Only the StatusBean part of this cast is checked at runtime; the list's element type is
		// not.
		onContactsLoaded((StatusBean<List<User>>) data, extra);
	}

	public void onContactsLoaded(StatusBean<List<User>> data,Object extra)
	{
		DebugConfig.d("返回的数据："+data);
		activity.emptyView.stopLoading();
		// Null data, a null list and an empty list all skip merging and go straight to the empty
		// message.
		if(data!=null&&data.getData()!=null&&data.getData().size()>0)
		{
			 DebugConfig.d("合并数据");
			activity.mergeUsers(data.getData(), activity.contacts);
			// The check runs on activity.contacts after mergeUsers, so the merged result decides
			// what is shown.
			if(activity.contacts.size()>0)
			{
				activity.setupAdapter(activity.contacts);
			}else
			{
				activity.emptyView.setMessage("暂无通讯录联系人");
			}
		}else
		{
			DebugConfig.d("返回的数据空！");
			activity.emptyView.setMessage("暂无通讯录联系人");
			
		}
	}
	
	@Override
	public void onFailure(NetworkException error) {
	    activity.emptyView.stopLoading();
	    if (activity.contacts.size()>0) {
			activity.setupAdapter(activity.contacts);
		}else
		{
			activity.emptyView.setMessage("暂无通讯录联系人");
		}
	}
}
