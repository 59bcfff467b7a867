/*
 * Delivers a real-URL result on the handler's thread. It records the outcome in the protocol's
 * realUrlStatus and passes it to onDeviceStringReset, and does nothing when no listener is set.
 */
package cn.prisarex.protocol;

import cn.prisarex.protocol.model.DeviceModel;

class RealUrlRunnable implements Runnable  {
    final OnGetRealUrlFunction function;
    private final String json;
    RealUrlRunnable(OnGetRealUrlFunction afunc, String json) {
        function = afunc;
        this.json=json;
    }

    @Override
    public void run() {
        DeviceModel model = new DeviceModel();
        model.setIp(function.protocol.ip);
        if (function.protocol.remoteVideoListener != null) {
            /**
             * 修改的时候应该注意到 realUrlStatus 作为锁使用，
             * 当取到的状态地址返回的是null的时候，就不能再执行取地址操作了
             */
            if("".equals(json)){
                // realUrlStatus is only ever compared against "true", so after an empty result
                // RemoteVideoRunnable sends no player state or real-URL updates until a later
                // non-empty result arrives.
                function.protocol.realUrlStatus = "null";
                function.protocol.remoteVideoListener.onDeviceStringReset(model, null);
            }else {
                // "true" lets the next RemoteVideoRunnable call onPlayerStateChanged and run its
                // real-URL block once.
                function.protocol.realUrlStatus = "true";
                function.protocol.remoteVideoListener.onDeviceStringReset(model, json); // Real url obtained
            }
        }
    }

}
