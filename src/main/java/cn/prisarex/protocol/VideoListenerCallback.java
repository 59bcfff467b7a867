/*
 * Single-method callback that receives a PlayerListener through onListenerReady.
 */
package cn.prisarex.protocol;

import cn.prisarex.protocol.listener.PlayerListener;

public interface VideoListenerCallback {
    void onListenerReady(PlayerListener videoListener);
}
