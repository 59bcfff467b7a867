/*
 * Runs the top bar of a remote-control playback page: title, back, praise, share, favourite and
 * report buttons, plus a device picker. Once the bar is built, it registers itself with the
 * ProtocolManager's RemoteProxy for device events and must later be removed through
 * unregisterListener. The picker lists the remote devices with the local device first.
 * connectDevice connects on a new thread, and onDeviceFlagUpdate records the outcome in the
 * application-wide current device and posts a handler message. startPlayback disconnects and hands
 * the video to a local player activity. setActivity must run before the picker, a connection or
 * playback, since all three use the activity or its player controller.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.BaseRemoteControlActivity;
import cn.prisarex.inmi.activity.MidanPlayerActivity;
import cn.prisarex.inmi.activity.VideoPlayerActivity;
import cn.prisarex.inmi.activity.VideoSeriesListener;
import cn.prisarex.inmi.adapter.DeviceAdapter;
import cn.prisarex.inmi.bean.FavouriteBean;
import cn.prisarex.inmi.bean.Loadable.LoadCode;
import cn.prisarex.inmi.bean.Loadable.LoadDevice;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.dialog.DlnaDevicesDialog;
import cn.prisarex.inmi.dialog.ReportDialog;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import cn.prisarex.protocol.ProtocolManager;
import cn.prisarex.protocol.RemoteProxy;
import cn.prisarex.protocol.listener.PlayerCallback;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoModel;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prisarex.player.controller.impl.RemoteControlPlayManager;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;

import java.util.List;

import org.common.android.util.LogUtils;

public class RemoteControlTopBar extends FrameLayout implements VideoSeriesListener, PlayerCallback {

	private TextView videoNameView;
	private ImageView shareButton;
	private ImageView backButton;
	private ImageView favouriteButton;
	private ImageView reportButton;
	ImageView praiseButton;
	/**
	 * Set by setVideo; startPlayback and showSharePanel do nothing with a null value.
	 */
	VideoBean videoBean;
	private ReportDialog reportDialog;
	VideoSeriesBean videoSeries;
	private ApiClient connectManager;

	/**
	 * Field initializers like this one run before the constructor body calls initView, so these
	 * helper objects receive this before any child view has been found.
	 */
	private ResponseCallback<StatusBean<String>> statusCallback = new RemoteStatusCallback(
			this);

	/**
	 * A single listener instance is shared by all five buttons.
	 */
	private View.OnClickListener clickListener = new TopBarClickListener(this);

	private ProtocolManager protocolManager;
	RemoteProxy remoteControl;
	BaseRemoteControlActivity activity;
	/**
	 * Null until setActivity runs.
	 */
	private RemoteControlPlayManager playerController;
	private IMedia media;// for remote playback
								
	DlnaDevicesDialog deviceDialog;
	DeviceAdapter deviceAdapter;
	/**
	 * Set only by updateSelectedDevice. onDeviceFlagUpdate dereferences it, so the picker must
	 * have been shown before a connection result arrives.
	 */
	LoadDevice selectedDevice;

	// remote control device select
	private DlnaDevicesDialog.DeviceSelectListener deviceSelectListener = new DeviceSelectListener(this);
	/**
	 * Message codes posted to TopBarHandler; MSG_RESET is sent at the start of startPlayback.
	 */
	private final int MSG_RESET = -1;
	private final int MSG_FAILED = 0;
	private final int MSG_CONNECTED = 1;
	private Handler handler = new TopBarHandler(this);

	public RemoteControlTopBar(Context context) {
		super(context);
		initView();
	}

	public RemoteControlTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RemoteControlTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.remote_control_top_bar_layout, this, true);

		connectManager = InMiApplication.getApiClient();
		videoNameView = (TextView) findViewById(R.id.video_name);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);
		praiseButton = (ImageView) findViewById(R.id.praise_button);
		praiseButton.setOnClickListener(clickListener);
		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(clickListener);
		favouriteButton = (ImageView) findViewById(R.id.favourite_button);
		favouriteButton.setOnClickListener(clickListener);
		reportButton = (ImageView) findViewById(R.id.report_button);
		reportButton.setOnClickListener(clickListener);

		protocolManager = ProtocolManager.getInstance(getContext()
				.getApplicationContext());
		remoteControl = protocolManager.getConfig();
		// The bar stays registered for remote events until unregisterListener is called.
		remoteControl.addRemoteEventListener(this);
	}

	public void setActivity(BaseRemoteControlActivity activity) {
		this.activity = activity;
		playerController = this.activity.getPlayerController();
	}

	public void setVideo(VideoBean video) {
		videoBean = video;
		updateTitle(video);
	}

	/**
	 * A null status leaves the button unchanged. A favourite with a non-empty id shows the
	 * selected icon, and anything else shows the normal icon.
	 */
	public void updateFavourite(VideoStatusBean data) {
		if (data != null) {
			FavouriteBean fb = data.getFavorite();
			if (fb != null && !TextUtils.isEmpty(fb.getFavorite_id())) {
				setFavouriteState(true);
			} else {
				setFavouriteState(false);
			}
		}
	}

	private void updateTitle(VideoBean bean) {
		if (bean != null && !TextUtils.isEmpty(bean.name)) {
			videoNameView.setText(bean.name);
		} else {
			// Falls back to a fixed label when the bean or its name is null or empty.
			videoNameView.setText("视频");
		}
	}

	void setFavouriteState(boolean collected) {
		if (collected) {
			// The tag mirrors the drawable id so that isNotFavourite can read the state back
			// without a separate field.
			favouriteButton.setTag(R.drawable.chat_room_favourite_sel);
			favouriteButton.setImageResource(R.drawable.chat_room_favourite_sel);
		} else {
			favouriteButton.setTag(R.drawable.chat_room_favourite_nor);
			favouriteButton.setImageResource(R.drawable.chat_room_favourite_nor);
		}
	}

	void addPraise(String vid, String vtype) {
		connectManager.praiseVideo(vid, vtype, statusCallback, null);
	}

	// change device
	public void showDevicePicker() {
		List<DeviceModel> devices = remoteControl.getDevices();
		// A null or empty device list shows a toast and opens no dialog.
		if (devices != null && devices.size() > 0) {
			// The dialog is built on the first call; its device list on every call, so devices
			// found later are shown.
			if (deviceDialog == null) {
				deviceDialog = new DlnaDevicesDialog(activity);
				deviceDialog.setDeviceSelectListener(deviceSelectListener);
			}
			// The local device is inserted at index 0, so remote devices shift up by one and
			// getDevice(0) always returns the local entry.
			List<LoadDevice> vds = DeviceAdapter.wrapDevices(devices);
			vds.add(0, DeviceAdapter.localDevice(activity));
			deviceAdapter = new DeviceAdapter(activity, vds);
			deviceDialog.setAdapter(deviceAdapter);
			updateSelectedDevice(vds);
			deviceDialog.show();
		} else {
			ToastUtils.show(activity, "当前的设备列表为空");
		}
	}

	/**
	 * Chooses the list entry whose IP matches the application's current device. If nothing is
	 * connected, or that IP is no longer listed, it falls back to index 0, the local device. The
	 * chosen entry is marked loaded and highlighted in the dialog.
	 */
	private void updateSelectedDevice(List<LoadDevice> vds) {
		LoadDevice currentDevice = InMiApplication.getCurrentDevice();
		if (currentDevice == null) {
			selectedDevice = deviceAdapter.getDevice(0);
		} else {
			selectedDevice = DeviceAdapter.findByIp(currentDevice.getIp(), vds);
			if (selectedDevice == null) {
				selectedDevice = deviceAdapter.getDevice(0);
			}
		}

		selectedDevice.changeLoad(LoadCode.SUCCESS);
		deviceDialog.showDevice(selectedDevice);
	}

	void connectDevice(final DeviceModel d) {
		PlayLog.error("######要链接的设备：" + d);
		// Each call starts a new thread so the connection work stays off the UI thread.
		new Thread(new ConnectRunnable(this, d)).start();
	}

	/**
	 * Order matters: tell the page to clear its flag, forget the selected device, disconnect, then
	 * send stop and goodbye, and only then hand over to a local player.
	 */
	void startPlayback(DeviceModel d) {
		// 清理链接标志（通知视频播放page清楚播放标志）
		handler.sendEmptyMessage(MSG_RESET);
		InMiApplication.setCurrentDevice((LoadDevice) null);
		if (remoteControl != null) {
			// must disconnect the current device and then send it stop and goodbye.
			remoteControl.disconnect();
			remoteControl.sendGoodBye();
		}

		// 关闭当前的page（该page为远程控制page）
		if (videoBean != null) {
			// A vtype of "3" opens MidanPlayerActivity; any other value, including null, opens
			// VideoPlayerActivity. If videoBean is null, the device is still disconnected but this
			// page is not finished.
			if("3".equals(videoBean.vtype)){
				MidanPlayerActivity.launch(getContext(), videoBean);
			}else{
				VideoPlayerActivity.startVideoPlayer(getContext(), videoBean);
			}
			activity.finish();
		}
	}

	@Override
	public void onDeviceFlagUpdate(DeviceModel deivce, boolean flag) {
		PlayLog.error("#####。。。远端连接成功的状态：" + flag);
		if (flag) {// connected
			selectedDevice.setConnect(true);
			selectedDevice.changeLoad(LoadCode.SUCCESS);
			InMiApplication.setCurrentDevice(selectedDevice);
			handler.sendEmptyMessage(MSG_CONNECTED);
			media = playerController.getMedia();
			if(media != null){
				PlayLog.error("######要播放的视频的信息不为空");
				media.setDeviceModel(deivce);// 为了在播放时同步播放的Device
				playerController.setMedia(media);
			}else{
				PlayLog.error("######要播放的视频的信息为空");
				ToastUtils.show(getContext(), "要播放的视频信息为空！");
			}
			
		} else {
			selectedDevice.setConnect(false);
			selectedDevice.changeLoad(LoadCode.ERROR);
			handler.sendEmptyMessage(MSG_FAILED);
			ToastUtils.show(activity, "连接设备失败！");
		}
	}

	private void showSharePanel() {
		if (videoBean != null) {
			// The dialog is built once from the video current at the first call; later setVideo
			// calls do not change the ids it was given.
			if (reportDialog == null) {
				reportDialog = new ReportDialog(getContext(), videoBean.vid, videoBean.vtype);
			}
			reportDialog.show();
		}
	}

	final boolean isNotFavourite() {
		Object o = favouriteButton.getTag();
		// A missing tag counts as not favourite. Otherwise the stored drawable id is compared with
		// the normal icon, so a tag of chat_room_favourite_sel yields false.
		return o == null ? true : ((Integer) o) == R.drawable.chat_room_favourite_nor;
	}

	/**
	 * The remaining PlayerCallback methods are empty; among them, only onDeviceFlagUpdate changes
	 * any state.
	 */
	@Override
	public void onDeviceIntUpdate(DeviceModel d, int deviceFlag) {

	}

	@Override
	public void onDeviceIntError(DeviceModel d, int deviceFlag) {

	}

	@Override
	public void onDeviceStringUpdate(DeviceModel d, String deviceFlag) {

	}

	@Override
	public void onDeviceStringReset(DeviceModel d, String deviceFlag) {

	}

	@Override
	public void onDeviceDualIntUpdate(DeviceModel d, int deviceFlag, int updateFlag) {

	}

	@Override
	public void onDeviceIntReset(DeviceModel d, int deviceFlag) {

	}

	@Override
	public void onDeviceStringPairUpdate(DeviceModel d, String r, String deviceFlag) {

	}

	@Override
	public void onDeviceFlagReset(DeviceModel deivce, boolean flag) {

	}

	@Override
	public void onDefinitionChanged(DeviceModel device, Definition definition) {

	}

	@Override
	public void onScaleModeChanged(DeviceModel device, ScaleMode scaleMode) {

	}

	@Override
	public void onDevicePairReset(DeviceModel d, int pair1, int pair2) {
	}

	@Override
	public void onMediaInfoChanged(MediaItem media) {

	}
	
	@Override
	public void onMessageReceived(String msgType, String playback1,
			String playback2) {

	}

	@Override
	public void onPlayerStateChanged(DeviceModel d, RemoteVideoModel avt) {

	}

	@Override
	public void onSeriesSelected(VideoSeriesBean series) {
		// The series is stored and logged; nothing else in this class reads it.
		videoSeries = series;
		LogUtils.d("播放的视频信息改变：" + videoSeries);
	}

	public void onPause() {
	}

	public void unregisterListener() {
		// Removes the listener that initView registered; it should be called when the hosting page
		// is torn down.
		if (remoteControl != null) {
			remoteControl.removeRemoteEventListener(this);
		}
	}

	/**
	 * Created with a reference to this bar during field initialization, before initView runs.
	 */
	JsonResponseHandler favouriteHandler = new ProgressResponseHandler(this);
}
