/*
 * Lua callback registered as onGetRealUrl. It copies its last argument off the Lua stack as a
 * string while the call is active, logs the arrival time and hands the string to RealUrlRunnable
 * on the handler's thread. It returns no values to Lua.
 */
package cn.prisarex.protocol;

import cn.prisarex.util.Logger;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class OnGetRealUrlFunction extends JavaFunction{ // 获取视频真实地址
    private static final String TAG = "ProtocolLuaCallBacks";

    final RemoteVideoProtocol protocol;
    OnGetRealUrlFunction(RemoteVideoProtocol afunc, LuaState L) {
        super(L);
        protocol=afunc;
    }

    @Override
    public int execute() throws LuaException {
        final String strJSONRaw = getParam(protocol.luaState.getTop()).getString();
        Logger.log(TAG, "=======onGetRealUrl=============strJSONRaw===================" + System.currentTimeMillis());
        protocol.handler.post(new RealUrlRunnable(this,strJSONRaw));
        return 0;
    }

}
