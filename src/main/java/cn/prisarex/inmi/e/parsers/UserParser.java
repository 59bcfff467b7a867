/*
 * Looks up each comma-separated uid given to the constructor in the "data" object of a user
 * response and builds a User from the matching entry. The users come back in uid order.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息解析类.
 * 
 */
public class UserParser extends JsonParser {

	private String uids;

	@Override
	public Object parse(String content) throws Throwable {
		return parseUsers(content);
	}

	public UserParser(String uids) {
		super();
		this.uids = uids;
	}

	/**
	 * Returns null without parsing when either content or uids is empty. Otherwise the bean gets
	 * the status and, for status 200 with a data object, a list of users.
	 */
	public StatusBean<List<User>> parseUsers(String content) throws Throwable {
		StatusBean<List<User>> statusBean = null;
		if (!TextUtils.isEmpty(content) && ! TextUtils.isEmpty(uids)) {
			String[] uidArray = uids.split(",");
			if(uidArray != null && uidArray.length > 0)
			{
				
				JSONObject json = new JSONObject(content);
				int status = getInt(json, "status", -1);

				statusBean = new StatusBean<List<User>>();
				statusBean.setStatus(status);
				if (200 == status) {

					JSONObject dataObject = getJSONObject(json, "data");
					if (dataObject != null) {
						List<User> userList = new ArrayList<User>();
						for(int i = 0; i < uidArray.length; i++)
						{
							String id = uidArray[i];
							// Empty segments are skipped and uids without an entry are dropped;
							// for example, uids "7,,9" with data holding only key "9" yields one
							// user. A uid repeated in the list yields the same user twice.
							if(! TextUtils.isEmpty(id))
							{
								JSONObject object = getJSONObject(dataObject, id);
								if(object != null)
								{
									User user = new User();
									user.uid = getString(object, "uid");
									user.loginname = getString(object, "loginname");
									user.nickname = getString(object, "nickname");
									user.realname = getString(object, "realname");
									user.avatar = getString(object, "avatar");
									user.mobile = getString(object, "mobile");
									user.birth_year = getString(object, "birth_year");
									user.tags = getString(object, "tags");
									userList.add(user);
								}
							}
						}
						statusBean.setData(userList);
					}
				}
			}
			
		}
		return statusBean;
	}
	
}
