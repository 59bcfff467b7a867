/*
 * Saves one chat packet inside ChatDbManager.savePacket's transaction. It writes the rows the
 * packet links to first (video, users, file) and the packet row last. Their ids are then copied
 * into the packet's vid, fid and user uid columns, and any failure rolls back every insert.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.db.greendao.dao.Channel;
import cn.prisarex.inmi.db.greendao.dao.Play;
import cn.prisarex.inmi.db.greendao.dao.Subscription;
import cn.prisarex.inmi.db.greendao.dao.User2;

class SavePacketTask implements Runnable {
	final ChatDbManager owner;
	private final MessagePacket packet;

	SavePacketTask(ChatDbManager owner, MessagePacket packet) {
		this.owner = owner;
		this.packet = packet;
	}

	public void run() {
		// Overwrites any time the caller set, on the caller's own packet object, so stored packets
		// are ordered by save time.
		packet.time = System.currentTimeMillis();

		Channel packetVideoEntity = MessageConverter.toPacketVideoEntity(packet);
		
		if (packetVideoEntity != null) {
			org.common.android.util.LogUtils.debug("插入消息的视频的信息：" + packetVideoEntity);
			// Inserted before the packet so that its id, parsed from vid, can go into the packet's
			// vid column.
			owner.daoSession.insertOrReplace(packetVideoEntity);
		}
		
		User2 senderEntity = MessageConverter.toSenderEntity(packet);
		User2 receiverEntity = MessageConverter.toReceiverEntity(packet);

		// 把此次消息相关的用户保存到数据库，权当是缓存新数据
		if (packet.sessionType == 1) {
			if (senderEntity != null) {
				owner.daoSession.insertOrReplace(senderEntity);
			}
			if (receiverEntity != null) {
				owner.daoSession.insertOrReplace(receiverEntity);
			}

		} else if (packet.sessionType == 0) {
			owner.daoSession.insertOrReplace(receiverEntity);
		}

		Subscription packetFileEntity = MessageConverter.toPacketFileEntity(packet);
		// The file entity has no id set, so greenDAO assigns a new row id on insert and writes it
		// back into the entity for the packet's fid.
		if (packetFileEntity != null) {
			owner.daoSession.insertOrReplace(packetFileEntity);
		}
		
		Play packetEntity = MessageConverter.toPacketEntity(packet);
		if (packetEntity != null) {
			if (packetVideoEntity != null) {
				packetEntity.setVid(packetVideoEntity.getId());
			}
			if (packetFileEntity != null) {
				packetEntity.setFid(packetFileEntity.getId());
			}
			
			// chatType and sessionType, each 0 or 1, decide which user id goes into sender,
			// receiver and session user. The matching sender or receiver must be present.
			if (packet.chatType == 0) {
				if (packet.sessionType == 1) {
					packetEntity.setSenderUid(senderEntity.getId());
					packetEntity.setSessionUid(senderEntity.getId());
				} else if (packet.sessionType == 0) {
					packetEntity.setReceiverUid(receiverEntity.getId());
					packetEntity.setSessionUid(receiverEntity.getId());
				}
			} else if (packet.chatType == 1) {
				// Under chatType 1 the session uid always comes from the receiver, whatever the
				// sessionType.
				packetEntity.setSessionUid(receiverEntity.getId());
				if (packet.sessionType == 1) {
					packetEntity.setSenderUid(senderEntity.getId());
				} else if (packet.sessionType == 0) {
					packetEntity.setReceiverUid(receiverEntity.getId());
				}
			}
			
			// Written last, after every linked id has been copied onto the packet row.
			owner.daoSession.insertOrReplace(packetEntity);
		}
	}
}
