/*
 * Long-running service that turns push payloads into status-bar notifications and manages the
 * remote-video control UI. Callers never hold it directly: the static send* helpers put an int
 * command into an Intent and start the service, and onStartCommand dispatches on that command. A
 * dynamically registered receiver caches the video list sent with ACTION_REMOTE_VIDEO_FOUND and
 * chooses between RemoteControlDialog and the floating RemoteControlWindow, using the visible flag
 * and InMiApplication's foreground flags. Dismissing the dialog clears visible and may raise the
 * floating window instead, and onDestroy starts the service again.
 */
package cn.prisarex.inmi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.bean.NotificationModel;
import cn.prisarex.inmi.dialog.RemoteControlDialog;
import cn.prisarex.inmi.message.NotificationHelper;
import cn.prisarex.inmi.widget.RemoteControlWindow;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisarex.player.toast.PlayLog;

import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * 程序保活服务
 */
public class InMiService extends Service implements DialogInterface.OnDismissListener {

    /**
     * Key under which the ACTION_REMOTE_VIDEO_FOUND broadcast carries a Parcelable ArrayList of
     * RemoteVideoBaseInfo; VideoBroadcastReceiver reads it.
     */
    public static final String EXTRA_REMOTE_VIDEO_LIST = "remoteVideoList";
    public static final String ACTION_REMOTE_VIDEO_FOUND = "remoteVideoFound";
    public static final String ACTION_REMOTE_DEVICE_FOUND = "remoteDeviceFound";
    /**
     * Holds one of the COMMAND_* ints. A missing extra reads as 0, which matches no case and is
     * ignored.
     */
    public static final String EXTRA_COMMAND = "_command";

    public static final int COMMAND_RESUME = 2;
    public static final int COMMAND_PAUSE = 3;
    public static final int COMMAND_RESTORE_WINDOW = 4;

    // extra_type
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_FRIEND = "1";
    public static final String TYPE_DYNAMIC = "2";

    /**
     * Private because only sendNotification builds this command, together with its
     * EXTRA_NOTIFICATION payload.
     */
    private static final int COMMAND_NOTIFY = 1;
    private static final String EXTRA_NOTIFICATION = "notification_key";

    /**
     * Created on the first non-empty video list and reused after that; this service is registered
     * as its dismiss listener.
     */
    private RemoteControlDialog remoteVideoDialog;
    /**
     * Last list received by the broadcast receiver. A null or empty list blocks every path that
     * shows the dialog or the floating window.
     */
    private List<RemoteVideoBaseInfo> remoteVideos;

    private NotificationHelper notificationHelper;

    private Gson gson;

    private VideoBroadcastReceiver videoReceiver;

    /**
     * True while the dialog counts as the active view. onDismiss clears it and resumeWindow sets
     * it again. It starts true, so the first list may open the dialog.
     */
    private boolean visible = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;// 默认不作IPC
    }

    @Override
    public void onCreate() {
        super.onCreate();

        gson = new Gson();
        notificationHelper = NotificationHelper.getInstance(this);
        videoReceiver = new VideoBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this service instance.
        registerVideoReceiver();

        try {
            // Closes any floating window left from an earlier instance. A failure is only printed,
            // so creation still completes.
            StandOutWindow.close(this, RemoteControlWindow.class, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送消息
    public static void sendNotification(Context context, String notification) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_NOTIFICATION, notification);

        sendCommand(intent, context, COMMAND_NOTIFY);
    }

    /**
     * Shared by all static helpers. It targets this service explicitly and tags the command, so
     * startService creates the service if needed and delivers the command to onStartCommand.
     */
    private static void sendCommand(Intent intent, Context context, int command) {

        intent.setClass(context, InMiService.class);
        intent.putExtra(EXTRA_COMMAND, command);

        context.startService(intent);
    }

    // 恢复窗体
    public static void sendResumeCommand(Context context) {
        sendCommand(new Intent(), context, COMMAND_RESUME);

    }

    // 暂停窗体
    public static void sendPauseCommand(Context context) {
        sendCommand(new Intent(), context, COMMAND_PAUSE);
    }

    // 恢复窗体
    public static void sendRestoreCommand(Context context) {
        sendCommand(new Intent(), context, COMMAND_RESTORE_WINDOW);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service. There is no command
        // to run, so the method only returns.
        if (intent == null)
            return super.onStartCommand(intent, START_STICKY, startId);
        switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
            case COMMAND_NOTIFY:
                handleNotification(intent);
                break;

            case COMMAND_RESUME:
                resumeWindow();
                break;

            case COMMAND_PAUSE:
                restoreWindow();
                break;

            case COMMAND_RESTORE_WINDOW:
                showWindow();
                break;
        }

        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        unregisterVideoReceiver();

        // 服务被销毁后重新启动自身
        Intent intent = new Intent();
        intent.setClass(this, InMiService.class);
        startService(intent);

        super.onDestroy();
    }

    private void handleNotification(Intent intent) {
        String notification = intent.getStringExtra(EXTRA_NOTIFICATION);
        org.common.android.util.LogUtils.d("service接收到的通知：" + notification);
        if (!TextUtils.isEmpty(notification)) {

            NotificationModel model = null;

            try {
                // Malformed JSON is printed and leaves model null, and a null model produces no
                // notification.
                model = gson.fromJson(notification, NotificationModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Payloads of TYPE_DYNAMIC ("2") produce neither a notification nor a broadcast. Every
            // other type, including an unknown one, goes on.
            if (model != null && TYPE_DYNAMIC.equals(model.getType())) {
                // 动态类型的通知在此不做处理
            } else {
                org.common.android.util.LogUtils.d("service接收到的通知，解析出来的数据：" + model);
                if (model != null) {
                    // 选择跳转页
                    Intent resultIntent = new Intent(this, MainActivity.class);
                    /**
                     * type:类型。目前1为朋友 2为动态
                     */
                    resultIntent.putExtra(EXTRA_TYPE, model.getType());
                    // The type and this action travel into MainActivity with the intent that opens
                    // when the notification is tapped.
                    resultIntent.setAction("cn.prisarex.inmi.firends");

                    // 显示在通知栏
                    notificationHelper.showModelNotification(model, resultIntent);

                    // 角标 + 发送通知
                    Intent intentSend = new Intent();
                    if (TYPE_FRIEND.equals(model.getType())) {
                        // Static counter shared with the rest of the app. Each friend-type payload
                        // adds one before the broadcast goes out, so receivers already see the new
                        // count.
                        InMiApplication.newFansCount++;
                        intentSend.setAction("cn.prisarex.inmi.firends");
                    } else if (TYPE_DYNAMIC.equals(model.getType())) {
                        intentSend.setAction("cn.prisarex.inmi.dynamic");
                    }

                    sendBroadcast(intentSend);

                }


            }
        }
    }

    private void registerVideoReceiver() {

        /*
         注册广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REMOTE_VIDEO_FOUND);
        registerReceiver(videoReceiver, filter);
    }

    private void unregisterVideoReceiver() {
        if (videoReceiver != null) {
            unregisterReceiver(videoReceiver);
        }
    }

    /**
     * Replaces the floating window with the dialog. It closes window 0, marks the dialog visible
     * again, then reshows the cached dialog if videos exist and neither chat flag is set.
     */
    private void resumeWindow() {
        try {
            StandOutWindow.close(this, RemoteControlWindow.class, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        visible = true;

        if (!(remoteVideos == null) && remoteVideos.size() > 0 && !InMiApplication.chatForeground) {
            if (!InMiApplication.newChatShowing)
                if (remoteVideoDialog != null) {
                    remoteVideoDialog.show();
                }
        }
    }

    /**
     * Shows the floating window only when the dialog was dismissed, a non-empty list is cached and
     * none of the chat, video-list or new-chat flags are set. onDismiss uses the same test.
     */
    private void restoreWindow() {
        if (!visible  // 不可见
                && !(remoteVideos == null)   // 列表有视频
                && remoteVideos.size() > 0
                && !InMiApplication.chatForeground
                && !InMiApplication.videoListShowing
                && !InMiApplication.newChatShowing)
        {
            StandOutWindow.show(this, RemoteControlWindow.class, 0);
        }
    }

    /**
     * Only closes window 0 of RemoteControlWindow; errors are printed and ignored.
     */
    private void showWindow() {
        try {
            StandOutWindow.close(this, RemoteControlWindow.class, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the returned string equals the literal package name. The receiver needs this
     * to be true before it shows the dialog.
     */
    private boolean isMainProcess() {
        String packageName = com.taldelor.a.a.a(getBaseContext());

        return packageName.equals("cn.prisarex.inmi");
    }

    /**
     * Called when RemoteControlDialog closes, because the receiver registers this service as its
     * listener. Setting visible to false sends the next list to the floating window instead of
     * reopening the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // 列表消失
        visible = false;
        if (!(remoteVideos == null) && remoteVideos.size() > 0
                && !InMiApplication.chatForeground
                && !InMiApplication.videoListShowing
                && !InMiApplication.newChatShowing
                ) {
            StandOutWindow.show(this, RemoteControlWindow.class, 0);
        }
    }

    /**
     * Inner class, so it can update the service's list and dialog directly. It is registered
     * without a handler, so it runs on the main thread like onStartCommand, and these fields are
     * used from that one thread.
     */
    private class VideoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlayLog.error("##收到广播：远程播放的影片");

            /*
            接收的广播：远程播放的影片
             */
            remoteVideos = intent.getParcelableArrayListExtra(EXTRA_REMOTE_VIDEO_LIST);

            if (!(remoteVideos == null) && remoteVideos.size() > 0) {
                if (remoteVideoDialog == null) {
                    remoteVideoDialog = new RemoteControlDialog(InMiService.this);
                    remoteVideoDialog.setOnDismissListener(InMiService.this);
                }

                // 悬浮窗的处理
                remoteVideoDialog.setVideos(remoteVideos);
                // The dialog path needs every condition to hold: not dismissed, the package check,
                // the app in the foreground and no chat screen showing. For example, with the app
                // in the background and visible still true, the list goes to the floating window
                // instead, unless a chat or list flag is set.
                if (visible && isMainProcess() && InMiApplication.appForeground && !InMiApplication.chatForeground && !InMiApplication.newChatShowing) {
                    remoteVideoDialog.show();

                    try {
                        // The dialog and the floating window replace each other, so opening the
                        // dialog closes window 0.
                        StandOutWindow.close(InMiService.this, RemoteControlWindow.class, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!InMiApplication.chatForeground && !InMiApplication.videoListShowing && !InMiApplication.newChatShowing) {
                        StandOutWindow.show(InMiService.this, RemoteControlWindow.class, 0);
                    }


                }

            } else {
                /*
                当列表为空的时候，关闭列表的显示
                 */
                if (remoteVideoDialog != null && remoteVideoDialog.isShowing()) {
                    remoteVideoDialog.dismiss();
                }

                try {
                    StandOutWindow.close(InMiService.this, RemoteControlWindow.class, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
