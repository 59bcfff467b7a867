package cn.prisarex.inmi.fragment;

import android.app.Activity;

import cn.prisarex.inmi.cache.VolleyManager;

/**
 * Runs on the application executor. It deletes the Volley and Taldelor caches, then hands completion
 * to the UI thread.
 */
class ClearCacheTask implements Runnable {
    final UserCenterFragment owner;

    ClearCacheTask(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VolleyManager.getInstance().deleteVolleyCache(owner.activity);
        owner.taldelorApi.clearCache();
        try {
            // Keeps the loading dialog visible for at least a second even when deletion is
            // instant.
            Thread.sleep(1 * 1000); // 线程休眠1秒钟
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ClearCacheDoneTask(this));
    }
}
