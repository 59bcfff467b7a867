/*
 * Lua callback registered as onChatSync_Play_Unstart. It reads its last argument as a number,
 * truncates it to an int and posts it to the handler's thread. It returns 0, so it pushes no
 * results back to Lua.
 */
package cn.prisarex.protocol;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class ChatSyncPlayUnstartFunction extends JavaFunction {
    final RemoteVideoProtocol protocol;
    ChatSyncPlayUnstartFunction(RemoteVideoProtocol afunc, LuaState L) {
        super(L);
        protocol=afunc;
    }

    @Override
    public int execute() throws LuaException {
        final int value = (int) getParam(protocol.luaState.getTop()).getNumber();
        protocol.handler.post(new ChatSyncPlayUnstartRunnable(this,value));
        return 0;
    }

}
