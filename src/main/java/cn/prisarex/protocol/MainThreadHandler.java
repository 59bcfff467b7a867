/*
 * A Handler bound to the Looper it is given, holding its protocol; it overrides no message
 * handling.
 */
package cn.prisarex.protocol;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程消息处理类 Handler
 */
class MainThreadHandler extends Handler {
    final RemoteVideoProtocol protocol;

    MainThreadHandler(RemoteVideoProtocol protocol, Looper looper) {
        super(looper);
        this.protocol=protocol;
    }
}
