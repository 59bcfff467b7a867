/*
 * Helpers that assemble an invitation bean from inviter, room, receiver and video fields, and
 * render the invite's human-readable line.
 */
package cn.prisarex.inmi.message;

import cn.prisarex.inmi.bean.InviteInfoBean;

public class InviteUtils {
	public static InviteInfoBean createInviteInfo(String roomId, String roomName, String roomPassword,
			String uid, String loginName, String name, String photo,
			String receiverUid, String receiverLoginname,
			String videoName, String videoCover) {
		// Receiver avatar and nickname, video id and num are not set here and stay at the bean's
		// defaults.
		InviteInfoBean info = new InviteInfoBean();
		info.setInviterUid(uid);
		info.setInviterLoginName(loginName);
		info.setInviterName(name);
		info.setInviterPhoto(photo);

		info.setInviteVideoCover(videoCover);
		info.setInviteVideoName(videoName);

		info.setRoomName(roomName);
		info.setRoomPassword(roomPassword);
		info.setRoomId(roomId);

		info.setReceiverUid(receiverUid);
		info.setReceiverLoginname(receiverLoginname);
		return info;
	}

	public static String buildInviteText(InviteInfoBean info) {
		StringBuffer sb = new StringBuffer();
		// Example: inviter name A and video name B give A邀请你一起看《B》; StringBuffer.append writes a
		// null name as the word null.
		return sb.append(info.getInviterName()).append("邀请你一起看《").append(info.getInviteVideoName()).append("》").toString();
	}
}
