/*
 * Handles the network reply for a single user. A non-empty list is cached user by user and then
 * handed to the loader's callback. An empty or failed reply falls back first to the disk file,
 * which is read on the shared executor by ReadCacheTask. If there is no disk file, it falls back
 * to the memory cache. params must be the uid String that UserLoader.loadUser passes in.
 */
package cn.prisarex.inmi.member;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.cache.disk.core.store.CacheKey;

import org.common.android.util.DebugConfig;

class CacheFallbackListener extends ResponseCallback {

    final UserLoader loader;

    CacheFallbackListener(UserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object data, Object params) {
        // This unchecked cast throws ClassCastException if the reply is not a StatusBean.
        handleSuccess((StatusBean<List<User>>) data, params);
    }

    public void handleSuccess(StatusBean<List<User>> dataModel, Object params) {
        // An empty or missing result falls back to the caches, as a network failure does.
        if (dataModel != null && dataModel.getData() != null && dataModel.getData().size() > 0) {
            List<User> datas = dataModel.getData();
            // 缓存到内存和硬盘上
            for (User user : datas) {
                loader.cacheUser(user);
            }
            loader.callback.onResult(datas);
        } else {
            onFailure(null, params);
        }
    }

    @Override
    public void onFailure(NetworkException e, Object params) {
        DebugConfig.error("从网络上获取的用户信息失败！");
        // The fallback depends on params holding the uid; any other type fails this cast.
        String uid = (String) params;
        CacheKey cacheKey = new CacheKey();
        cacheKey.setUid(uid);
        File f = UserLoader.diskCache.getFile(cacheKey);
        if (f != null && f.exists()) {
            // ReadCacheTask is an inner class of UserLoader, so it is created through the loader
            // and reports to loader.callback.
            UserLoader.executor.execute(loader.new ReadCacheTask(cacheKey, uid));
        } else {
            // The memory lookup may return null; the callback then gets a one-element list holding
            // null rather than a null list.
            User user = UserLoader.memoryCache.get(uid);
            List<User> ret = new ArrayList<User>();
            ret.add(user);
            loader.callback.onResult(ret);
        }
    }
}
