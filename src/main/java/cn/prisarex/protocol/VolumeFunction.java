/*
 * Lua callback registered as onVolume that returns 0 without reading arguments. Volume changes
 * reach the listener through the volume field handled in RemoteVideoRunnable.
 */
package cn.prisarex.protocol;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class VolumeFunction extends JavaFunction { // 声音控制  current volume
    final RemoteVideoProtocol protocol;
    VolumeFunction(RemoteVideoProtocol afunc, LuaState L) {
        super(L);
        protocol=afunc;
    }

    @Override
    public int execute() throws LuaException {
        return 0;
    }

}
