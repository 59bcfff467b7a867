/*
 * Plain data holders for a server reply: a status with an untyped payload, a page of links, and a
 * playable item whose URL is normalized before use.
 */
package cn.prisarex.inmi.videobrowser.bean;

import android.text.TextUtils;

import cn.prisarex.inmi.util.UrlHelper;

import java.util.ArrayList;

public class Result {
	public int status;
	public Object data;
	public static class Page {
		public ArrayList<Link> list;
		int total;
		int pageSize;
		int page;

	}

	public static class Link {
		public int id;
		public int sort;
		public int status;
		public String name;
		public String url;
		public String ctime;
		
		public String cover;
	}
	
	public static class Playable {
		public static final int PLAYABLE = 1;
		public int status;
		public String title;
		public String image;
		public String url;
		public String desc;
		
		/**
		 * A null or empty url gives "about:blank", so callers always get a loadable address; any
		 * other value goes through UrlHelper.normalize with false as its second argument.
		 */
		public String fixUrl() {
			if (TextUtils.isEmpty(url)) {
				return "about:blank";
			} else {
				return UrlHelper.normalize(url, false);
			}
		}
		
		public boolean isPlayable() {
			return status == PLAYABLE;
		}
		
		/**
		 * Status 0 makes isPlayable false until a new status of 1 is set.
		 */
		public void clear() {
			this.status = 0;
			this.title = null;
			this.image = null;
			this.url = null;
			this.desc = null;
		}
	}
}
