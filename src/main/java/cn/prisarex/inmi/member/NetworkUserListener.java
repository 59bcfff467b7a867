/*
 * Handles the network reply for a batch of users requested by UserLoader.loadUsers. Each returned
 * user is stored in memory and on disk, and then the loader's callback gets the list. An empty,
 * missing or failed reply gives the callback null, and unlike CacheFallbackListener no cache is
 * consulted.
 */
package cn.prisarex.inmi.member;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

import org.common.android.util.DebugConfig;

class NetworkUserListener extends ResponseCallback {

    final UserLoader loader;

    NetworkUserListener(UserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object data, Object params) {
        handleSuccess((StatusBean<List<User>>) data, params);
    }

    public void handleSuccess(StatusBean<List<User>> dataModel, Object params) {
        List<User> datas = null;
        if (dataModel != null && dataModel.getData() != null && dataModel.getData().size() > 0) {
            datas = dataModel.getData();
            // 缓存到内存和硬盘上
            for (User user : datas) {
                loader.cacheUser(user);
            }
        }

        // Reached for both full and empty replies, so the callback is called either way, with null
        // when nothing came back.
        loader.callback.onResult(datas);
    }

    @Override
    public void onFailure(NetworkException e, Object params) {
        DebugConfig.error("从网络上获取的用户信息失败！");
        // params is not read here; loadUsers sends null for it.
        loader.callback.onResult(null);
    }
}
