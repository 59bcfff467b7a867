/*
 * Stand-in for the chat SDK's entry point (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code, and it talks to no server.
 *
 * What works, in memory, for the life of the process:
 * - login/logout and the online state. login(user, password) succeeds when the user name is
 *   non-empty and the password is either non-empty or null (the app sends null: its chat account
 *   has no password of its own); an empty password fails. Success marks the user online and calls
 *   every registered LoginListener's onLogin with code 0 and the logged-in user (the app's User
 *   bean, with uid and loginname set to the chat user name); failure calls onLogin with
 *   CODE_FAILED and leaves the state as it was. logout calls onLogout(0) and forgets the user's
 *   sessions.
 * - sessions, messages and unread counts, kept per chat target (a user by name, a group by id).
 *   sendMessage stores the message in the receiver's session and hands it to the ChatListeners
 *   (onSendMessage); nothing goes over a network, so nobody else receives it. Incoming messages
 *   enter through the package-private receiveMessage (for tests, and for the messaging to come):
 *   they are stored, counted unread unless their session is the active one, and handed to
 *   ChatListener.onReceiveMessage(code, message, false), NotifyListener.onReceiveMessage(code,
 *   message) and NotifyListener.onNotifyStateChanged.
 * - group membership of the logged-in user (joinGroup/leaveGroup/requestGroupMemberList).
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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

	private final List<Object> listeners = new ArrayList<Object>();
	/** By session key; the most recently active session last. */
	private final LinkedHashMap<String, Session> sessions = new LinkedHashMap<String, Session>();
	private final Set<Long> joinedGroups = new LinkedHashSet<Long>();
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
				forgetUserData();
				currentName = user;
				currentUser = new User();
				currentUser.uid = user;
				currentUser.loginname = user;
				setTargetName(currentUser, user);
			}
			loggedIn = currentUser;
		}
		dispatch(LoginListener.class, l -> l.onLogin(CODE_OK, loggedIn));
	}

	public void logout() {
		synchronized (this) {
			forgetUserData();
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

	private void forgetUserData() {
		sessions.clear();
		joinedGroups.clear();
		activeKey = null;
	}

	/**
	 * The app's User is meant to be a chat target (the app calls getName()/setType() on it); while
	 * it is not, the name cannot be set on it and uid carries it alone.
	 */
	private static void setTargetName(User user, String name) {
		Object o = user;
		if (o instanceof TaldelorChatTarget) {
			((TaldelorChatTarget) o).setName(name);
		}
	}

	// ---- sessions and messages ----

	/** The session a message belongs to: the group for group chats, otherwise the other user. */
	private TaldelorChatTarget peerOf(TaldelorMessage message) {
		if (message.isGroupChat()) {
			return message.getReceiver();
		}
		TaldelorChatTarget sender = message.getSender();
		if (sender != null && currentName != null && currentName.equals(sender.getName())) {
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
	 * Stores the message in its receiver's session and hands it to the ChatListeners. Offline, or
	 * without a receiver, it fails (status 5, code CODE_FAILED).
	 */
	public void sendMessage(final TaldelorMessage message) {
		if (message == null) {
			return;
		}
		final int code;
		synchronized (this) {
			Session session = currentUser == null ? null : session(message.getReceiver(), true);
			if (session == null) {
				message.setStatus(TaldelorMessage.STATUS_FAILED);
				code = CODE_FAILED;
			} else {
				if (message.getSender() == null) {
					TaldelorChatTarget me = new TaldelorChatTarget();
					me.setName(currentName);
					message.setSender(me);
				}
				message.setStatus(TaldelorMessage.STATUS_SENT);
				session.messages.add(message);
				touch(session);
				code = CODE_OK;
			}
		}
		dispatch(ChatListener.class, l -> l.onSendMessage(code, message));
	}

	/**
	 * An incoming message: stored in its session, unread unless that session is the active one, and
	 * handed to the listeners. Ignored while offline. The entry point for received messages until
	 * the stand-in has a transport.
	 */
	void receiveMessage(final TaldelorMessage message) {
		if (message == null) {
			return;
		}
		synchronized (this) {
			if (currentUser == null) {
				return;
			}
			Session session = session(peerOf(message), true);
			if (session == null) {
				return;
			}
			session.messages.add(message);
			if (!session.target.sessionKey().equals(activeKey)) {
				session.unread.add(message);
			}
			touch(session);
		}
		dispatch(ChatListener.class, l -> l.onReceiveMessage(CODE_OK, message, false));
		dispatch(NotifyListener.class, l -> l.onReceiveMessage(CODE_OK, message));
		dispatch(NotifyListener.class, NotifyListener::onNotifyStateChanged);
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
	 * Joins the logged-in user to the group: returns 0 and calls GroupListener.onJoinGroup(0,
	 * group). Offline or without a group id it returns CODE_FAILED and calls nothing.
	 */
	public int joinGroup(final TaldelorGroup group) {
		synchronized (this) {
			if (currentUser == null || group == null || group.getGroupID() <= 0) {
				return CODE_FAILED;
			}
			joinedGroups.add(group.getGroupID());
		}
		dispatch(GroupListener.class, l -> l.onJoinGroup(CODE_OK, group));
		return CODE_OK;
	}

	/** Like joinGroup, the other way; onLeaveGroup(0, group). */
	public int leaveGroup(final TaldelorGroup group) {
		synchronized (this) {
			if (currentUser == null || group == null || group.getGroupID() <= 0) {
				return CODE_FAILED;
			}
			joinedGroups.remove(group.getGroupID());
		}
		dispatch(GroupListener.class, l -> l.onLeaveGroup(CODE_OK, group));
		return CODE_OK;
	}

	/**
	 * Calls GroupListener.onGetGroupMemberList with the members known here: the logged-in user on
	 * page 0 when it has joined the group, nobody otherwise; no owners.
	 */
	public void requestGroupMemberList(final TaldelorGroup group, final int page) {
		if (group == null) {
			return;
		}
		final List<User> members = new ArrayList<User>();
		final int code;
		synchronized (this) {
			code = currentUser == null ? CODE_FAILED : CODE_OK;
			if (currentUser != null && page == 0 && joinedGroups.contains(group.getGroupID())) {
				members.add(currentUser);
			}
		}
		final int total = members.size();
		dispatch(GroupListener.class, l -> l.onGetGroupMemberList(code, new ArrayList<User>(), members, group, total));
	}
}
