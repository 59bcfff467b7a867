/*
 * Base for player screens: it holds three hook slots that subclasses fill, a series selector, a
 * series panel and a list of video-select listeners. It keeps the screen dim-lit from onResume to
 * onPause with a wake lock that is not reference counted. Each PlayerCallback method here has an
 * empty body, so a subclass overrides only the device events it needs.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import cn.prisarex.inmi.R;
import cn.prisarex.protocol.listener.PlayerCallback;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoModel;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayerActivity extends BaseFragmentActivity implements PlayerCallback {
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Null until set; BaseLocalPlayerActivity checks it for null before each use.
	 */
	protected VideoStatusListener seriesSelector;
	public void setSeriesSelector(VideoStatusListener seriesSelector) {
		this.seriesSelector = seriesSelector;
	}

	protected VideoSeriesListener seriesPanel;
	public void setSeriesPanel(VideoSeriesListener seriesPanel) {
		this.seriesPanel = seriesPanel;
	}

	/**
	 * addListener appends as given, without checking for duplicates or null.
	 */
	protected List<VideoSelectListener> listeners = new ArrayList<VideoSelectListener>();
	public void addListener(VideoSelectListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lock");
		wakeLock.setReferenceCounted(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Empty bodies: these device events are ignored unless a subclass overrides them.
	 */
	@Override
	public void onDeviceStringUpdate(DeviceModel device, String action) {

	}

	@Override
	public void onDeviceStringPairUpdate(DeviceModel device, String tag, String value) {

	}

	@Override
	public void onDeviceIntUpdate(DeviceModel device, int index) {
	}

	@Override
	public void onDevicePairReset(DeviceModel device, int index, int duration) {
	}

	@Override
	public void onDeviceStringReset(DeviceModel device, String action) {
	}

	/**
	 * BaseLocalPlayerActivity overrides this and reads the flag as connection success.
	 */
	@Override
	public void onDeviceFlagUpdate(DeviceModel device, boolean isPlaying) {
	}

	@Override
	public void onDeviceFlagReset(DeviceModel device, boolean isPlaying) {
	}

	@Override
	public void onPlayerStateChanged(DeviceModel device, RemoteVideoModel arg1) {
	}

	@Override
	public void onDefinitionChanged(DeviceModel device, Definition def) {
	}

	@Override
	public void onDeviceIntReset(DeviceModel device, int def) {

	}

	@Override
	public void onDeviceIntError(DeviceModel device, int def) {
	}

	@Override
	public void onDeviceDualIntUpdate(DeviceModel device, int index, int current) {
	}

	@Override
	public void onMessageReceived(String user, String msg, String pic) {
	}

	@Override
	public void onScaleModeChanged(DeviceModel device, ScaleMode mode) {
	}

	@Override
	public void onMediaInfoChanged(MediaItem mediaItem) {
	}
}
