/*
 * Rebuilds MoodBackgroundFragment's mood list off the UI thread from stored history, maps each
 * name through the repository, and posts the adapter refresh to the UI thread.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.MoodBean;
import cn.prisarex.inmi.db.greendao.dao.Mood;

import java.util.List;

class MoodLoadTask implements Runnable {
    final MoodBackgroundFragment fragment;
    MoodLoadTask(MoodBackgroundFragment target){
        this.fragment = target;
    }
    @Override
    public void run() {
        if (fragment.moodService != null) {
            List<Mood> localMoods = fragment.moodService.loadAll();
            // An empty or missing history leaves the current list untouched and posts nothing.
            if (localMoods != null && localMoods.size() > 0) {
                fragment.moods.clear();
                MoodBean plus = null;
                for (Mood mood : localMoods) {
                    MoodBean bean = fragment.moodRepository.getMood(mood.getName());
                    // Names unknown to the repository are skipped, and beans already in the list
                    // are dropped by equals.
                    if (bean != null && !fragment.moods.contains(bean)) {
                        // A bean with empty mood text is held aside and appended last; if there
                        // are several, only the last one is kept. For example, history [happy, "",
                        // sad] gives [happy, sad, that bean].
                        if (TextUtils.isEmpty(bean.getMood())) {
                            plus = bean;
                        } else {
                            fragment.moods.add(bean);
                        }
                    }
                }
                if (plus != null) {
                    fragment.moods.add(plus);
                }
                if (fragment.moods != null && fragment.moods.size() > 0) {
                    // The adapter is updated on the UI thread. Skipped once the fragment
                    // is detached.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new MoodListUpdater(this));
                    }
                }
            }
        }
    }
}
