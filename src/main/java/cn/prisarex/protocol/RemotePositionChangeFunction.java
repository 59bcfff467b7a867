/*
 * Lua callback registered as onRemotePositionChange that returns 0 without reading its arguments.
 * Position instead reaches the listener through the position and duration fields handled in
 * RemoteVideoRunnable.
 */
package cn.prisarex.protocol;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class RemotePositionChangeFunction extends JavaFunction { // 播放进度发生变化  current duration
    final RemoteVideoProtocol protocol;
    RemotePositionChangeFunction(RemoteVideoProtocol afunc, LuaState L) {
        super(L);
        protocol=afunc;
    }

    @Override
    public int execute() throws LuaException {
        return 0;
    }

}
