/*
 * Builds in-memory sample data for screens: video lists, country calling codes, users with random
 * numbers, and a grouped category package. Each call makes new objects from fixed arrays or loop
 * indices. Between calls, only the user fields drawn from Math.random differ.
 */
package cn.prisarex.inmi.test;

import cn.prisarex.inmi.bean.Group;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MockDataFactory
 * @Description: 测试数据工厂，用于生成临时数据
 * 
 */

public class MockDataFactory {
	// 生成视频列表测试数据
	public static ArrayList<VideoBean> createVideos(
			int size) {
		ArrayList<VideoBean> items = new ArrayList<VideoBean>();
		for (int i = 0; i < size; i++) {
			VideoBean item = new VideoBean();
			// vid is the loop index as text: for size 3 the ids are 0, 1 and 2, and a size of 0 or
			// less gives an empty list.
			item.vid = i +"";
			item.name = "电影名-" + i;
			item.dbscore = "9.2";
			item.cover = "";
			items.add(item);
		}
		return items;
	}

	public static ArrayList<CountryCode> createCountries() {
		ArrayList<CountryCode> countries = new ArrayList<CountryCode>();
		// Pairs the two arrays by index, so they must keep the same length and order; index 0
		// pairs 86 with 中国大陆.
		for (int i = 0; i < countryCodes.length; i++) {
			CountryCode country = new CountryCode();
			country.code = countryCodes[i];
			country.name = countryNames[i];
			countries.add(country);
		}

		return countries;

	}

	private static String[] celebrityNames = { "Simle", "耷拉拉", "吴欧多",
			"teddies", "看见爱", "四太少", "泛光", "嘎达", "董事长", "闪电狗", "杜拉拉" };
	private static String[] countryCodes = { "86", "886", "852", "853",
			"82", "81", "65", "62", "91", "84" };
	private static String[] countryNames = { "中国大陆", "台湾", "香港", "澳门",
			"韩国", "日本", "新加坡", "印度尼西亚", "印度", "越南" };

	public static class CountryCode implements Serializable {

		private static final long serialVersionUID = -5382874433341116390L;
		public String code;
		public String name;
		public String extra;
	}

	// 创建测试用户数据
	public static ArrayList<User> createUsers() {
		ArrayList<User> userItems = new ArrayList<User>();
		for (int i = 0; i < celebrityNames.length; i++) {
			User user = new User();
			user.uid =  "" + i;
			user.nickname = celebrityNames[i];
			user.age = (int) (Math.random() * 100 ) + "";
			// A random integer from 0 to 99 taken mod 2, so sex is 0 or 1 as text.
			user.sex = (int)(Math.random() * 100) % 2 + "";
			user.follow = (int) (Math.random() * 100)+ "";
			user.foucs = (int) (Math.random() * 100) + "";

			userItems.add(user);
		}

		return userItems;
	}

	public static ArrayList<VideoBean> createVideosWithCover() {
		ArrayList<VideoBean> items = new ArrayList<VideoBean>();
		for (int i = 0; i < celebrityNames.length; i++) {
			VideoBean item = new VideoBean();
			item.vid = i+"";
			item.name = celebrityNames[i];
			item.dbscore = "9.2";
			// Of the 11 names, indices 0, 3, 6 and 9 get the first cover string and the other
			// seven get the second.
			item.cover = (i % 3 == 0) ? "sdfads" : "测试数据";
			items.add(item);
		}
		return items;
	}

	public static Package createGroupPackage() {
		String[] names = {"推荐", "电影", "综艺"};
		Package<ArrayList<Group>> pkg = new Package<>();
		pkg.status = 200;
		final int size = names.length;
		ArrayList<Group> groups = new ArrayList<Group>(size);
		for(int i = 0;i<size;i++) {
			Group group = new Group();
			group.categoryid = "1" + i;
			group.name = names[i];
			// The first group (推荐) gets 4 videos and the other two get 6 each. vids restart at 100
			// in each group, so ids repeat across groups.
			int childSize = i == 0 ? 4 : 6;
			group.count = "" + childSize;
			for(int k = 0;k<childSize;k++) {
				VideoBean innerGroup = new VideoBean();
				innerGroup.vid = "10" + k;
				innerGroup.category = group.categoryid;
				innerGroup.name = group.name + "-名称" + " - " + k;
				innerGroup.cover = "http://www.google.com";
				group.data.add(innerGroup);
			}
			groups.add(group);
		}
		pkg.data = groups;
		return pkg;
	}

    /**
     * Copies indices offset through offset + size - 1: offset 2 and size 3 take 2, 3 and 4. A
     * range past the end of the list throws from get.
     */
    public static ArrayList<Group> subList(int offset, int size, List<Group> groups) {
        final int end = offset + size;
        ArrayList<Group> selectedGroups = new ArrayList<>();
        for(int i = offset; i<end;i++) {
            selectedGroups.add(groups.get(i));
        }
        return selectedGroups;
    }
}
