/*
 * Drives playback on a remote device instead of the local player: each control call becomes a
 * message on the RemoteProxy that attach takes from ProtocolManager, and that same proxy reports
 * device events back to this presenter as its listener. attach must run before any send, setDevice
 * or connectDevice, because remotePlayer stays null until then. connectDevice hands the device to
 * DeviceConnectTask on a new thread, which sets the device, connects and says hello through the
 * shared proxy. Position, duration and player-state queries go to the host's local VideoPlayer,
 * and the device event callbacks either log or do nothing.
 */
package com.prisarex.player.lua;

import android.content.Context;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.protocol.ProtocolManager;
import cn.prisarex.protocol.RemoteProxy;
import cn.prisarex.protocol.model.DeviceModel;
import cn.prisarex.protocol.model.MediaItem;
import cn.prisarex.protocol.model.RemoteVideoModel;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.presenter.DeviceCallback;
import com.prisarex.player.presenter.PlayerCallback;
import com.prisarex.player.presenter.PlayerPresenter;
import com.prisarex.player.realurl.api.RealUrlService;
import com.prisarex.player.toast.PlayLog;

/**
 * 视频播放控制器
 */
public class DevicePresenter implements cn.prisarex.protocol.listener.PlayerCallback,PlayerPresenter {

    /**
     * Kept from the first attach only; later attach calls leave it unchanged.
     */
    protected PlayerHost playerContext;
    protected DeviceCallback callback;
    private ProtocolManager remoteManager;
    /**
     * Package-private so DeviceConnectTask can reach it; null until attach, so any send made
     * before then throws NullPointerException.
     */
    RemoteProxy remotePlayer;

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void attach(PlayerHost playerContext) {
        if (playerContext == null) {
            throw new IllegalArgumentException();
        }
        if(this.playerContext==null)
        {
            this.playerContext=playerContext;
        }

        // Uses the host passed to this call, not the kept one, and runs again on every attach,
        // registering this presenter as a listener each time.
        remoteManager=ProtocolManager.getInstance(playerContext.context.getApplicationContext());

        remotePlayer=remoteManager.getConfig();
        remotePlayer.addRemoteEventListener(this);
    }

    public boolean isAttached() {
        return playerContext != null;
    }

    @Override
    public VideoPlayer getController() {
        // the host's local player (idle here): the box's own position comes through the listener
        return playerContext.controller;
    }

    @Override
    public RealUrlService getConfig() {
        // A device presenter has no URL service, so callers get null here.
        return null;
    }
    @Override
    public void play()
    {

        PlayLog.error("#########播放");
        remotePlayer.sendPlay();
    }


    @Override
    public void pause()
    {
        PlayLog.error("#########暂停");
        remotePlayer.sendPause();
    }


    @Override
    public void stop()
    {

        // Ends the session with a goodbye message; unlike disconnect, it leaves this presenter
        // registered as listener.
        remotePlayer.sendGoodBye();
    }


    @Override
    public void seekTo(int position) {

        // The position goes to the device as given; no conversion or range check is made here.
        remotePlayer.setSeek(position);
    }


    /** The remote screen's danmu switch: the box shows the barrage or not. */
    public void setBarrageOpen(boolean flag)
    {

        remotePlayer.setBarrageOpen(flag);
    }
    public void setQuality(Definition definition)
    {

        PlayLog.error("$$$切换清晰度："+definition);
        remotePlayer.setDefinition(definition);
    }
    public void setAspect(ScaleMode scaleMode)
    {

        PlayLog.error("$$$切换屏幕比例："+scaleMode);
        remotePlayer.setScaleMode(scaleMode);
    }
    public void setVolume(int volume)
    {

        // Passed to the device unchanged; no range check here.
        remotePlayer.setVolume(volume);
    }
    public void setSourceUrl(String url)
    {

        PlayLog.error("$$$切换播放源："+url);
        remotePlayer.setSource(url);
    }



    @Override
    public void setDefinition(PlayerDefinitionBean definition)
    {

    }

    @Override
    public void setSource(PlayerSourceBean source) {

    }



    @Override
    public String getCurrentUrl() {
        return null;
    }

    @Override
    public void playVideo(VideoSeriesBean bean, VideoBean videoBean) {

        PlayLog.error("#开始播放视频：videoBean："+videoBean+"\t\tVideoSeriesBean:"+bean);
        // bean supplies the episode number, source, url and id, and videoBean the id, type,
        // category, name and cover; either being null throws NullPointerException before anything
        // is sent.
        remotePlayer.playVideo(videoBean.vid, videoBean.vtype, bean.num, "0", videoBean.category, videoBean.name, videoBean.cover, "0", bean.source, bean.url, bean.id);

    }

    @Override
    public int getPlayerState() {
        // Read from the host's controller, not the device; getController has no attach check, so
        // calling these before attach throws NullPointerException.
        return getController().getPlayerState();
    }

    @Override
    public int getPosition() {
        return getController().getPosition();
    }

    @Override
    public int getCurrentPosition() {
        // Same value as getPosition: both read the controller's position.
        return getController().getPosition();
    }

    public Context getContext() {
        return playerContext.context;
    }
    @Override
    public void onVideoPrepared() {

        // A prepared event starts the remote device through play, not the local player.
        play();

    }

    @Override
    public void onVideoStarted() {

    }
    @Override
    public void onVideoPaused() {

    }
    @Override
    public void onVideoCompleted() {
        // Completion ends the remote session through stop, which sends the goodbye.
        stop();
    }
    @Override
    public void onVideoStopped() {

    }


    @Override
    public void onVideoReleased() {

    }

    /**
     * When a local video attaches, the remote player is disconnected and this presenter stops
     * receiving remote events. The null check covers a call made before attach.
     */
    @Override
    public void onVideoAttached() {

        if(remotePlayer!=null) {
            remotePlayer.disconnect();
            remotePlayer.removeRemoteEventListener(this);
        }
    }




    @Override
    public void onDeviceDualIntUpdate(DeviceModel device, int earlyStart, int earlyEnd) {
    }

    @Override
    public void onDeviceIntError(DeviceModel device, int state) {

        // The remote state is only logged; nothing is stored or forwarded.
        PlayLog.error("#########远端的播放状态:"+state);
    }

    @Override
    public void onDeviceFlagUpdate(DeviceModel device, boolean connected) {
        PlayLog.error("####设备的链接状态发生改变："+connected);
    }




    @Override
    public void onDeviceStringUpdate(DeviceModel device, String sourceList) {


        PlayLog.error("#####======接收到源信息===sourceList======="+sourceList);

    }


    @Override
    public void onDefinitionChanged(DeviceModel device, Definition definition) {

        PlayLog.error("########视频的清晰度："+definition);
    }

    @Override
    public void onScaleModeChanged(DeviceModel device, ScaleMode scaleMode) {

        PlayLog.error("########视频的尺寸："+scaleMode);
    }


    @Override
    public void onMediaInfoChanged(MediaItem mediaItem) {

    }


    @Override
    public void onDeviceIntUpdate(DeviceModel device, int value) {

    }

    @Override
    public void onMessageReceived(String token, String userId, String message) {


    }
    @Override
    public void onDeviceStringReset(DeviceModel device, String sourceList) {


    }
    @Override
    public void onDeviceStringPairUpdate(DeviceModel device, String name, String icon) {

    }

    @Override
    public void onPlayerStateChanged(DeviceModel device, RemoteVideoModel remoteVideoModel) {


    }

    @Override
    public void onDevicePairReset(DeviceModel device, int earlyStart, int earlyEnd) {

    }



    @Override
    public void onDeviceFlagReset(DeviceModel device, boolean flag) {

    }


    @Override
    public void onDeviceIntReset(DeviceModel device, int value) {

    }

    @Override
    public void setCallback(PlayerCallback callback) {

    }

    public void connectDevice(DeviceModel deviceModel)
    {


        PlayLog.error("要链接的设备："+deviceModel);
        // Each call starts its own thread, so this returns before the device is set or connected;
        // attach must have run first or the task fails on a null remotePlayer.
        new Thread(new DeviceConnectTask(this,deviceModel)).start();
    }





    /**
     * Makes the device the one the shared RemoteProxy sends to. Needs attach first.
     */
    public void setDevice(DeviceModel deviceModel) {
        remotePlayer.setDevice(deviceModel);
    }

    /**
     * Stops hearing the device's events; the box itself is left as it is. Safe before attach.
     */
    public void disconnect() {
        if (remotePlayer != null) {
            remotePlayer.removeRemoteEventListener(this);
        }
    }

    /**
     * The length of what plays; the box reports position and length through the listener
     * instead, so this asks the host's player like getCurrentPosition.
     */
    @Override
    public int getDuration() {
        return getController().getDuration();
    }

    /**
     * No local playback state is kept for a box: always 0 (idle).
     */
    @Override
    public int getPlayState() {
        return 0;
    }
}
