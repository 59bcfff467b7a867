package cn.prisarex.inmi.util;

import cn.prisarex.inmi.bean.User;

import com.google.gson.Gson;

import org.json.JSONException;

/** A user to and from the JSON kept in the disk cache. */
public class JsonHelper {

	public static User fromJson(String json) {
		return new Gson().fromJson(json, User.class);
	}

	public static String toJson(User user) throws JSONException {
		return new Gson().toJson(user);
	}
}
