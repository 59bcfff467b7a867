/*
 * Stand-in for the chat SDK's entry point (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. Its service is the backend
 * stand-in's chat relay (stubs/server/backend/ChatRelay, reached through Relay).
 *
 * What works:
 * - login/logout and the online state. login(user, password) succeeds when the user name is
 *   non-empty and the password is either non-empty or null (the app sends null: its chat account
 *   has no password of its own); an empty password fails. Success marks the user online, calls
 *   every registered LoginListener's onLogin with code 0 and the logged-in user (the app's User
 *   bean, with uid and name set to the chat user name), and starts fetching what the service
 *   holds for that name; failure calls onLogin with CODE_FAILED and leaves the state as it was.
 *   logout calls onLogout(0) and stops the fetching.
 * - sessions, messages and unread counts, kept per chat target (a user by name, a group by id),
 *   locally per logged-in user, so logging in as another user and back loses nothing.
 *   sendMessage stores the message in the receiver's session and posts it to the service, then
 *   hands it to the ChatListeners (onSendMessage; code CODE_FAILED when the service refused it).
 *   A message fetched from the service is stored, counted unread unless its session is the active
 *   one, and handed to ChatListener.onReceiveMessage(code, message, false),
 *   NotifyListener.onReceiveMessage(code, message) and NotifyListener.onNotifyStateChanged.
 * - groups: joinGroup/leaveGroup and requestGroupMemberList go to the service; its notice that
 *   another user joined or left a group goes to GroupListener.onUserJoinGroup/onUserLeaveGroup.
 *
 * Listeners are registered as plain objects (the app's screens implement several listener
 * interfaces at once) and get the callbacks of each interface they implement. Callbacks run on
 * the main thread: at once when the call comes from the main thread, posted to it otherwise.
 */
package com.taldelor.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.listener.ChatListener;
import com.taldelor.api.listener.GroupListener;
import com.taldelor.api.listener.LoginListener;
import com.taldelor.api.listener.NotifyListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaldelorAPI {

	/**
	 * Kinds of group notification, as the app switches on them (CircleChatMemberActivity). The
	 * stand-in sends none yet.
	 */
	public static final class TaldelorNotify {
		public static final int TaldelorNotifyGroupMemberEnter = 1;
		public static final int TaldelorNotifyGroupMemberExited = 2;
		public static final int TaldelorNotifyGroupRemoveMember = 3;
		public static final int TaldelorNotifyGroupExited = 4;
		public static final int TaldelorNotifyGroupDismiss = 5;

		private TaldelorNotify() {
		}
	}

	static final int CODE_OK = 0;
	static final int CODE_FAILED = -1;

	private static final int STATE_OFFLINE = 0;
	private static final int STATE_ONLINE = 1;

	private static TaldelorAPI instance;

	/** A chat with one target: its messages (oldest first) and the ones not yet read. */
	private static final class Session {
		TaldelorChatTarget target;
		final List<TaldelorMessage> messages = new ArrayList<TaldelorMessage>();
		final Set<TaldelorMessage> unread = Collections.newSetFromMap(new IdentityHashMap<TaldelorMessage, Boolean>());
		/** False once the session was deleted while its messages were kept. */
		boolean listed = true;
	}

	/** How often a logged-in client asks the service for what waits for it. */
	private static final long POLL_MILLIS = 300;

	private final List<Object> listeners = new ArrayList<Object>();
	/** Each user's sessions, by chat name. */
	private final Map<String, LinkedHashMap<String, Session>> sessionsByUser = new HashMap<String, LinkedHashMap<String, Session>>();
	/** The logged-in user's sessions by session key; the most recently active session last. */
	private LinkedHashMap<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** Sends and group calls go to the service one after another, in the order made. */
	private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "taldelor-io");
		thread.setDaemon(true);
		return thread;
	});
	private Thread poller;
	private Handler mainHandler;
	private User currentUser;
	private String currentName;
	private String activeKey;

	private TaldelorAPI() {
	}

	public static synchronized TaldelorAPI getInstance() {
		if (instance == null) {
			instance = new TaldelorAPI();
		}
		return instance;
	}

	// ---- listeners ----

	/** Registers a listener of any of the com.taldelor.api.listener types; a second add is ignored. */
	public void addListener(Object listener) {
		if (listener == null) {
			return;
		}
		synchronized (this) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(Object listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}

	private interface Call<T> {
		void on(T listener);
	}

	/** Calls every registered listener of the given type, on the main thread. */
	private <T> void dispatch(final Class<T> type, final Call<T> call) {
		final List<Object> snapshot;
		synchronized (this) {
			snapshot = new ArrayList<Object>(listeners);
		}
		Runnable run = () -> {
			for (Object listener : snapshot) {
				if (type.isInstance(listener)) {
					call.on(type.cast(listener));
				}
			}
		};
		Looper main = Looper.getMainLooper();
		if (Looper.myLooper() == main) {
			run.run();
		} else {
			synchronized (this) {
				if (mainHandler == null) {
					mainHandler = new Handler(main);
				}
			}
			mainHandler.post(run);
		}
	}

	// ---- login ----

	public void login(String user, String password) {
		if (TextUtils.isEmpty(user) || (password != null && password.length() == 0)) {
			dispatch(LoginListener.class, l -> l.onLogin(CODE_FAILED, null));
			return;
		}
		final User loggedIn;
		synchronized (this) {
			if (!user.equals(currentName)) {
				activeKey = null;
				sessions = sessionsOf(user);
				currentName = user;
				currentUser = named(user);
				currentUser.loginname = user;
			}
			loggedIn = currentUser;
			if (poller == null) {
				poller = new Thread(this::poll, "taldelor-poll");
				poller.setDaemon(true);
				poller.start();
			}
		}
		dispatch(LoginListener.class, l -> l.onLogin(CODE_OK, loggedIn));
	}

	public void logout() {
		synchronized (this) {
			sessions = new LinkedHashMap<String, Session>();
			activeKey = null;
			currentName = null;
			currentUser = null;
		}
		dispatch(LoginListener.class, l -> l.onLogout(CODE_OK));
	}

	/** 1 when logged in, 0 otherwise. */
	public synchronized int getOnLineState() {
		return currentUser != null ? STATE_ONLINE : STATE_OFFLINE;
	}

	/** The logged-in user, or null. */
	public synchronized User getCurrentLoginUser() {
		return currentUser;
	}

	private LinkedHashMap<String, Session> sessionsOf(String user) {
		LinkedHashMap<String, Session> map = sessionsByUser.get(user);
		if (map == null) {
			map = new LinkedHashMap<String, Session>();
			sessionsByUser.put(user, map);
		}
		return map;
	}

	/**
	 * While someone is logged in: fetches what waits for them at the service and receives it,
	 * then waits a little. Ends at logout.
	 */
	private void poll() {
		while (true) {
			String name;
			synchronized (this) {
				name = currentName;
				if (name == null) {
					poller = null;
					return;
				}
			}
			try {
				for (JsonElement wire : JsonParser.parseString(Relay.call("/chat/fetch?user=" + Relay.enc(name), null)).getAsJsonArray()) {
					if (wire.getAsJsonObject().has("notice")) {
						receiveNotice(wire.getAsJsonObject());
					} else {
						receiveMessage(name, wire.getAsJsonObject());
					}
				}
			} catch (IOException | RuntimeException e) {
				// The service is away: try again on the next round.
			}
			try {
				Thread.sleep(POLL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// ---- sessions and messages ----

	/** The session a message belongs to: the group for group chats, otherwise the other user. */
	private TaldelorChatTarget peerOf(TaldelorMessage message, String me) {
		if (message.isGroupChat()) {
			return message.getReceiver();
		}
		TaldelorChatTarget sender = message.getSender();
		if (sender != null && me != null && me.equals(sender.getName())) {
			return message.getReceiver();
		}
		return sender != null ? sender : message.getReceiver();
	}

	private Session session(TaldelorChatTarget target, boolean create) {
		String key = target == null ? null : target.sessionKey();
		if (key == null) {
			return null;
		}
		Session session = sessions.get(key);
		if (session == null && create) {
			session = new Session();
			session.target = target;
			sessions.put(key, session);
		}
		return session;
	}

	/** Moves a session to the most recent end and lists it again. */
	private void touch(Session session) {
		String key = session.target.sessionKey();
		sessions.remove(key);
		sessions.put(key, session);
		session.listed = true;
	}

	/**
	 * Stores the message in its receiver's session, posts it to the service and then hands it to
	 * the ChatListeners. Offline, without a receiver, or refused by the service, it fails (status
	 * 5, code CODE_FAILED).
	 */
	public void sendMessage(final TaldelorMessage message) {
		if (message == null) {
			return;
		}
		synchronized (this) {
			Session session = currentUser == null ? null : session(message.getReceiver(), true);
			if (session == null) {
				message.setStatus(TaldelorMessage.STATUS_FAILED);
				dispatch(ChatListener.class, l -> l.onSendMessage(CODE_FAILED, message));
				return;
			}
			if (message.getSender() == null) {
				TaldelorChatTarget me = new TaldelorChatTarget();
				me.setName(currentName);
				message.setSender(me);
			}
			message.setStatus(TaldelorMessage.STATUS_SENDING);
			session.messages.add(message);
			touch(session);
		}
		final String wire = message.toWire().toString();
		io.execute(() -> {
			int code = CODE_OK;
			try {
				Relay.call("/chat/send", wire);
			} catch (IOException e) {
				code = CODE_FAILED;
			}
			message.setStatus(code == CODE_OK ? TaldelorMessage.STATUS_SENT : TaldelorMessage.STATUS_FAILED);
			final int result = code;
			dispatch(ChatListener.class, l -> l.onSendMessage(result, message));
		});
	}

	/**
	 * A message that the service delivered to the user named: stored in its session of that user,
	 * unread unless that session is the active one, and handed to the listeners while that user is
	 * still the one logged in.
	 */
	private void receiveMessage(String name, JsonObject wire) {
		final TaldelorMessage message;
		synchronized (this) {
			boolean current = name.equals(currentName);
			message = TaldelorMessage.fromWire(wire, current ? currentUser : named(name));
			LinkedHashMap<String, Session> mine = sessions;
			sessions = sessionsOf(name);
			try {
				Session session = session(peerOf(message, name), true);
				session.messages.add(message);
				if (!current || !session.target.sessionKey().equals(activeKey)) {
					session.unread.add(message);
				}
				touch(session);
			} finally {
				sessions = mine;
			}
			if (!current) {
				return;
			}
		}
		dispatch(ChatListener.class, l -> l.onReceiveMessage(CODE_OK, message, false));
		dispatch(NotifyListener.class, l -> l.onReceiveMessage(CODE_OK, message));
		dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
	}

	/** The service's notice that a user joined or left a group: GroupListener.onUserJoinGroup or onUserLeaveGroup. */
	private void receiveNotice(JsonObject wire) {
		final TaldelorGroup group = new TaldelorGroup();
		group.setGroupID(wire.get("group").getAsLong());
		final User user = named(wire.get("from").getAsString());
		if ("join".equals(wire.get("notice").getAsString())) {
			dispatch(GroupListener.class, l -> l.onUserJoinGroup(group, user));
		} else {
			dispatch(GroupListener.class, l -> l.onUserLeaveGroup(group, user));
		}
	}

	/** A user target (the app's User bean) by chat name. */
	private static User named(String name) {
		User user = new User();
		user.uid = name;
		user.setName(name);
		return user;
	}

	/** Media is never remote here, so there is nothing to fetch. */
	public void downloadMessage(TaldelorMessage message) {
	}

	/**
	 * The target's messages, oldest first (a copy; empty when there are none). The flag is the
	 * app's "from the newest" paging request; everything is local, so all messages come back.
	 */
	public synchronized List<TaldelorMessage> getLocalMessages(TaldelorChatTarget target, boolean fromNewest) {
		Session session = session(target, false);
		return session == null ? new ArrayList<TaldelorMessage>() : new ArrayList<TaldelorMessage>(session.messages);
	}

	public synchronized TaldelorMessage getLastMessage(TaldelorChatTarget target) {
		Session session = session(target, false);
		return session == null || session.messages.isEmpty() ? null : session.messages.get(session.messages.size() - 1);
	}

	/**
	 * Opens the chat with the target: it joins the session list, and messages that arrive for it
	 * are not counted unread while it stays active.
	 */
	public synchronized void activeSession(TaldelorChatTarget target) {
		Session session = session(target, true);
		if (session != null) {
			activeKey = session.target.sessionKey();
			session.listed = true;
		}
	}

	public synchronized void deactiveSession(TaldelorChatTarget target) {
		String key = target == null ? null : target.sessionKey();
		if (key != null && key.equals(activeKey)) {
			activeKey = null;
		}
	}

	/** The listed sessions' targets, the most recently active first. */
	public synchronized List<TaldelorChatTarget> getSessionList() {
		List<TaldelorChatTarget> list = new ArrayList<TaldelorChatTarget>();
		for (Session session : sessions.values()) {
			if (session.listed) {
				list.add(0, session.target);
			}
		}
		return list;
	}

	/**
	 * Takes the session off the list and clears its unread messages; with deleteMessages its
	 * messages go too.
	 */
	public void deleteSession(TaldelorChatTarget target, boolean deleteMessages) {
		boolean changed;
		synchronized (this) {
			Session session = session(target, false);
			if (session == null) {
				return;
			}
			changed = !session.unread.isEmpty();
			session.unread.clear();
			if (deleteMessages) {
				sessions.remove(session.target.sessionKey());
			} else {
				session.listed = false;
			}
		}
		if (changed) {
			dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
		}
	}

	/** Drops every stored message and session (the local message cache). */
	public void clearCache() {
		synchronized (this) {
			sessions.clear();
			activeKey = null;
		}
		dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
	}

	// ---- unread counts ----

	public synchronized int getUnreadMsgcounts(TaldelorChatTarget target) {
		Session session = session(target, false);
		return session == null ? 0 : session.unread.size();
	}

	/** The unread messages of all sessions of the given kind. */
	public synchronized int getUnreadMsgcountByType(TaldelorChatTargetType type) {
		int count = 0;
		for (Session session : sessions.values()) {
			if (session.target.getType() == type) {
				count += session.unread.size();
			}
		}
		return count;
	}

	/** Marks all of the target's messages read. */
	public void markMeeagesAsread(TaldelorChatTarget target) {
		boolean changed;
		synchronized (this) {
			Session session = session(target, false);
			changed = session != null && !session.unread.isEmpty();
			if (changed) {
				session.unread.clear();
			}
		}
		if (changed) {
			dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
		}
	}

	public void markSingleMessageAsRead(TaldelorMessage message) {
		boolean changed = false;
		synchronized (this) {
			for (Session session : sessions.values()) {
				if (session.unread.remove(message)) {
					changed = true;
				}
			}
		}
		if (changed) {
			dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
		}
	}

	// ---- users and groups ----

	/**
	 * The user known locally by that chat name (the logged-in user, or a user the app opened a
	 * chat with), or null. Nothing is fetched, whatever the refresh flag.
	 */
	public synchronized User requestUserInfo(String name, boolean refresh) {
		if (name == null) {
			return null;
		}
		if (name.equals(currentName)) {
			return currentUser;
		}
		for (Session session : sessions.values()) {
			Object target = session.target;
			if (target instanceof User && name.equals(session.target.getName())) {
				return (User) target;
			}
		}
		return null;
	}

	/**
	 * Joins the logged-in user to the group at the service: returns 0 and then calls
	 * GroupListener.onJoinGroup with 0, or CODE_FAILED when the service refused. Offline or without
	 * a group id it returns CODE_FAILED and calls nothing.
	 */
	public int joinGroup(final TaldelorGroup group) {
		return groupCall("join", group, (code, g) -> dispatch(GroupListener.class, l -> l.onJoinGroup(code, g)));
	}

	/** Like joinGroup, the other way; onLeaveGroup. */
	public int leaveGroup(final TaldelorGroup group) {
		return groupCall("leave", group, (code, g) -> dispatch(GroupListener.class, l -> l.onLeaveGroup(code, g)));
	}

	private interface GroupResult {
		void on(int code, TaldelorGroup group);
	}

	private int groupCall(String what, final TaldelorGroup group, final GroupResult result) {
		final String path;
		synchronized (this) {
			if (currentUser == null || group == null || group.getGroupID() <= 0) {
				return CODE_FAILED;
			}
			path = "/chat/" + what + "?user=" + Relay.enc(currentName) + "&group=" + group.getGroupID();
		}
		io.execute(() -> {
			int code = CODE_OK;
			try {
				Relay.call(path, "");
			} catch (IOException e) {
				code = CODE_FAILED;
			}
			result.on(code, group);
		});
		return CODE_OK;
	}

	/**
	 * Calls GroupListener.onGetGroupMemberList with the group's owners and all its members, owners
	 * first, as the service knows them (users named by chat name), all on page 0; later pages are empty.
	 */
	public void requestGroupMemberList(final TaldelorGroup group, final int page) {
		if (group == null) {
			return;
		}
		final boolean online = getOnLineState() == STATE_ONLINE;
		io.execute(() -> {
			List<User> owners = new ArrayList<User>(), members = new ArrayList<User>();
			int code = online ? CODE_OK : CODE_FAILED;
			try {
				if (online && page == 0) {
					JsonObject reply = JsonParser.parseString(Relay.call("/chat/members?group=" + group.getGroupID(), null)).getAsJsonObject();
					for (JsonElement name : reply.getAsJsonArray("owners")) {
						owners.add(named(name.getAsString()));
					}
					for (JsonElement name : reply.getAsJsonArray("members")) {
						members.add(named(name.getAsString()));
					}
				}
			} catch (IOException | RuntimeException e) {
				code = CODE_FAILED;
			}
			final int result = code, total = members.size();
			dispatch(GroupListener.class, l -> l.onGetGroupMemberList(result, owners, members, group, total));
		});
	}
}
