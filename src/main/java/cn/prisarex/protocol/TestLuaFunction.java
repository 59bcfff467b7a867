/*
 * Lua callback registered as test. It reads its last argument as a string and discards it, leaves
 * the protocol state unchanged and pushes no results back to Lua.
 */
package cn.prisarex.protocol;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

class TestLuaFunction extends JavaFunction {
    final RemoteVideoProtocol protocol;
    TestLuaFunction(RemoteVideoProtocol protocol, LuaState L) {
        super(L);
        this.protocol=protocol;
    }

    @Override
    public int execute() throws LuaException {
        LuaObject param =   getParam(protocol.luaState.getTop());
        param.getString();
        return 0;
    }

}
