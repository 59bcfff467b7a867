/*
 * Exercises ChatDbManager on the app's DaoSession table under Robolectric. setUp empties the
 * table, and receive saves a text packet from a given sender to user 10001 with a chosen read
 * flag. Each test checks paging, per-session unread counts or deletion. Saves are spaced apart so
 * each packet gets a distinct time stamp.
 */
package cn.prisarex.inmi.db;

import static org.junit.Assert.*;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserMessage;
import cn.prisarex.inmi.db.greendao.dao.Play;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat store: packets saved, paged, counted, marked read and deleted per session. */
@RunWith(RobolectricTestRunner.class)
public class ChatDbManagerTest {

	/**
	 * A new manager each test; it works on the shared DBPacketDao emptied in setUp.
	 */
	private ChatDbManager db;

	@Before
	public void setUp() {
		// The DaoSession is static and outlives each test's Application: start from an empty table.
		InMiApplication.getDaoSession().getDBPacketDao().deleteAll();
		db = new ChatDbManager();
	}

	/** A packet that the session user (from) sent to me; isread 1 is how the store marks unread. */
	private void receive(String from, String text, int isread) throws InterruptedException {
		// Sender fields come from the uid: login l plus uid, nickname n plus uid, so 20001 has the
		// nickname n20001 the tests check.
		MessagePacket packet = MessagePacket.build(new User(from, "l" + from, "n" + from, null, "1", null),
				new User("10001", "me", "Me", null, "1", null), Message.build(1, MessageContent.build(text)));
		packet.sessionType = 1;
		packet.isread = isread;
		db.savePacket(packet);
		Thread.sleep(3); // the store stamps each packet with the current time
	}

	@Test
	public void pagesASessionNewestFirstWithItsSender() throws Exception {
		receive("20001", "a", 1);
		receive("20002", "other", 1);
		receive("20001", "b", 1);
		receive("20001", "c", 1);
		// Page 1 of size 2 for session 20001 holds c then b, newest first, without 20002's packet;
		// page 2 holds the remaining a.
		List<Play> first = db.loadPackets("20001", 1, 2);
		assertEquals(2, first.size());
		// Converting a stored row back restores the sender as well as the text.
		MessagePacket newest = MessageConverter.toMessagePacket(first.get(0));
		assertEquals("c", newest.message.content.text);
		assertEquals("20001", newest.sender.uid);
		assertEquals("n20001", newest.sender.nickname);
		assertEquals("b", first.get(1).getText());
		List<Play> second = db.loadPackets("20001", 2, 2);
		assertEquals(1, second.size());
		assertEquals("a", second.get(0).getText());
	}

	@Test
	public void unreadIsCountedPerSessionUntilTheSessionIsMarkedRead() throws Exception {
		receive("20001", "a", 0);
		receive("20001", "b", 1);
		receive("20001", "c", 1);
		receive("20002", "d", 1);
		// Counts packets with isread 1 across sessions: b and c from 20001 plus d from 20002 make
		// 3.
		assertEquals(3, db.countUnread());
		List<UserMessage> sessions = db.loadSessionMessages();
		assertEquals("one row per session: " + sessions, 2, sessions.size());
		UserMessage session = find(sessions, "20001");
		// The session row holds its newest packet, c, with isread 1, and 2 unread.
		assertEquals(2, session.unreadCount);
		assertEquals(1, session.messagePacket.isread);
		assertEquals("n20001", session.sessionUser.nickname);

		// Marking 20001 read sets its packets' isread to 0, leaving only d unread.
		db.markSessionRead("20001");
		assertEquals(1, db.countUnread());
		assertEquals(0, find(db.loadSessionMessages(), "20001").messagePacket.isread);
	}

	@Test
	public void deletingASessionLeavesTheOthers() throws Exception {
		receive("20001", "a", 1);
		receive("20002", "b", 1);
		// Removes only 20001's packets, so the session list then has just 20002.
		db.deleteSessionPackets("20001");
		assertEquals(0, db.loadPackets("20001", 1, 20).size());
		assertEquals(1, db.loadPackets("20002", 1, 20).size());
		assertEquals(1, db.loadSessionMessages().size());
	}

	private static UserMessage find(List<UserMessage> sessions, String uid) {
		// get throws when no session has that uid, which fails the test.
		return sessions.stream().filter(s -> uid.equals(s.sessionUser.uid)).findFirst().get();
	}
}
