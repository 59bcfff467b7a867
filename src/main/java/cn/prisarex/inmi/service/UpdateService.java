/*
 * Checks for a newer app build, then downloads and installs it. Started without ACTION_DOWNLOAD,
 * it reads the installed versionCode and sends an async version request; UpdateCallback may then
 * call showUpdateDialog, whose upgrade button UpdateOpenPageListener handles. Started with
 * ACTION_DOWNLOAD and a "url" extra, it runs DownloadTask, which prepares the APK file, shows a
 * progress notification and streams the file with downloadFile. The task then turns the
 * notification into an install prompt and opens the installer. The static apkFile must be set by
 * prepareApkFile before downloadFile writes to it.
 */
package cn.prisarex.inmi.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.callback.base.GsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    public static final String ACTION_DOWNLOAD = "action.download";
    public static final String ACTION_CHECK = "action.check";

    /**
     * Shared download target. It stays null when external storage is not mounted; the download
     * then fails and onPostExecute cancels the notification.
     */
    private static File apkFile;
    /**
     * 10 * 1000 = 10 000 ms. It is used for the version request and for both the connect and read
     * timeouts of the download.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Relative to the external storage root, so the APK lands in <root>/inmi/download/.
     */
    private static String DOWNLOAD_DIR = "inmi/download/";

    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;
    private RemoteViews notificationView;

    /**
     * One id for the whole download, so every progress update and the final install prompt replace
     * the same notification.
     */
    private int notificationId = 0;
    private String appName;

    boolean downloading = false;
    /**
     * Stays 1 until checkUpdate reads the installed value.
     */
    private int versionCode = 1;
    GsonParser progressListener;

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent from a sticky restart falls through to a version check.
        final String action = intent != null ? intent.getAction() : null;

        // 下载用户选择的新版本
        if (ACTION_DOWNLOAD.equals(action)) {

            String appUrl = intent.getStringExtra("url");
            appName = getResources().getString(R.string.app_name);
            DownloadTask task = new DownloadTask();
            // onPreExecute runs on the main thread before doInBackground starts, so the file and
            // the notification exist before any bytes arrive.
            task.execute(appUrl);

        } else {
            // 检查新版本信息
            checkUpdate();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 检查新版本信息
     */
    public void checkUpdate() {
        // If the package lookup fails, no version request is sent.
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            this.versionCode = info.versionCode;  // 获取当前的 versionCode
            requestVersionInfo(versionCode);

        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void setProgressListener(GsonParser listener) {
        progressListener = listener;
    }

    /**
     * UpdateCallback receives the installed version, so it can compare it with the response.
     */
    private void requestVersionInfo(final int currentVersion) {
        final com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        httpClient.setTimeout(TIMEOUT_MS);
        httpClient.get("http://fir.im/api/v2/app/version/YOUR_APP_ID?token=YOUR_API_TOKEN",
                new UpdateCallback(this, currentVersion));
    }

    /**
     * The dialog is shown from a service, so its window is typed TYPE_SYSTEM_ALERT, which needs
     * the system alert window permission. Back and outside touches cannot close it, and with
     * forceUpdate true the upgrade button is the only button.
     */
    final void showUpdateDialog(boolean forceUpdate, final AppVersion version) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                android.R.style.Theme_Holo_Light_Dialog);

        final AlertDialog alertDialog = dialog.create();
        Window alert_window = alertDialog.getWindow();
        alert_window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert_window.setBackgroundDrawableResource(R.drawable.TRANSPARENT);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setTitle("软件升级");

        alertDialog.setMessage(version.versionName + "\n" + "更新日志：\n" + version.updateLog);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即升级", new UpdateOpenPageListener(this, version));
        if (!forceUpdate) {
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    "取消",
                    new DismissDialogListener(this));
        }
        alertDialog.show();
    }

    /**
     * isNewerThan compares strictly: versionCode 5 against installed 5 is not newer, but 6 is.
     */
    class AppVersion {
        int versionCode;
        String versionName;
        String downloadUrl;
        String updateLog;

        private AppVersion() {
        }

        boolean isNewerThan(final int compareVersion) {
            return versionCode > compareVersion;
        }

    }

    /**
     * Ongoing notification with a custom layout that starts at 0 of 100. The fields set here are
     * reused by updateProgress and onPostExecute, so this must run before them.
     */
    public void showDownloadNotification() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new Notification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "开始下载";
        // 自定义 notification.
        notificationView = new RemoteViews(getPackageName(), R.layout.version_update_notification_item);
        notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
        notificationView.setTextViewText(R.id.notificationPercent, "0%");
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notification.contentView = notificationView;

        notificationManager.notify(notificationId, notification);
    }

    public long downloadFile(String downloadUrl, String savePath, ProgressListener listener)
            throws Exception {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        // Last percent reported. Each report advances it by exactly one.
        int percentPrev = 0;
        byte[] buff = new byte[1024];
        int totalBytes = 0;

        URL url = new URL(downloadUrl);
        conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int total = conn.getContentLength();

            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = conn.getInputStream();
            os = new FileOutputStream(savePath, false);
            while (true) {
                int len = is.read(buff);
                if (len == -1) {
                    break;
                }
                os.write(buff, 0, len);
                totalBytes += len;

                // Update progress after each percent change
                if (percentPrev == 0 || totalBytes * 100L / total - 1 >= percentPrev) {
                    percentPrev++;
                    listener.onProgress(percentPrev);
                }
            }

            return totalBytes;
        } finally {
            conn.disconnect();
            try {
                if (is != null) is.close();
            } finally {
                if (os != null) os.close();
            }
        }
    }

    /**
     * Creates the folder and an empty <appName>.apk if they are absent. An existing file is kept
     * and later overwritten, because downloadFile opens it without append.
     */
    public static void prepareApkFile(String appName) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File apkFolder = new File(Environment.getExternalStorageDirectory() + "/" + DOWNLOAD_DIR);

            apkFile = new File(apkFolder, appName + ".apk");
            if (!apkFolder.exists()) apkFolder.mkdirs();
            if (!apkFile.exists())
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    class DownloadTask extends AsyncTask<String, Integer, Long> {

        private DownloadTask() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            updateProgress(progress);
        }

        @Override
        protected Long doInBackground(String... urls) {
            long totalBytes = 0;
            try {
                totalBytes = downloadFile(urls[0], apkFile.toString(), new ProgressListenerAdapter(this));
            } catch (Exception e) {
                e.printStackTrace();
                // -1 tells onPostExecute the download failed; any exception, including the 404
                // one, ends here.
                totalBytes = -1;
            }
            return totalBytes;
        }

        @Override
        protected void onPreExecute() {
            prepareApkFile(appName);
            showDownloadNotification();
        }

        // Lets ProgressListenerAdapter publish from the download thread.
        void publishProgress(int progress) {
            // The int is boxed into the varargs form, which queues onProgressUpdate on the main
            // thread.
            super.publishProgress(progress);
        }

        /**
         * Runs on the main thread. It updates the loading dialog and the shared RemoteViews, then
         * posts the notification again under the same id so it redraws.
         */
        protected void updateProgress(Integer... values) {
            UiHelpers.LoadingDialogHelper.updateMessage("Download... " + values[0] + "%");

            notificationView.setTextViewText(R.id.notificationPercent, values[0] + "%");
            notificationView.setProgressBar(R.id.notificationProgress, 100, values[0], false);

            notificationManager.notify(notificationId, notification);
        }

        @Override
        protected void onPostExecute(Long result) {
            UiHelpers.LoadingDialogHelper.dismissLoading();
            // On failure or a missing file, the progress notification is removed and the service
            // stops.
            if (result == null || result < 0 || apkFile == null) {
                notificationManager.cancel(notificationId);
                stopSelf();
                return;
            }
            Uri uri = Uri.fromFile(apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(uri,
                    "application/vnd.android.package-archive");

            pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, install, 0);
            notification.setLatestEventInfo(UpdateService.this, appName, "下载完成，点击安装", pendingIntent);
            // Replacing the ongoing flag with auto-cancel lets the finished notification be swiped
            // away, and tapping it clears it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);
            // The installer opens at once, and the notification stays as a second way to reach it.
            // The service then stops because no work is left.
            startActivity(install);
            stopSelf();
        }
    }

    public class LocalBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    /**
     * Returned from onBind, so bound clients can call setProgressListener or checkUpdate directly.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * downloadFile calls it on the download thread with the next percent. DownloadTask supplies it
     * through ProgressListenerAdapter.
     */
    interface ProgressListener {
        void onProgress(int progress);
    }

}
