/*
 * Mediates between the app and remote players. It creates one LuaState that every RemoteClient
 * shares, stores the device lists that discovery reports and passes them to DeviceListeners, and
 * passes video info updates to VideoInfoListeners. connect() keeps at most one RemoteClient, keyed
 * by the selected device's IP, and each control method forwards to that client or skips the call
 * when there is none. Player events arriving through the PlayerListener methods are relayed to
 * each registered PlayerCallback, some under a different callback name. setDevice must come before
 * connect() or any control method, since they read the device's IP.
 */
package cn.prisarex.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.prisarex.util.Logger;
import cn.prisarex.protocol.discovery.DeviceDiscovery;
import cn.prisarex.protocol.discovery.DeviceListProvider;
import cn.prisarex.protocol.discovery.VideoInfoReceiver;
import cn.prisarex.protocol.listener.DeviceListListener;
import cn.prisarex.protocol.listener.DeviceListener;
import cn.prisarex.protocol.listener.PlayerCallback;
import cn.prisarex.protocol.listener.PlayerListener;
import cn.prisarex.protocol.listener.VideoInfoListener;
import cn.prisarex.protocol.listener.VideoListListener;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;
import cn.prisarex.protocol.model.RemoteVideoModel;
import cn.prisarex.protocol.service.ProtocolService;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prisarex.player.toast.PlayLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class RemoteProxy implements DeviceListListener,
		VideoListListener, PlayerListener {

	private final String TAG = "ProtocolProxy";
	private List<DeviceListener> commandListeners = new ArrayList<DeviceListener>();
	private List<VideoInfoListener> videoListListeners = new ArrayList<VideoInfoListener>();
	private List<PlayerCallback> eventListeners = new ArrayList<PlayerCallback>();
	private DeviceListProvider discovery;
	/**
	 * Every device is reached on this same WebSocket port.
	 */
	private static final int port = 19601;
	private Context context;
	private DeviceModel device;
	/**
	 * Replaced by each discovery update with the list it reports, not a copy.
	 */
	private ArrayList<DeviceModel> devices = new ArrayList<DeviceModel>();
	/**
	 * Holds at most one entry: connect() empties it before adding the new client and removes that
	 * client if its connect failed.
	 */
	private Map<String, RemoteClient> clients = new HashMap<String, RemoteClient>();
	/**
	 * One Lua state for all clients; each RemoteClient loads client.lua into it again.
	 */
	private LuaState luaState;
	private PlayerCallback remoteListener;

	public RemoteProxy(Context context) {
		luaState = LuaStateFactory.newLuaState();
		this.context = context;
		discovery = new DeviceDiscovery(context);
		// Discovery reports through onDeviceListChanged.
		discovery.setListener(this);
		VideoInfoReceiver.getInstance(context, 43708);
		VideoInfoReceiver.getInstance(context, 43708).setListener(this);
	}

	public void setDevice(DeviceModel device) {
		this.device = device;
	}

	public void addCommandListener(DeviceListener listener) {
		commandListeners.add(listener);
	}

	public void removeCommandListener(DeviceListener listener) {
		commandListeners.remove(listener);
	}

	@Override
	public void onDeviceListChanged(ArrayList<DeviceModel> devices) {
		// Keeps the reported list itself, so getDevices() returns the discovery's list.
		this.devices = devices;
		for (DeviceListener listener : commandListeners) {
			if (listener != null) {
				listener.onDevicesChanged(devices);
			}
		}

	}

	public void addVideoListListener(VideoInfoListener listener) {
		videoListListeners.add(listener);
	}

	public void removeVideoListListener(VideoInfoListener listener) {
		videoListListeners.remove(listener);
	}

	public void addRemoteEventListener(PlayerCallback listener) {
		// Null is ignored; adding the same listener twice makes it receive each event twice, and
		// one remove takes out only one occurrence.
		if (listener != null) {
			eventListeners.add(listener);
		}
	}

	public void removeRemoteEventListener(PlayerCallback listener) {
		if (eventListeners != null && listener != null) {

			eventListeners.remove(listener);
		}
	}

	@Override
	public void onVideoListUpdated(
			ArrayList<RemoteVideoBaseInfo> remoteVideoInfoList) {
		for (VideoInfoListener listener : videoListListeners) {
			if (listener != null) {
				listener.onVideoInfoUpdated(remoteVideoInfoList);
			}
		}

	}

	public RemoteClient getClientByIp(String ip) {
		RemoteClient client;
		// An empty or unknown IP gives null; ip itself must not be null, since equals is called on
		// it.
		if (!ip.equals("") && clients.containsKey(ip)) {
			client = clients.get(ip);
		} else {
			client = null;
		}

		return client;
	}

	public RemoteClient getCurrentClient() {
		// Needs setDevice first, because the device's IP selects the client.
		return getClientByIp(device.getIp());
	}

	public ArrayList<DeviceModel> getDevices() {
		return devices;
	}

	public void connect() {
		String ip = device.getIp();
		// Since clients holds at most one entry, this loop runs at most once: it disconnects the
		// old client and empties the map.
		for (String ips : clients.keySet()) {
			clients.get(ips).disconnect();
			clients.clear();
		}
		RemoteClient client = new RemoteClient(context, luaState);
		// Built with this proxy and the new client; the instance is not kept here.
		new RemoteVideoProtocol(luaState, this,
				device.getIp(), client);
		// Stored before connecting, so the box's welcome finds it; a client whose connect failed
		// is dropped and the failure reported. getCurrentClient() then returns null, and every
		// send method below does nothing.
		clients.put(ip, client);
		// Blocks on the Lua connect on the calling thread.
		client.connect(ip, port);
		if (!client.isConnected()) {
			clients.remove(ip);
			// Captured so the posted Runnable reports the device that was tried, even if setDevice
			// changes the field first.
			final DeviceModel failed = device;
			// The failure is reported on the main thread as onDeviceFlagUpdate with false, sent
			// straight to the callbacks, so it bypasses this class's onDeviceFlagUpdate and the
			// devices list.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (PlayerCallback listener : eventListeners) {
						listener.onDeviceFlagUpdate(failed, false);
					}
				}
			});
		}
	}

	/**
	 * Connects to the given device on the calling thread, as DeviceConnectTask does: setDevice,
	 * connect(), then HELLO to it. The second argument is not used.
	 */
	public void connect(DeviceModel device, String playType) {
		setDevice(device);
		connect();
		sendHello(device);
	}

	public void startService() {
		ProtocolService.start(context);
	}

	public void stopService() {
		ProtocolService.stop(context);
	}

	/**
	 * The argument is not read; HELLO goes to the client of the device last given to setDevice.
	 */
	public void sendHello(DeviceModel device) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendHello();
		} else
			PlayLog.error("================helloRemote=================== "
					+ "  null  " + " =================");
	}

	/**
	 * Queues GOODBYE and CLOSE_WSCONN through the client and stops its threads; the entry stays in
	 * clients until the next connect().
	 */
	public void disconnect() {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.disconnect();
		}
	}

	public void sendPlay() {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendPlay();
		}
	}

	public void sendPause() {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendPause();
		}
	}

	public void playStoreVideo(String tvid, String cate, String name,
			String isFinish, String updateStatus, String score,
			String playType, String pic, String resolution, String playtime,
			String vType, String vid, String sonid) {
		PlayLog.error("#------播放参数tvid：" + tvid + "\tcate:" + cate + "\tname:"
				+ name + "\tpic:" + pic + "\tresolution:" + resolution
				+ "\tvType:" + vType + "\t\tvid:" + vid);
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendPlayStoreVideo(tvid, cate, name, isFinish, updateStatus,
					score, playType, pic, resolution, playtime, vType, vid,
					sonid);
		}
	}

	public void playBillVideo(String updateStatus, String commendCount,
			String isPublic, String vType, String name, String sonid,
			String cate, String tvid, String hturl, String pic, String vid,
			String playtime, String source, String playType) {
		Logger.log(TAG, "#------播放片单视频参数updateStatus：" + updateStatus
				+ "\tcommendCount:" + commendCount + "\tisPublic:" + isPublic
				+ "\tvType:" + vType + "\tname:" + name + "\tsonid:" + sonid
				+ "\t\tcate:" + cate + "\t\ttvid:" + tvid + "\t\thturl:" + hturl
				+ "\t\tpic:" + pic + "\t\tvid:" + vid + "\t\tplaytime:"
				+ playtime + "\t\tsource:" + source + "\t\tplayType:" + playType);
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendPlayBillVideo(updateStatus, commendCount, isPublic,
					vType, name, sonid, cate, tvid, hturl, pic, vid, playtime,
					source, playType);
		}
	}

	public void playVideo(String vid, String vType, String tvid,
			String playType, String cate, String name, String pic,
			String playtime, String source, String hturl, String sonid) {
		// vType "1" plays as a store video with "0" for isFinish, updateStatus, score and
		// resolution; "3" plays as a bill video with updateStatus and commendCount "0", isPublic
		// "1" and cate "13"; any other vType sends nothing.
		if ("1".equals(vType)) {
			playStoreVideo(tvid, cate, name, "0", "0", "0", playType, pic, "0",
					playtime, vType, vid, sonid);

		} else if ("3".equals(vType)) {
			playBillVideo("0", "0", "1", vType, name, sonid, "13", tvid, hturl,
					pic, vid, playtime, source, playType);
			Logger.log(TAG, "vType" + vType + "::name" + name + "::sonid"
					+ sonid + "::num" + tvid + "::hturl" + hturl + "::pic"
					+ pic + "::vid" + vid + "::playtime" + playtime
					+ "::source" + source);
		}
	}

	public void sendGoodBye() {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			// STOP is queued ahead of GOODBYE, and the send thread delivers them in that order;
			// the connection itself is left open.
			client.sendStop();
			client.sendGoodBye();
		}
	}

	public void setSeek(int time) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			// The time is sent as decimal text, so 90 becomes "90".
			client.sendSeek(Integer.toString(time));

		}
	}

	public void setVolume(int volumePercent) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendVolume(volumePercent);
		}
	}

	public void setScaleMode(ScaleMode scaleMode) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendScale(scaleMode);
		}
	}

	public void setDefinition(Definition definition) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendDefinition(definition);
		}
	}

	public void setSource(String videoSourceName) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendSource(videoSourceName);
		}
	}

	public void setBarrageOpen(boolean on) {
		RemoteClient client = getCurrentClient();
		if (client != null) {
			client.sendBarrageOpen(on);
		}
	}

	@Override
	public void onDeviceDualIntUpdate(DeviceModel device, int what, int extra) {
		// Relays the event to each non-null callback in registration order, as the other
		// PlayerListener methods below do.
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceDualIntUpdate(device, what, extra);
			}
		}
	}

	@Override
	public void onPlayerStateChanged(DeviceModel device,
			RemoteVideoModel remoteVideoModel) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onPlayerStateChanged(device, remoteVideoModel);
			}
		}

	}

	@Override
	public void onDeviceIntUpdate(DeviceModel device, int errorId) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				// Forwarded as onDeviceIntError.
				listener.onDeviceIntError(device, errorId);
			}
		}

	}

	@Override
	public void onDeviceFlagUpdate(DeviceModel device, boolean connected) {
		// contains uses equals, but only a list entry that is this same object gets
		// setConnect(true), whatever connected says; a device that is not found is appended.
		if (devices != null) {
			if (devices.contains(device)) {
				for (DeviceModel deviceModel : devices) {
					if (deviceModel == device) {
						device.setConnect(true);
					}
				}
			} else {
				devices.add(device);
			}
		}
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceFlagUpdate(device, connected);
			}
		}
	}

	@Override
	public void onDeviceFlagReset(DeviceModel device, boolean connected) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceFlagReset(device, connected);
			}
		}

	}

	@Override
	public void onDeviceIntReset(DeviceModel device, int errorId) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				// Forwarded as onDeviceIntUpdate.
				listener.onDeviceIntUpdate(device, errorId);
			}
		}

	}

	@Override
	public void onDeviceStringUpdate(DeviceModel device, String errorString) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceStringUpdate(device, errorString);
			}
		}
	}

	@Override
	public void onDefinitionChanged(DeviceModel device, Definition definition) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDefinitionChanged(device, definition);
			}
		}

	}

	@Override
	public void onScaleModeChanged(DeviceModel device, ScaleMode scaleMode) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onScaleModeChanged(device, scaleMode);
			}
		}

	}

	@Override
	public void onDevicePairReset(DeviceModel device, int current, int duration) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDevicePairReset(device, current, duration);
			}
		}

	}

	@Override
	public void onMediaInfoChanged(MediaItem mediaItem) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onMediaInfoChanged(mediaItem);
			}
		}

	}

	@Override
	public void onDeviceStringReset(DeviceModel device, String dataId) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceStringReset(device, dataId);
			}
		}

	}

	@Override
	public void onDeviceIntError(DeviceModel device, int errorId) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				// Forwarded as onDeviceIntReset.
				listener.onDeviceIntReset(device, errorId);
			}
		}

	}

	@Override
	public void onDeviceStringPairUpdate(DeviceModel device, String entryName,
			String entryValue) {
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onDeviceStringPairUpdate(device, entryName, entryValue);
			}
		}
	}

	@Override
	public void onMessageReceived(String dataId, String name, String value) {
		// Passes dataId, name and value on unchanged, with no device attached.
		for (PlayerCallback listener : eventListeners) {
			if (listener != null) {
				listener.onMessageReceived(dataId, name, value);
			}
		}
	}

}
