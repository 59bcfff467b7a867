/*
 * Listens for UDP broadcasts on one port, parses each packet's JSON into a RemoteVideoBaseInfo and
 * keeps a list holding at most one entry per sender IP. A background thread in run receives
 * packets. List edits, expiry and listener calls all run on a handler bound to the main looper.
 * Each packet schedules a delayed message keyed by video id and the last IP octet. A newer packet
 * with the same key cancels and reschedules that message, so an entry disappears about 5 seconds
 * after its sender stops. getInstance shares one instance; start launches the thread and stop ends
 * it.
 */
package cn.prisarex.protocol.discovery;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.prisarex.util.ChecksumUtil;
import cn.prisarex.util.Logger;
import cn.prisarex.protocol.listener.VideoListListener;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于接收, 视频信息
 *
 *
 */
public class VideoInfoReceiver implements Runnable {

    private final static String TAG = "BaseVideoInfoReceiver";
    private static VideoInfoReceiver instance = null;
    private DatagramPacket packet;
    private byte buffer[];

    private WifiManager wifiManager;
    private WifiManager.MulticastLock multicastLock;
    private DatagramSocket socket = null;
    /**
     * The default is replaced by the constructor's port argument.
     */
    public int port = 43708;
    private volatile boolean running = false;

    private Context context;

    private ReceiverHandler handler;

    private Thread thread;

    /**
     * Package-private so UpdateTask can read it.
     */
    ArrayList<RemoteVideoBaseInfo> videoList = new ArrayList<RemoteVideoBaseInfo>();

    VideoListListener listener;
    private VideoInfoReceiver(Context context, int port) {
        this.port = port;
        this.context = context;
        wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Acquired in run: the Wi-Fi stack delivers broadcast and multicast packets to the app
        // only while this lock is held.
        multicastLock = wifiManager.createMulticastLock("test wifi");

        // Bound to the main looper, so expiry, list edits and listener callbacks run on the main
        // thread whatever thread calls in.
        handler = new ReceiverHandler(Looper.getMainLooper());
    }

    /**
     * Context and port matter only on the first call; later calls return that first instance and
     * ignore both.
     */
    public static synchronized VideoInfoReceiver getInstance(
            Context context, int port) {
        if (instance == null) {
            instance = new VideoInfoReceiver(context, port);
        }
        return instance;
    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    /**
     * Posts rather than calls, so the listener always runs on the main thread; with no listener
     * nothing is queued.
     */
    public void refreshList() {
        Logger.log(TAG, "Udp刷新列表");
        if (listener != null) {
            handler.post(new UpdateTask(this));
        }
    }

    /**
     * 把字符串json解析成对象
     */
    public RemoteVideoBaseInfo parseVideoInfo(String str, String ip) {
        RemoteVideoBaseInfo info = null;
        try {
            JSONArray jsonArray = new JSONArray(str);
            // Expects a JSON array whose third element is an object with keys pic, vid,
            // video_name, vtype and cate; bad JSON, a short array or a missing key is caught and
            // gives null.
            JSONObject object2 = (JSONObject) jsonArray.get(2);
            String pic = object2.getString("pic");
            String video_id = object2.getString("vid");
            String name = object2.getString("video_name");
            String vtype = object2.getString("vtype");
            String cate = object2.getString("cate");
            info = new RemoteVideoBaseInfo(ip, pic, video_id, name, vtype,
                    cate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 添加视频信息对象
     */
    public void addVideoInfo(RemoteVideoBaseInfo info) {
        // 如果视频列表中，不含有视频信息，就添加视频
        if (!videoList.contains(info)) {
            Logger.log(TAG, "#2_-____-_--_-__-_-__-__-__--添加视频---" + info.getName());

            // Entries are gathered first and removed afterwards, so the index loop never sees the
            // list shrink, e.g. [A from .5, B from .7] plus C from .5 becomes [B, C].
            List<RemoteVideoBaseInfo> temp = new ArrayList<RemoteVideoBaseInfo>();
            for (int i = 0; i < videoList.size(); i++) {
                if (info.getIp().equals(videoList.get(i).getIp())) {
                    temp.add(videoList.get(i));
                }
            }
            videoList.removeAll(temp);
            Logger.log(TAG, "remove------");

            videoList.add(info);
            Logger.log(TAG, "after remove list size------" + videoList.size());
            refreshList();


        }

    }

    @Override
    public void run() {
        try {
            running = true;
            multicastLock.acquire();
            while (running) {
                try {
                    // A fresh buffer each pass; datagrams longer than 1024 bytes are cut to that
                    // size.
                    buffer = new byte[1024];
                    packet = new DatagramPacket(buffer, buffer.length);
                    if (socket == null) {
                        // Created unbound so reuse-address can be set, which must happen before
                        // bind.
                        socket = new DatagramSocket(null);
                        socket.setReuseAddress(true);
                        socket.setBroadcast(true);
                        socket.bind(new InetSocketAddress(port));
                    }
                    socket.receive(packet);
                    // Decoded with the platform default charset.
                    final String stringMessage = new String(
                            packet.getData(), 0, packet.getLength());
                    String address = packet.getAddress().toString();
                    String ip = address.substring(1, address.length());

                    String lastOctet = address.substring(address.lastIndexOf(".") + 1,
                            address.length());
                    final RemoteVideoBaseInfo videoInfo = parseVideoInfo(
                            stringMessage, ip);

                    // 用 IP 末段与视频 id 组合出消息标识，用于超时移除
                    int what = ChecksumUtil.checksum(videoInfo
                            .getVid())
                            + ChecksumUtil.checksum(lastOctet) * 23;

                    Message message = new Message();
                    message.what = what;
                    message.obj = videoInfo;
                    // Cancels the pending expiry for the same key, so a sender that keeps
                    // broadcasting stays listed.
                    handler.removeMessages(message.what);

                    Logger.log(TAG, "#2=======发送=========移除视频 what---" + message.what);

                    handler.sendMessageDelayed(message, 5000);
                    // The list is only changed on the main thread, alongside expiry and listener updates.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            addVideoInfo(videoInfo);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            running = false;

            try {
                if (socket != null) {
                    socket.close();
                }
                if (multicastLock != null) {
                    multicastLock.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRunning() {
        // True only if the flag is set and the thread exists and is still alive.
        return running && thread != null && thread.isAlive();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        // Cleared before the socket is closed, so the exception that unblocks receive ends the
        // loop instead of starting another pass.
        running = false;
        // Drops every pending expiry and queued list update.
        handler.removeCallbacksAndMessages(null);
        wifiManager = null;
        try {
            if (socket != null) {
                socket.close();
            }
            if (multicastLock != null) {
                multicastLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // Leftovers from an earlier run are closed first, so the new thread binds its own socket.
        if (!isRunning()) {
            try {
                if (socket != null) {
                    socket.close();
                    // the new thread binds a new one
                    socket = null;
                }
                if (multicastLock != null) {
                    multicastLock.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            thread = new Thread(this);
            thread.start();
        }
    }

    class ReceiverHandler extends Handler {

        public ReceiverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Every message comes through here after normal dispatch, including posted runnables
            // such as UpdateTask; their obj is null, and since null never gets into the list,
            // nothing is removed for them.
            super.dispatchMessage(msg);

            Logger.log(TAG, "#1========接收========移除视频 what---" + msg.what);

            RemoteVideoBaseInfo info = (RemoteVideoBaseInfo) msg.obj;
            if (!videoList.isEmpty()) {
                if (videoList.contains(info)) {
                    videoList.remove(info);
                    Logger.log(TAG, "#1_-____-_--_-__-_-__-__-__--_移除视频---" + info.getName());

                    refreshList();
                }
            }
        }

    }

}
