/*
 * Lua callback registered as onWelcome. It posts onDeviceFlagUpdate(model, true) to the handler's
 * thread, using a DeviceModel built from the protocol's ip and true. It reads no arguments and
 * returns none.
 */
package cn.prisarex.protocol;

import cn.prisarex.util.Logger;
import cn.prisarex.protocol.model.DeviceModel;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class WelcomeFunction extends JavaFunction { //  欢迎
    private static final String TAG = "ProtocolLuaCallBacks";

    final RemoteVideoProtocol protocol;
    WelcomeFunction(RemoteVideoProtocol afunc, LuaState L) {
        super(L);
        protocol=afunc;
    }

    @Override
    public int execute() throws LuaException {

        // Like the other callbacks, the listener runs on the main thread.
        final DeviceModel model = new DeviceModel(protocol.ip, true);
        // This null check runs on the thread that calls into Java. The posted runnable reads
        // remoteVideoListener again when it runs, and uses whatever listener the field holds at
        // that moment.
        if (protocol.remoteVideoListener != null) {
            Logger.log(TAG, "@@@callbacks===onWelcome========");
            protocol.handler.post(new Runnable() {
                @Override
                public void run() {
                    protocol.remoteVideoListener.onDeviceFlagUpdate(model, true);
                }
            });

        }
        return 0;
    }

}
