/*
 * Keeps mood names in a MoodStore owned by each instance. saveIfAbsent inserts a name only when a
 * lookup finds none, and loadAll returns store.getAllMoods() unchanged.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.db.MoodStore;
import cn.prisarex.inmi.db.greendao.dao.Mood;

import java.util.List;

import org.common.android.util.LogUtils;

/**
 * 历史表情数据表帮助类
 */
public class HistoryTableHelper {

    private MoodStore store = new MoodStore();

    public void saveIfAbsent(String name) {
        // 如果数据库中没有则插入
        List<Mood> moods = store.findMoods(name);
        // A null lookup result counts the same as an empty one, so either leads to an insert.
        if (moods == null || moods.size() <= 0) {

            LogUtils.d("插入表情:" + name);
            store.addMood(name);
        }
    }

    public List<Mood> loadAll() {
        return store.getAllMoods();
    }
}
