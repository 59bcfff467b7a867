/*
 * Drives one remote player over a WebSocket whose protocol lives in the Lua script client.lua,
 * which is loaded into a LuaState the caller supplies. connect() calls the script's connect on the
 * calling thread. Only if that succeeds does it start two threads: a listen thread that calls the
 * script's listen about once a second, and a SendThread that takes queued Commands and passes each
 * name and value to the script's send. The public send methods only build a Command, some with a
 * JSON body, and queue it. Both threads hold the LuaState's monitor for each call into the shared
 * Lua stack.
 */
package cn.prisarex.protocol;

import android.content.Context;
import android.os.SystemClock;

import cn.prisarex.util.Logger;
import cn.prisarex.protocol.listener.PlayerListener;
import cn.prisarex.protocol.model.Command;
import cn.prisarex.protocol.constant.Definition;
import cn.prisarex.protocol.constant.ScaleMode;

import com.prirofen.lib.lua.LuaAndroid;
import com.prisarex.player.toast.PlayLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public class RemoteClient implements VideoListenerCallback, Runnable {

	public static final String TAG = RemoteClient.class.getSimpleName();

	/**
	 * Command names, each passed as the first argument of the Lua send function.
	 */
	public static String HELLO = "HELLO";
	public static String GOODBYE = "GOODBYE";
	public static String PLAY = "PLAY";
	public static String PAUSE = "PAUSE";
	public static String SEEK = "SEEK";
	public static String STOP = "STOP";
	public static String SCALE = "SCALE";
	public static String VOLUME = "VOLUME";
	public static String DEFINITION = "DEFINITION";
	public static String SOURCE = "SOURCE";
	public static String BARRAGE = "BARRAGE";
	public static String START_BILL_VIDEO = "START_BILL_VIDEO";
	public static String START_STORE_VIDEO = "START_STORE_VIDEO";
 	public static String DEF = "DEF";
 	public static String CHATSTART = "CHATSTART";
	public static String CHATSTOP = "CHATSTOP";
	public static String CLOSE_WSCONN = "CLOSE_WSCONN";
	public static String GETINFO  = "GETINFO";
	public static String GETREALURL  = "GETREALURL";
	
	private String address;
	private int port;
	private Context context;
	private LuaState luaState;
	/**
	 * Asset that the constructor reads and runs in luaState.
	 */
	private String scriptName = "client.lua";
	private List<Command> sendQueue = new ArrayList<Command>();
	private Thread listenThread;
	private SendThread sendThread;
	private boolean connected = true;
	/**
	 * Keeps SendThread's loop going; only disconnect() clears it.
	 */
	private boolean running;
	/**
	 * Set by connectWs from the Lua connect result and cleared by disconnect(); SendThread takes
	 * commands only while it is true.
	 */
	private boolean connectSuccess = false;
	/**
	 * Keeps the listen loop going; cleared by disconnect().
	 */
	private boolean listening;
	private LuaAndroid androidLua;
	private String url;
	private PlayerListener listener;

	/**
	 * Loads and runs client.lua in the given state during construction; a failure to open the
	 * asset is only printed.
	 */
	public RemoteClient(Context context, LuaState luaState) {
		this.context = context;
		this.luaState = luaState;
		initLua();
	}

	@Override
	public void onListenerReady(PlayerListener listener) {
		// the given listener is not kept
		this.listener = null;
	}

	public String getAddress() {
		return address;
	}

	public void connect(String address, int port) {
		this.address = address;
		this.port = port;
		this.url = "ws://" + this.address + ":" + this.port;
		// Both flags must be true before the threads start, or their loops would exit at once.
		this.running = true;
		this.listening = true;
		PlayLog.error("#====connect====="+url);
		// Blocks the calling thread until the Lua connect returns; on failure no thread is
		// started, so a later disconnect() finds no live listen thread and does nothing.
		connectWs(url);
		if (connectSuccess) {
			sendThread = new SendThread();
			sendThread.start();
			listenThread = new Thread(this);
			listenThread.start();
		}
	}

	public boolean isConnected() {
		return connectSuccess;
	}

	@Override
	public void run() {
		// Runs on listenThread, calling the Lua listen with no arguments and no results about once
		// a second until disconnect() clears listening.
		try {
			while (listening) {
				// Held so a send cannot push onto the shared stack while listen runs.
				synchronized (luaState) {
					luaState.getField(LuaState.LUA_GLOBALSINDEX, "listen");
					if (luaState.pcall(0, 0, 0) != 0) {
						// Removes the error message that pcall leaves on failure, so the stack
						// does not grow by one slot per failed poll.
						luaState.pop(1);
					}
				}
				// SystemClock.sleep does not end early on interrupt, so after disconnect() the
				// loop can take up to about a second to see listening false.
				SystemClock.sleep(1000);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void disconnect() {
		if (listenThread != null && listenThread.isAlive()) {

			// Queued before the flags are cleared, and FIFO order keeps GOODBYE ahead of
			// CLOSE_WSCONN.
			sendGoodBye();
			sendCloseConnection();
			listening = false;
			listenThread.interrupt();
			running = false;
			connectSuccess = false;

			// Wakes SendThread if it is blocked in queue.take(); the InterruptedException ends its
			// loop and it moves on to draining the queue.
			sendThread.interrupt();

		}
	}

	/**
	 * init() runs on the state before client.lua is loaded, so the script runs after that setup.
	 */
	private void initLua() {
		try {
			androidLua = new LuaAndroid(context, luaState);
			androidLua.init();
			loadScript();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void connectWs(String url) {
		try {
			PlayLog.error("#2====connect====="+url);
			// Pushes the global connect and the url, then calls it with one argument and one
			// expected result.
			luaState.getField(LuaState.LUA_GLOBALSINDEX, "connect");
			luaState.pushObjectValue(url);
			int ret = luaState.pcall(1, 1, 0);
			PlayLog.error("#3====connect====="+ret);
			if (ret == 0) {
				// Index 1 holds connect's result when the stack was empty before the call; any Lua
				// value other than false or nil reads as true.
				connectSuccess = luaState.toBoolean(1);
				PlayLog.error("#4========connect======="+connectSuccess);
				Logger.log(TAG, "connect success");
			} else {
				Logger.log(TAG, "connect error code:" + ret);
				Logger.log(TAG, "after call stack is " + luaState.dumpStack());
			}
			// Pops the result on success or the error message on failure, since pcall leaves one
			// slot in both cases.
			luaState.pop(1);
		} catch (LuaException e) {
			e.printStackTrace();
		}
	}

	private void loadScript() throws IOException {
		// Throws IOException if the asset is missing; initLua catches it, and the state is then
		// left without the script.
		InputStream is = context.getAssets().open(scriptName);
		try {
			String strVideo = readStream(is);
			luaState.LdoString(strVideo);
		} finally {
			// Closes the asset stream even if running the script throws.
			is.close();
		}
	}

	/**
	 * Reads one byte at a time until -1 and decodes the bytes with the platform's default charset.
	 */
	private String readStream(InputStream is) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			return bo.toString();
		} catch (IOException e) {
			return "";
		}
	}

	public boolean isHelloSent() {
		return connected;
	}

	public void sendHello() {
		Logger.log(TAG, "========sendHello=====");
		enqueue(new Command(HELLO, ""));
	}

	public void sendGoodBye() {
		Logger.log(TAG, "========sendGoodBye=====");
		enqueue(new Command(GOODBYE, ""));
	}

	public void sendPlay() {
		Logger.log(TAG, "========setRemotePlay=====");
		enqueue(new Command(PLAY, ""));
	}

	/**
	 * Builds {vid, tvid, vtype, url} and queues it as GETREALURL. A JSONException from put is
	 * swallowed, and then nothing is queued; with org.json, a null value removes its key, so a
	 * null argument leaves that key out.
	 */
	public void sendBillVideoRealUrl(String vid,String tvid,String vtype,String url) {
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("vid", vid);
			jsonObject.put("tvid", tvid);
			jsonObject.put("vtype", vtype);
			jsonObject.put("url", url);
			String jsonMsg=jsonObject.toString();
			Logger.log(TAG, "========getBillVideoRealUrl=====jsonMsg====="+jsonMsg);
			enqueue(new Command(GETREALURL, jsonMsg));
			
		} catch (Exception e) {
		}
		
		
	}
	/**
	 * Same GETREALURL command as sendBillVideoRealUrl, but without the url key.
	 */
	public void sendStoreVideoRealUrl(String vid,String tvid,String vtype) {
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("vid", vid);
			jsonObject.put("tvid", tvid);
			jsonObject.put("vtype", vtype);
			String jsonMsg=jsonObject.toString();
			Logger.log(TAG, "========getStoreVideoRealUrl=====jsonMsg====="+jsonMsg);
			enqueue(new Command(GETREALURL, jsonMsg));
			
		} catch (Exception e) {
		}
		
		
	}
	/**
	 * Queues START_STORE_VIDEO with all thirteen arguments as string fields under their parameter
	 * names; a JSON failure queues nothing.
	 */
	public void sendPlayStoreVideo(String tvid, String cate, String name,
			String isFinish, String updateStatus, String score,
			String playType, String pic, String resolution, String playtime,
			String vType, String vid, String sonid) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tvid", tvid);
			jsonObject.put("cate", cate);
			jsonObject.put("name", name);
			jsonObject.put("isFinish", isFinish);
			jsonObject.put("updateStatus", updateStatus);
			jsonObject.put("score", score);
			jsonObject.put("playType", playType);
			jsonObject.put("pic", pic);
			jsonObject.put("resolution", resolution);
			jsonObject.put("playtime", playtime);
			jsonObject.put("vType", vType);
			jsonObject.put("vid", vid);
			jsonObject.put("sonid", sonid);
			String jsonMsg = jsonObject.toString();
			Logger.log(TAG,
					"========setRemotePlayStoreVideo=====jsonMsg=====" + jsonMsg);
			enqueue(new Command(START_STORE_VIDEO, jsonMsg));

		} catch (Exception e) {
		}

	}

	public void sendPlayBillVideo(String updateStatus, String commendCount,
			String isPublic, String vType, String name, String sonid,
			String cate, String tvid, String hturl, String pic, String vid,
			String playtime, String source, String playType) {
		Logger.log(TAG, "#------播放片单视频参数updateStatus：" + updateStatus + "\tcommendCount:"
				+ commendCount + "\tisPublic:" + isPublic + "\tvType:" + vType
				+ "\tname:" + name + "\tsonid:" + sonid + "\t\tcate:" + cate
				+ "\t\ttvid:" + tvid + "\t\thturl:" + hturl + "\t\tpic:" + pic
				+ "\t\tvid:" + vid + "\t\tplaytime:" + playtime + "\t\tsource:"
				+ source + "\t\tplayType:" + playType);
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("updateStatus", updateStatus);
			jsonObject.put("commendCount", commendCount);
			jsonObject.put("isPublic", isPublic);
			jsonObject.put("vType", vType);
			jsonObject.put("name", name);
			jsonObject.put("sonid", sonid);
			jsonObject.put("cate", cate);
			jsonObject.put("tvid", tvid);
			// pic is the one argument whose null becomes "", so its key is kept, while any other
			// null argument drops its key.
			jsonObject.put("pic", pic == null ?"":pic);
			jsonObject.put("hturl", hturl);
			jsonObject.put("vid", vid);
			jsonObject.put("playtime", playtime);
			jsonObject.put("source", source);
			jsonObject.put("playType", playType);

			String jsonMsg = jsonObject.toString();
			Logger.log(TAG, "========setRemotePlayBillVideo======jsonMsg======"
					+ jsonMsg);
			enqueue(new Command(START_BILL_VIDEO, jsonMsg));

		} catch (Exception e) {
		}

	}

	public void sendPause() {
		Logger.log(TAG, "========setRemotePause==========");
		enqueue(new Command(PAUSE, ""));
	}

	public void sendSeek(String time) {
		Logger.log(TAG, "========setRemoteSeek==========");
		enqueue(new Command(SEEK, time));
	}

	public void sendStop() {
		Logger.log(TAG, "========setRemoteStop==========");
		enqueue(new Command(STOP, ""));
	}

	public void sendScale(ScaleMode scaleType) {
		Logger.log(TAG, "========setRemoteScale==========scaleType======="
				+ scaleType.toString());
		enqueue(new Command(SCALE, scaleType.toString()));
	}

	public void sendScaleReset() {
		// A reset is sent as SCALE with a null value in place of a mode name.
		enqueue(new Command(SCALE, null));
	}

	public void sendVolume(int volumePercent) {
		Logger.log(TAG,
				"========setRemoteVolume==========volume======="
						+ Integer.toString(volumePercent));
		// For example, 75 is sent as the string "75".
		enqueue(new Command(VOLUME, Integer.toString(volumePercent)));
	}

	/**
	 * Needs sendThread, which only a successful connect() creates. The queue is unbounded, so put
	 * does not wait; an interrupt is printed and the command dropped.
	 */
	public void enqueue(Command command) {
		try {
			sendThread.enqueue(command);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void sendCloseConnection() {
		Logger.log(TAG, "========closeWSConn==========");
		enqueue(new Command(CLOSE_WSCONN, null));
	}
	
	public void  getRemoteVideoInfo() {
		Logger.log(TAG, "========getRemoteVideoInfo==========");
		enqueue(new Command(GETINFO, null));
	}
	
	public void sendDefinition(Definition videoDefinition) {

		Logger.log(TAG, "========setRemoteDefinition==========videoDefinition======="
						+ videoDefinition.toString());
		enqueue(new Command(DEF, videoDefinition.toString()));
	}
	
	public void sendSource(String videoSourceName) {
		Logger.log(TAG,
				"========setRemoteSource==========videoSourceName======="
						+ videoSourceName);
		enqueue(new Command(SOURCE, videoSourceName));
	}
	
	public void sendBarrageOpen(boolean on) {
		// true becomes "1" and false "0".
		int isOpen = on?1:0;
		Logger.log(TAG,
				"========setRemoteVideoBarrageOpen==========on======="+on);
		enqueue(new Command(BARRAGE, Integer.toString(isOpen)));
	}
	
	// Takes queued commands and passes them to the Lua "send" function
	class SendThread extends Thread {

		/**
		 * Unbounded FIFO queue, so commands reach send in the order they were enqueued.
		 */
		private BlockingQueue<Command> queue = new LinkedBlockingQueue<Command>();

		public SendThread() {
			super();
			// For example, a thread with id 42 is named sendThread42.
			this.setName("sendThread" + this.getId());

		}

		public void enqueue(Command command) throws InterruptedException {
			queue.put(command);

		}

		@Override
		public void run() {
			super.run();
			Command command = null;
			try {
				// queue.take() blocks while the queue is empty, so an idle thread waits here
				// rather than looping.
				while (running) {
					Logger.log("THREAD-----------", "SendThread is running");
					// True from a successful connect() until disconnect().
					if (isConnected()) {
						command = queue.take();
						if (command != null) {
							sendCommand(command);

						}

					}
				}
			} catch (Exception e) {

			}
			// Commands still queued when the loop ends, such as GOODBYE and CLOSE_WSCONN from
			// disconnect(), are sent before the thread exits.
			while ((command = queue.poll()) != null) {
				sendCommand(command);
			}
		}

		/**
		 * Calls the Lua send(name, value) expecting no results, holding the LuaState monitor as
		 * the listen loop does.
		 */
		private void sendCommand(Command command) {
			try {
				synchronized (luaState) {
					luaState.getField(LuaState.LUA_GLOBALSINDEX,
							"send");
					luaState.pushObjectValue(command
							.getCommandName());
					luaState.pushObjectValue(command.getValue());
					int ret = luaState.pcall(2, 0, 0);
					if (ret == 0) {
						Logger.log(TAG, "send success");
					} else {
						Logger.log(TAG, "send error code: " + ret);
						Logger.log(TAG, "after call stack is "
								+ luaState.dumpStack());
						// Pops the error message so failed sends do not leave slots on the shared
						// stack.
						luaState.pop(1);
					}
				}
			} catch (LuaException e) {
				e.printStackTrace();
			}
		}

	}
}
