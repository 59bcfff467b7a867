/*
 * Runs on the UI thread and gives MoodBackgroundFragment's rebuilt mood list to its grid adapter.
 */
package cn.prisarex.inmi.fragment;

class MoodListUpdater implements Runnable {
    final MoodLoadTask task;
    MoodListUpdater(MoodLoadTask target){
        this.task = target;
    }
    @Override
    public void run() {
        task.fragment.moodAdapter.setItems(task.fragment.moods);
    }
}
