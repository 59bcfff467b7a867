/*
 * Stores chat packets and reads them back per session through the application's shared greenDAO
 * session. savePacket hands the packet to SavePacketTask inside runInTx, so the linked video,
 * user, file and packet rows commit together. loadPackets pages one session's packets newest
 * first, and loadSessionMessages builds a per-session summary with raw SQL joined to chat_user.
 * countUnread and markSessionRead both treat ISREAD 1 as unread and 0 as read.
 */
package cn.prisarex.inmi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserMessage;
import cn.prisarex.inmi.db.greendao.dao.DBPacketDao;
import cn.prisarex.inmi.db.greendao.dao.DBUserDao;
import cn.prisarex.inmi.db.greendao.dao.DBVideoDao;
import cn.prisarex.inmi.db.greendao.dao.DaoSession;
import cn.prisarex.inmi.db.greendao.dao.Play;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class ChatDbManager {

	/**
	 * Resolved once, when the manager is built. It is package-visible because SavePacketTask
	 * writes through owner.daoSession.
	 */
	DaoSession daoSession = InMiApplication.getDaoSession();
	private DBVideoDao videoDao = daoSession.getDBVideoDao();
	private DBUserDao userDao = daoSession.getDBUserDao();
	private DBPacketDao packetDao = daoSession.getDBPacketDao();

	public void savePacket(final MessagePacket packet) {

		daoSession.runInTx(new SavePacketTask(this, packet));

	}

	public List<Play> loadPackets(final String sessionUid,
			final int currentPage, int pageSize) {

		// currentPage counts from 1, and a negative page is treated as the first. Example:
		// currentPage 3 and pageSize 20 give offset 40, so rows 41 to 60 come back.
		int page = currentPage < 0 ? 0 : currentPage - 1;

		QueryBuilder<Play> builder = packetDao.queryBuilder();
		List<Play> results = builder
				.where(DBPacketDao.Properties.SessionUid.eq(sessionUid))
				.offset(pageSize * page)
				.limit(pageSize)
				.orderDesc(DBPacketDao.Properties.Time)
				.build().list();

		return results;
	}

	public List<UserMessage> loadSessionMessages() {
		List<UserMessage> sessionUserMessages = new ArrayList<UserMessage>();
		SQLiteDatabase db = packetDao.getDatabase();

		// Grouping by sessionuid and isread yields up to two rows per chattype-0 session, one per
		// read flag, and count is the size of that group. The other columns come from a row SQLite
		// picks inside the group. Because of the left join, the user columns are null when the
		// session has no chat_user row.
		String sql = "select count(*) as count, p.chattype as chattype, p.sessiontype as sessiontype, p.msgtype as msgtype, p.issend as issend, p.isread as isread, p.text as text,  p.sessionuid as sessionuid, p.senderuid as senderuid, p.receiveruid as receiveruid, p.rid , p.fid, p.vid, p.time as time,  u.uid as uid , u.nickname as nickname, u.loginname as loginname, u.avatar as avatar, u.sex as sex  from chat_packet p left join chat_user u on  u.uid=p.sessionuid where chattype=0 group by sessionuid, isread;";
		Cursor cursor = db.rawQuery(sql, null);

		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserMessage userMessage = new UserMessage();
			// Takes the row count of the group, whichever read flag the group has.
			userMessage.unreadCount = cursor.getInt(cursor
					.getColumnIndex("count"));

			MessagePacket messagePacket = new MessagePacket();
			userMessage.messagePacket = messagePacket;
			messagePacket.chatType = cursor.getInt(cursor
					.getColumnIndex("chattype"));
			int sessionType = cursor.getInt(cursor
					.getColumnIndex("sessiontype"));
			messagePacket.sessionType = sessionType;
			messagePacket.issend = cursor.getInt(cursor
					.getColumnIndex("issend"));
			messagePacket.isread = cursor.getInt(cursor
					.getColumnIndex("isread"));

			messagePacket.time = cursor
					.getLong(cursor.getColumnIndex("time"));

			Message message = new Message();
			messagePacket.message = message;
			message.type = cursor.getInt(cursor.getColumnIndex("msgtype"));

			MessageContent messageContent = new MessageContent();
			messageContent.text = cursor
					.getString(cursor.getColumnIndex("text"));
			message.content = messageContent;

			User sessionUser = new User();
			sessionUser.uid = cursor.getString(cursor.getColumnIndex("uid"));
			sessionUser.nickname = cursor
					.getString(cursor.getColumnIndex("nickname"));
			sessionUser.loginname = cursor.getString(cursor
					.getColumnIndex("loginname"));
			sessionUser.avatar = cursor
					.getString(cursor.getColumnIndex("avatar"));
			sessionUser.sex = cursor.getString(cursor.getColumnIndex("sex"));

			userMessage.sessionUser = sessionUser;

			// The session user fills the sender slot for sessionType 1 and the receiver slot for
			// sessionType 0. Any other value leaves both slots null.
			if (sessionType == 1) {
				messagePacket.sender = sessionUser;
			} else if (sessionType == 0) {
				messagePacket.receiver = sessionUser;
			}

			// 用于去重
			if (sessionUserMessages.contains(userMessage)) {
				UserMessage lastOne = sessionUserMessages
						.get(sessionUserMessages.indexOf(userMessage));
				if (1 != lastOne.messagePacket.isread) {
					sessionUserMessages.remove(lastOne);
					sessionUserMessages.add(userMessage);
				}

			} else {
				sessionUserMessages.add(userMessage);
			}

			cursor.moveToNext();
		}
		cursor.close();

		return sessionUserMessages;
	}

	public void deleteSessionPackets(String sessionUid) {
		QueryBuilder<Play> builder = packetDao.queryBuilder();
		// Deletes in SQL alone, so Play entities already held in the session's cache are not
		// detached.
		builder.where(DBPacketDao.Properties.SessionUid.eq(sessionUid))
				.buildDelete().executeDeleteWithoutDetachingEntities();

	}

	public long countUnread() {

		QueryBuilder<Play> builder = packetDao.queryBuilder();
		// Counts only packets flagged 1, that is unread, in chatType 0.
		WhereCondition wc1 = DBPacketDao.Properties.IsRead.eq(1);
		WhereCondition wc2 = DBPacketDao.Properties.ChatType
				.eq(0);
		builder.where(wc1, wc2);

		CountQuery<Play> query = builder.buildCount();
		long count = query.count();
		
		return count;

	}
	
	public void markSessionRead(String sessionUid) {
		
		SQLiteDatabase db = packetDao.getDatabase();
		// Raw SQL goes around greenDAO, so cached Play entities keep the isRead value they had
		// when loaded.
		db.execSQL("update CHAT_PACKET set ISREAD=0 where SESSIONUID=?", new Object[] { sessionUid });
		
	}

}
