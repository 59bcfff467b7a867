/*
 * Lazily creates one shared ProtocolManager and a static RemoteProxy. The proxy is built from the
 * first Context passed in, and is rebuilt on the next getInstance call after setConfig(null).
 * setConfig replaces it for every caller.
 */
package cn.prisarex.protocol;

import android.content.Context;

/**
 * 单例，持有共享的 RemoteProxy
 */
public class ProtocolManager {
    private static ProtocolManager instance = null;
    public static synchronized ProtocolManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        if(config == null){
            config = new RemoteProxy(context);
        }
        return instance;
    }

    private static RemoteProxy config ;

    public RemoteProxy getConfig() {
        return config;
    }

    public void setConfig(RemoteProxy config) {
        ProtocolManager.config = config;
    }
}
