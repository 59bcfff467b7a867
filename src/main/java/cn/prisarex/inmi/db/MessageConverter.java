/*
 * Copies fields between the app's bean types (VideoBean, User, MessageFile, MessagePacket) and
 * greenDAO entities (Favourite, Channel, User2, Subscription, Play) in both directions. The
 * one-object converters return null for null input. toPacketEntity and the packet helpers
 * dereference the packet, and toPacketEntity also dereferences its message and content.
 * SavePacketTask calls the to-entity helpers to store a packet's pieces, and toMessagePacket
 * rebuilds a bean from a stored Play and its linked rows.
 */
package cn.prisarex.inmi.db;

import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessageFile;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.db.greendao.dao.Channel;
import cn.prisarex.inmi.db.greendao.dao.Favourite;
import cn.prisarex.inmi.db.greendao.dao.Play;
import cn.prisarex.inmi.db.greendao.dao.Subscription;
import cn.prisarex.inmi.db.greendao.dao.User2;

public class MessageConverter {

	/**
	 * Copies the eleven shared fields. The entity's id and uid stay unset, which is why
	 * SaveFavouriteListTask stamps uid and looks up an old id before writing.
	 */
	public static Favourite toVideoEntity(VideoBean VideoBean) {

		if (VideoBean == null) {
			return null;
		}

		Favourite video = new Favourite();
		video.setVid(VideoBean.vid);
		video.setVtype(VideoBean.vtype);
		video.setCover(VideoBean.cover);
		video.setName(VideoBean.name);
		video.setCategory(VideoBean.category);
		video.setDbscore(VideoBean.dbscore);
		video.setResolution(VideoBean.resolution);
		video.setIsend(VideoBean.isend);
		video.setUnum(VideoBean.unum);
		video.setException(VideoBean.exception);
		video.setCtime(VideoBean.ctime);

		return video;
	}

	public static VideoBean toVideoBean(Favourite video) {
		if (video == null) {
			return null;
		}

		VideoBean VideoBean = new VideoBean();
		VideoBean.vid = video.getVid();
		VideoBean.vtype = video.getVtype();
		VideoBean.cover = video.getCover();
		VideoBean.name = video.getName();
		VideoBean.category = video.getCategory();
		VideoBean.dbscore = video.getDbscore();
		VideoBean.resolution = video.getResolution();
		VideoBean.isend = video.getIsend();
		VideoBean.unum = video.getUnum();
		VideoBean.exception = video.getException();
		VideoBean.ctime = video.getCtime();

		return VideoBean;
	}

	public static User toUser(User2 user) {
		if (user == null) {
			return null;
		}

		User userBean = new User();
		// The numeric id becomes the string uid. Example: id 42 gives "42".
		userBean.setUid(user.getId() + "");
		userBean.setLoginname(user.getLoginname());
		userBean.setNickname(user.getNickname());
		userBean.setAvatar(user.getAvatar());
		userBean.setSex(user.getSex());

		return userBean;
	}

	public static User2 toUserEntity(User user) {
		if (user == null) {
			return null;
		}

		User2 userEntity = new User2();
		// Long.parseLong throws NumberFormatException on a null or non-numeric uid, so only
		// numeric uids can be stored. Example: "42" gives 42.
		userEntity.setId(Long.parseLong(user.getUid()));
		userEntity.setLoginname(user.getLoginname());
		userEntity.setNickname(user.getNickname());
		userEntity.setAvatar(user.getAvatar());
		userEntity.setSex(user.getSex());

		return userEntity;
	}

	public static VideoBean toVideoBeanLite(Channel video) {
		if (video == null) {
			return null;
		}

		VideoBean VideoBean = new VideoBean();
		// Only the four fields of the lite form round-trip. The numeric Channel id becomes the vid
		// string.
		VideoBean.vid = video.getId() + "";
		VideoBean.name = video.getName();
		VideoBean.cover = video.getCover();
		VideoBean.vtype = video.getVtype();

		return VideoBean;
	}

	public static Channel toVideoEntityLite(VideoBean videoBean) {
		if (videoBean == null) {
			return null;
		}

		Channel video = new Channel();
		video.setCover(videoBean.cover);
		video.setName(videoBean.name);
		// vid must be numeric. Otherwise Long.parseLong throws and the packet save fails.
		video.setId(Long.parseLong(videoBean.vid));
		video.setVtype(videoBean.vtype);

		return video;
	}

	public static MessageFile toMessageFile(Subscription file) {
		if (file == null) {
			return null;
		}

		MessageFile messageFile = new MessageFile();
		messageFile.name = file.getName();
		messageFile.size = file.getSize();
		messageFile.type = file.getType();
		messageFile.url = file.getUrl();

		return messageFile;
	}

	public static Subscription toFileEntity(MessageFile messageFile) {
		if (messageFile == null) {
			return null;
		}

		Subscription file = new Subscription();
		file.setName(messageFile.name);
		file.setSize(messageFile.size);
		file.setType(messageFile.type);
		file.setUrl(messageFile.url);

		return file;
	}

	/**
	 * Inverse of toPacketEntity. The sender, the receiver, the file and the video come from the
	 * linked rows. Null input gives null.
	 */
	public static MessagePacket toMessagePacket(Play packetEntity) {
		if (packetEntity == null) {
			return null;
		}

		MessageContent messageContent = new MessageContent();
		messageContent.text = packetEntity.getText();
		messageContent.file = MessageConverter.toMessageFile(packetEntity
				.getFile());
		messageContent.video = MessageConverter
				.toVideoBeanLite(packetEntity.getVideo());

		Message message = new Message();
		message.type = packetEntity.getMsgType();
		message.content = messageContent;

		MessagePacket packet = new MessagePacket();
		packet.isread = packetEntity.getIsRead();
		packet.issend = packetEntity.getIsSend();
		packet.chatType = packetEntity.getChatType();
		packet.sessionType = packetEntity.getSessionType();
		packet.message = message;
		packet.sender = MessageConverter.toUser(packetEntity.getSender());
		packet.receiver = MessageConverter.toUser(packetEntity.getReceiver());

		packet.time = packetEntity.getTime();

		return packet;
	}

	/**
	 * Copies only the packet's own columns. vid, fid and the sender, receiver and session uids are
	 * left for SavePacketTask to set after the linked rows exist.
	 */
	public static Play toPacketEntity(MessagePacket packet) {

		Play chatPacketEntity = new Play();
		// A null id lets the insert take a new row id instead of replacing an existing row.
		chatPacketEntity.setId(null);
		chatPacketEntity.setIsRead(packet.isread);
		chatPacketEntity.setIsSend(packet.issend);
		chatPacketEntity.setChatType(packet.chatType);
		chatPacketEntity.setMsgType(packet.message.type);
		chatPacketEntity.setText(packet.message.content.text);
		chatPacketEntity.setSessionType(packet.sessionType);

		chatPacketEntity.setTime(packet.time);

		return chatPacketEntity;
	}

	/**
	 * Picks which user names the session. For chatType 0 it is the sender when sessionType is 1
	 * and the receiver when sessionType is 0. For chatType 1 it is always the receiver. Any other
	 * combination gives null. Example: chatType 0 and sessionType 1 return the sender converted to
	 * User2.
	 */
	public static User2 toSessionUserEntity(MessagePacket packet) {

		User2 sessionUserEntity = null;
		int sessionType = packet.sessionType;
		int chatType = packet.chatType;
		if (chatType == 0) {
			if (sessionType == 1) {
				sessionUserEntity = toUserEntity(packet.sender);
			} else if (sessionType == 0) {
				sessionUserEntity = toUserEntity(packet.receiver);
			}
		} else if (chatType == 1) {
			sessionUserEntity = toUserEntity(packet.receiver);
		}

		return sessionUserEntity;
	}

	public static User2 toSenderEntity(MessagePacket packet) {

		return toUserEntity(packet.sender);

	}

	public static User2 toReceiverEntity(MessagePacket packet) {

		return toUserEntity(packet.receiver);

	}

	public static Channel toPacketVideoEntity(MessagePacket packet) {
		Channel video = null;
		// Walks message, then content, then video, so a missing link at any level yields null
		// rather than a NullPointerException.
		if (packet.message != null && packet.message.content != null) {
			if (packet.message.content.video != null) {

				video = MessageConverter
						.toVideoEntityLite(packet.message.content.video);
			}
		}
		return video;
	}

	public static Subscription toPacketFileEntity(MessagePacket packet) {
		Subscription file = null;
		// Same null-safe walk as for the video, ending at content.file.
		if (packet.message != null && packet.message.content != null) {
			if (packet.message.content.file != null) {

				file = MessageConverter.toFileEntity(packet.message.content.file);
			}
		}
		return file;
	}

}
