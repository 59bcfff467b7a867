/*
 * Null-tolerant accessors over org.json that the response parsers call instead of the throwing
 * getters. A null object, a missing key or a value of the wrong type each yields a fallback, and
 * type errors are only printed as a stack trace.
 */
package cn.prisarex.inmi.e.parsers;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * use json to parse.
 */
public abstract class JsonParser<T> implements ResponseParser<T> {

	/**
	 * Returns defaultValue when the key is absent or cannot be read as an int; the parsers pass -1
	 * for status, so a missing status never reads as 200.
	 */
	public int getInt(JSONObject jsobj, String key, int defaultValue)
	{
		int result = defaultValue;
		if(jsobj != null && jsobj.has(key))
		{
			try {
				result = jsobj.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The default is an int widened to long.
	 */
	public long getLong(JSONObject jsobj, String key, int defaultValue)
	{
		if(jsobj != null && jsobj.has(key))
		{
			try {
				return jsobj.getLong(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}
	
	public boolean getBoolean(JSONObject jsobj, String key)
	{
		boolean result = false;
		if(jsobj != null && jsobj.has(key))
		{
			try {
				result = jsobj.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns null for an absent key but "" when the stored text is exactly "null", so callers can
	 * tell a missing field from a null one.
	 */
	public String getString(JSONObject jsobj, String key)
	{
		String result = null;
		if(jsobj != null && jsobj.has(key))
		{
			try {
				result = jsobj.getString(key);
				if(! TextUtils.isEmpty(result) && "null".equals(result))
				{
					result = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * An index outside the array is caught as a JSONException and gives null.
	 */
	public String getStringAt(JSONArray jsarr, int index)
	{
		String result = null;
		if(jsarr != null)
		{
			try {
				result = jsarr.getString(index);
				if(! TextUtils.isEmpty(result) && "null".equals(result))
				{
					result = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public JSONArray getJSONArray(JSONObject jsobj, String key)
	{
		JSONArray result = null;
		if(jsobj != null && jsobj.has(key))
		{
			try {
				result = jsobj.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public JSONObject getJSONObject(JSONObject jsobj, String key)
	{
		JSONObject result = null;
		if(jsobj != null && jsobj.has(key))
		{
			try {
				result = jsobj.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
