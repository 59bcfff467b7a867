/*
 * Lua callback registered as onGetRemoteVideo. It copies its last argument, a JSON string, off the
 * Lua stack during the call and posts it to RemoteVideoRunnable on the handler's thread. It pushes
 * no values back to Lua.
 */
package cn.prisarex.protocol;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class OnGetRemoteVideoFunction extends JavaFunction {
    final RemoteVideoProtocol protocol;
    OnGetRemoteVideoFunction(RemoteVideoProtocol protocol, LuaState L) {
        super(L);
        this.protocol=protocol;
    }

    @Override
    public int execute() throws LuaException {
        final String strVideoJSON = getParam(protocol.luaState.getTop()).getString();
        protocol.handler.post(new RemoteVideoRunnable(this,strVideoJSON));
        return 0;
    }
}
