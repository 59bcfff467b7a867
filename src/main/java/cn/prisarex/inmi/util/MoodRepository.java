package cn.prisarex.inmi.util;

import android.content.Context;
import android.content.res.TypedArray;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MoodBean;

import java.util.ArrayList;
import java.util.List;

/** The moods (emoji) the app knows, by name, with their pictures, read from resources. */
public class MoodRepository {

	private final List<MoodBean> moods = new ArrayList<MoodBean>();

	public MoodRepository(Context context) {
		String[] names = context.getResources().getStringArray(R.array.mood_names);
		TypedArray icons = context.getResources().obtainTypedArray(R.array.mood_icons);
		for (int i = 0; i < names.length; i++) {
			MoodBean bean = new MoodBean();
			bean.setMood(names[i]);
			bean.setDrawableId(icons.getResourceId(i, 0));
			moods.add(bean);
		}
		icons.recycle();
	}

	/** The mood of that name, or null for a name the app doesn't know. */
	public MoodBean getMood(String name) {
		for (MoodBean bean : moods) {
			if (bean.getMood().equals(name)) {
				return bean;
			}
		}
		return null;
	}

	public MoodBean findMood(String name) {
		return getMood(name);
	}

	public List<MoodBean> getAllMoods() {
		return moods;
	}
}
