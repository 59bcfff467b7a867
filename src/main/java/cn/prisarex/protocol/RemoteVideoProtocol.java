/*
 * Binds one Lua state to a PlayerListener for one device ip. The constructor registers the Java
 * callbacks as Lua globals and creates a Handler on the main looper. Each callback reads its
 * argument on the calling thread and posts a runnable through that handler. Those runnables run
 * one at a time on the main thread and compare incoming values with the last-seen fields held here
 * before notifying the listener. handleRemoteVideo asks the RemoteClient for a video's real URL.
 */
package cn.prisarex.protocol;

import android.os.Handler;
import android.os.Looper;

import cn.prisarex.util.Logger;

import cn.prisarex.protocol.listener.PlayerListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.keplerproject.luajava.LuaState;

/**
 * Description:协议主类
 */
public class RemoteVideoProtocol {
    private final static String TAG = "ProtocolLuaCallBacks";

    LuaState luaState; // 脚本运行的虚拟机
    PlayerListener remoteVideoListener; // 外部接口
    int loadingStatus; //主页面获取loading状态
    /**
     * Both runnables test this with equals against "true". RealUrlRunnable writes "true" or "null"
     * and RemoteVideoRunnable writes "false", so only the exact string "true" unlocks the status
     * callbacks.
     */
    String realUrlStatus; //真实地址获取到的状态，
    String ip;
    Handler handler;
    String position, barrage, playing, definition, source, sourceName, screenType, duration, volume, fenjiId;
    private RemoteClient videoSource;

    public RemoteVideoProtocol(LuaState L, PlayerListener remoteVideoListener, String ip, RemoteClient videoSource) {
        this.luaState = L;
        this.remoteVideoListener = remoteVideoListener;
        this.ip = ip;
        this.videoSource = videoSource;
        registerFunctions();
        handler = new MainThreadHandler(this, Looper.getMainLooper());
        // -2 differs from a reported duration of -1 or any length, so the first message always
        // sends the loading flag. The space-filled strings likewise differ from reported values
        // unless the device sends exactly those strings. source "" marks that no source has been
        // stored yet.
        loadingStatus =-2;
        realUrlStatus ="false";
        position="  ";
        barrage="  ";
        playing="   ";
        definition="   ";
        source="";
        sourceName=" ";
        screenType="   ";
        duration="  ";
        volume="   ";
        fenjiId="  ";
    }


    //注册函数
    public void registerFunctions() {
        // Each register call exposes the Java function under that global name in the Lua state. An
        // exception from any one call is swallowed, and the registrations after it are skipped.
        try {
            new TestLuaFunction(this, luaState).register("test");
            new OnGetRemoteVideoFunction(this, luaState).register("onGetRemoteVideo");
            new OnGetRealUrlFunction(this, luaState).register("onGetRealUrl");
            new RemotePositionChangeFunction(this, luaState).register("onRemotePositionChange");
            new VolumeFunction(this, luaState).register("onVolume");
            new WelcomeFunction(this, luaState).register("onWelcome");

            new ChatSyncPlayUnstartFunction(this, luaState).register("onChatSync_Play_Unstart");
        } catch (Exception e) {
        }
    }

    //获取真实地址 函数需要做的事情
    final void handleRemoteVideo(JSONObject json) throws JSONException {
        // All five keys are read up front, so a message lacking html_url throws JSONException even
        // when vtype is "1". The caller's catch then drops the rest of that message.
        String vtype = json.get("vtype").toString();
        String vid = json.get("vid").toString();
        String tvid = json.get("tv_id").toString();
        String duration = json.get("duration").toString();
        String url = json.get("html_url").toString();
        // Example: vtype "1" with duration "5400" requests the store-video URL, and vtype "3" also
        // passes html_url. A duration of "-1" or any other vtype sends nothing.
        if (vtype.equals("1") && !duration.equals("-1")) {
            Logger.log(TAG, "=======onGetRemoteVideo=============vid===================" + vid);
            videoSource.sendStoreVideoRealUrl(vid, tvid, vtype);
            Logger.log(TAG, "=======\u83b7\u53d6\u7247\u5e93\u89c6\u9891\u7684\u771f\u5b9e\u5730\u5740================================" + System.currentTimeMillis());
        } else if (vtype.equals("3") && !duration.equals("-1")) {
            videoSource.sendBillVideoRealUrl(vid, tvid, vtype, url);
            Logger.log(TAG, "=======\u8bf7\u6c42\u7247\u5355\u89c6\u9891\u7684\u771f\u5b9e\u5730\u5740================================" + System.currentTimeMillis());
            Logger.log(TAG, "=======\u8bf7\u6c42\u7247\u5355\u89c6\u9891\u7684\u771f\u5b9e\u5730\u5740==========\u53c2\u6570\uff1a ==========vid= " + vid + ", tvid=" + tvid + ", vtype=" + vtype + ",url=" + url);
        }
    }
}
