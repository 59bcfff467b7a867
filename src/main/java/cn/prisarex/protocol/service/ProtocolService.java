package cn.prisarex.protocol.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.protocol.ProtocolManager;
import cn.prisarex.protocol.RemoteProxy;
import cn.prisarex.protocol.discovery.VideoInfoReceiver;
import cn.prisarex.protocol.listener.DeviceListener;
import cn.prisarex.protocol.listener.VideoInfoListener;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;
import cn.prisarex.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs TV-box discovery while the user's DLNA setting is on (UserPlayerSettingActivity starts and
 * stops it). Boxes found by the shared RemoteProxy go to InMiApplication.remoteDevices, announced
 * by the broadcast "remoteDeviceFound" the players listen for; the videos the boxes say they play
 * (UDP beacons on port 43708) go out as "remoteVideoFound" with the list in the extra
 * "remoteVideoList" (InMiService's ACTION_REMOTE_DEVICE_FOUND, ACTION_REMOTE_VIDEO_FOUND and
 * EXTRA_REMOTE_VIDEO_LIST).
 */
public class ProtocolService extends Service implements DeviceListener, VideoInfoListener {

	private static final String TAG = "ProtocolService";
	private static final int VIDEO_INFO_PORT = 43708;
	private static final String ACTION_REMOTE_DEVICE_FOUND = "remoteDeviceFound";
	private static final String ACTION_REMOTE_VIDEO_FOUND = "remoteVideoFound";
	private static final String EXTRA_REMOTE_VIDEO_LIST = "remoteVideoList";

	private RemoteProxy proxy;
	private VideoInfoReceiver videoInfoReceiver;

	public static void start(Context context) {
		context.startService(new Intent(context, ProtocolService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, ProtocolService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(TAG, "onCreate");
		proxy = ProtocolManager.getInstance(getApplicationContext()).getConfig();
		proxy.addCommandListener(this);
		proxy.addVideoListListener(this);
		// boxes found before the service started
		onDevicesChanged(proxy.getDevices());
		videoInfoReceiver = VideoInfoReceiver.getInstance(getApplicationContext(), VIDEO_INFO_PORT);
		videoInfoReceiver.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Logger.log(TAG, "onDestroy");
		if (proxy != null) {
			proxy.removeCommandListener(this);
			proxy.removeVideoListListener(this);
		}
		if (videoInfoReceiver != null && videoInfoReceiver.isRunning()) {
			videoInfoReceiver.stop();
		}
		onDevicesChanged(null);   // DLNA off: no box to send to
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDevicesChanged(List<DeviceModel> list) {
		InMiApplication.remoteDevices = list == null ? new ArrayList<DeviceModel>()
				: new ArrayList<DeviceModel>(list);
		Logger.log(TAG, "devices: " + InMiApplication.remoteDevices);
		sendBroadcast(new Intent(ACTION_REMOTE_DEVICE_FOUND));
	}

	@Override
	public void onVideoInfoUpdated(List<RemoteVideoBaseInfo> list) {
		Intent intent = new Intent(ACTION_REMOTE_VIDEO_FOUND);
		intent.putParcelableArrayListExtra(EXTRA_REMOTE_VIDEO_LIST,
				list == null ? new ArrayList<RemoteVideoBaseInfo>() : new ArrayList<RemoteVideoBaseInfo>(list));
		sendBroadcast(intent);
	}
}
