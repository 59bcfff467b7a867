/*
 * Applies one device status JSON on the handler's thread. It adds the protocol's ip, maps the JSON
 * to a RemoteVideoModel with Gson and calls handleRemoteVideo, which may request the real URL. It
 * then compares each field with the last value stored in RemoteVideoProtocol, and on a change it
 * stores the new value and calls the matching listener method. Definition, source and episode
 * changes are applied only on a message that arrives while realUrlStatus is "true"; that block
 * then sets the status back to "false". A missing key throws JSONException and ends processing of
 * that message, while fields stored earlier in it keep their new values.
 */
package cn.prisarex.protocol;

import cn.prisarex.util.ChecksumUtil;
import cn.prisarex.util.Logger;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.RemoteVideoModel;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteVideoRunnable implements Runnable{
    private static final String TAG = "ProtocolLuaCallBacks";

    final OnGetRemoteVideoFunction function;
    private final String json;

    RemoteVideoRunnable(OnGetRemoteVideoFunction function, String json) {
        this.function=function;
        this.json = json;
    }

    @Override
    public void run() {

        try {
            DeviceModel model = new DeviceModel();
            model.setIp(function.protocol.ip);
            // The local json shadows the field: this.json is the raw string, and json is the
            // parsed object that every later lookup uses.
            JSONObject json = new JSONObject(this.json);
            Logger.log(TAG, "++++++++++++++++++++++++++++++++onGetRemoteVideo=============strVideoJSON===================" + this.json);
            // The ip is added before serialising, so it is part of the string Gson maps into
            // RemoteVideoModel.
            json.put("ip", function.protocol.ip);
            String jsonStr = json.toString();
            Gson gson = new Gson();
            RemoteVideoModel remoteVideo = gson.fromJson(jsonStr, RemoteVideoModel.class);
            System.out.println(remoteVideo.toString());
            String bDuration = json.get("duration").toString();
            int mcurrentPosition, mDuration;
            Logger.log(TAG, "=======onGetRemoteVideo=============vtype===================" + json.get("vtype"));
            // This call runs on every message. With vtype "1" or "3" and a duration other than
            // "-1", a real-URL request goes out each time the device reports. A missing vtype,
            // vid, tv_id, duration or html_url key throws here and skips all updates below.
            function.protocol.handleRemoteVideo(json);
            // 已取到真实地址时回调视频信息
            if (function.protocol.remoteVideoListener != null && function.protocol.realUrlStatus.equals("true")) {
                function.protocol.remoteVideoListener.onPlayerStateChanged(model, remoteVideo);
            }

            // The shared field may be reset before the final block runs, so that block tests this
            // copy instead.
            String realUrlStatus = function.protocol.realUrlStatus;
            // 判断片源是否改变
            if (!(json.get("sourcename").toString().equals(function.protocol.sourceName)  && json.get("source").toString().equals(function.protocol.source))) {
                // source stays "" until the real-URL block first stores it, so every message
                // before that skips this branch.
                if (!function.protocol.source.equals("")) { // 第一次进入，不用发送命令去取真实地址
                    // "false" drops a status left from the old source; the real-URL block below uses
                    // the status read before this reset. The call above already ran for this message.
                    function.protocol.realUrlStatus = "false";
                    // 当源改变的时候，回调跟着走，取到真实地址
                    function.protocol.handleRemoteVideo(json);
                }
                Logger.log(TAG, "@@@callbacks===onRemoteSourcenameChanged========" + function.protocol.sourceName); // 重新获取资源切换，诱发重新获取真实地址
            }

            Logger.log(TAG, "mRemoteVideoListener==============" + function.protocol.remoteVideoListener);
            // Because loadingStatus starts at -2, the first message always sends the flag. After
            // that, each change in the converted duration sends it again; for example, going from
            // -1 to 5400 sends false, and going from 5400 to 5401 sends false again.
            if (function.protocol.remoteVideoListener != null && ChecksumUtil.toInt(remoteVideo.getDuration()) != function.protocol.loadingStatus) {
                /**
                 * duration = -1， 处于loading状态
                 * duration != -1 整个视频总时长，转入正常播放状态
                 * **/
                function.protocol.loadingStatus = ChecksumUtil.toInt(remoteVideo.getDuration());
                if (function.protocol.loadingStatus == -1) {
                    //  处于loading状态
                    function.protocol.remoteVideoListener.onDeviceFlagReset(model, true);
                    Logger.log(TAG, "@@@@@==callbacks is loding status =====isLoading====" );
                } else {
                    // 不处于loading状态
                    function.protocol.remoteVideoListener.onDeviceFlagReset(model, false);
                    Logger.log(TAG, "@@@@@==callbacks is loding status =====loading complete====");
                }
            }

            // 播放进度改变
            if(!json.get("position").toString().equals(function.protocol.position)||!json.get("duration").toString().equals(function.protocol.duration)){
                function.protocol.position = json.get("position").toString();
                function.protocol.duration = json.get("duration").toString();
                mcurrentPosition =  ChecksumUtil.toInt(function.protocol.position);
                mDuration = ChecksumUtil.toInt(function.protocol.duration);
                Logger.log(TAG, "@@@callbacks===onRemoteSeekPositionChange========"+function.protocol.position);
                function.protocol.remoteVideoListener.onDevicePairReset(model, mcurrentPosition, mDuration);
            }

            // 弹幕变化
            if (!json.get("barrage").toString().equals(function.protocol.barrage)) {
                function.protocol.barrage = json.get("barrage").toString();
                int barrage = ChecksumUtil.toInt(function.protocol.barrage);
                function.protocol.remoteVideoListener.onDeviceIntError(model,barrage);
                Logger.log(TAG, "@@@callbacks===onRemoteBarrage========"+(barrage));
            }

            // 播放或者暂停
            if (!json.get("playing").toString().equals(function.protocol.playing)) {
                function.protocol.playing = json.get("playing").toString();
                int playing = ChecksumUtil.toInt(function.protocol.playing);
                Logger.log(TAG, "@@@callbacks===onRemotePlayingChange========"+(playing));
                function.protocol.remoteVideoListener.onDeviceIntReset(model, playing);
            }

            // 屏幕模式改变
            if(!json.get("screen_type").toString().equals(function.protocol.screenType)) {
                function.protocol.screenType = json.get("screen_type").toString();
                int mScreenType = ChecksumUtil.toInt(function.protocol.screenType);
                Logger.log(TAG, "@@@callbacks===onRemoteScaleChange========"+mScreenType);
                // Codes 0 to 4 map to scale modes. Any other code is still stored in screenType
                // but sends no callback, so repeating that code stays silent.
                switch (mScreenType) {
                    case 0:
                        function.protocol.remoteVideoListener.onScaleModeChanged(model, ScaleMode.RATIO16_9);
                        break;
                    case 1: // 4:3
                        function.protocol.remoteVideoListener.onScaleModeChanged(model, ScaleMode.RATIO4_3);
                        break;
                    case 2: // 居中
                        function.protocol.remoteVideoListener.onScaleModeChanged(model, ScaleMode.NORMAL);
                        break;
                    case 3: // 拉伸
                        function.protocol.remoteVideoListener.onScaleModeChanged(model, ScaleMode.FULLSTRETCH);
                        break;
                    case 4:
                        function.protocol.remoteVideoListener.onScaleModeChanged(model, ScaleMode.NORMAL_NOSCALEUP);
                        break;
                }
            }
            // 音量变化
            if (!json.get("volume").toString().equals(function.protocol.volume)) {
                function.protocol.volume=json.get("volume").toString();
                // max_volume is read only when volume changes, and it is never stored, so a change
                // in max_volume alone sends nothing.
                String mMaxVolume = json.get("max_volume").toString();
                int volume = ChecksumUtil.toInt(function.protocol.volume);
                int mmMaxVolume = ChecksumUtil.toInt(mMaxVolume);
                Logger.log(TAG, "@@@callbacks===onRemoteVolumeChange========"+(volume));
                function.protocol.remoteVideoListener.onDeviceDualIntUpdate(model, volume,mmMaxVolume);
            }
            /**
             * 当拿到真实地址的时候，其他的也就取到了，之和起来就好。
             */
            if (function.protocol.remoteVideoListener != null && realUrlStatus.equals("true")) {
                // Resetting the status at once makes this block run once for each "true" set by
                // RealUrlRunnable. Later messages skip the block until the next real URL arrives.
                function.protocol.realUrlStatus = "false";
                // A definition string outside the five known ones is stored without a callback.
                // The listener then hears nothing until a known value arrives that differs from
                // the stored one.
                if (!(json.get("definition").toString().equals(function.protocol.definition) )) { // 切换清晰度
                    function.protocol.definition = json.get("definition").toString();
                    Logger.log(TAG, "@@@callbacks===onRemoteDefinitionChange========" + function.protocol.definition);
                    if ("Bluray".equals(function.protocol.definition) ){
                        function.protocol.remoteVideoListener.onDefinitionChanged(model, Definition.Bluray);
                    } else if ("Ultraclear".equals(function.protocol.definition)) {
                        function.protocol.remoteVideoListener.onDefinitionChanged(model, Definition.Ultraclear);

                    } else if ("HD".equals(function.protocol.definition)) {
                        function.protocol.remoteVideoListener.onDefinitionChanged(model, Definition.HD);

                    } else if ("SD".equals(function.protocol.definition)) {
                        function.protocol.remoteVideoListener.onDefinitionChanged(model, Definition.SD);

                    } else if ("Smooth".equals(function.protocol.definition)) {
                        function.protocol.remoteVideoListener.onDefinitionChanged(model, Definition.Smooth);
                    }
                }
                // Storing both values here is what stops the source-change test near the top from
                // firing on later messages.
                if (!(json.get("sourcename").toString().equals(function.protocol.sourceName)
                        && json.get("source").toString().equals(function.protocol.source))) { // 片源切换
                    function.protocol.sourceName = json.get("sourcename").toString();
                    function.protocol.source = json.get("source").toString();
                    Logger.log(TAG, "@@@callbacks===onRemoteSourcenameChanged========" + function.protocol.sourceName);
                    function.protocol.remoteVideoListener.onDeviceStringPairUpdate(model, function.protocol.source, function.protocol.sourceName);
                }
                Logger.log(TAG, "@@@callbacks===--------\u89e3\u6790\u5206\u96c6id" + json.toString());
                // An episode change reports fenji_id, tv_id and fenji_name to onMessageReceived.
                // Because fenjiId starts as two spaces, the first real-URL block always reports
                // it.
                if (!json.get("fenji_id").toString().equals(function.protocol.fenjiId)) { // 切集
                    function.protocol.fenjiId = json.get("fenji_id").toString();
                    String tvid = json.get("tv_id").toString();
                    String fenjiname = json.get("fenji_name").toString();
                    Logger.log(TAG, "@@@callbacks===onRemoteSeriesChange========" + function.protocol.fenjiId);
                    function.protocol.remoteVideoListener.onMessageReceived(function.protocol.fenjiId, tvid, fenjiname);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. A missing key stops the remaining blocks for this
            // message, and a Gson parse error, which is a runtime exception, is not caught.
            e.printStackTrace();
        }
    }

}
