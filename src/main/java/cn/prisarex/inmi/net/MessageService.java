/*
 * Reads and writes chat messages through one ChatDbManager per service instance, converting stored
 * Play rows to MessagePacket with MessageConverter. Paged reads come in two shapes: getMessagePage
 * wraps the list in a StatusBean and PageModel in the loader's order, while getMessages returns a
 * bare list in reverse. The other methods pass straight through to the manager.
 */
package cn.prisarex.inmi.net;

import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserMessage;
import cn.prisarex.inmi.db.ChatDbManager;
import cn.prisarex.inmi.db.MessageConverter;
import cn.prisarex.inmi.db.greendao.dao.Play;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageService {
    private ChatDbManager db = new ChatDbManager();

    public StatusBean<PageModel<MessagePacket>> getMessagePage(String userId, int page, int pageSize) {
        StatusBean<PageModel<MessagePacket>> bean = new StatusBean<>();
        PageModel<MessagePacket> pageModel = new PageModel<>();
        // The list is attached before it is filled, so the bean carries an empty list rather than
        // null when no packets come back; page and pageSize are returned as given.
        bean.setData(pageModel);
        List<MessagePacket> data = new ArrayList<>();
        pageModel.setList(data);
        pageModel.setPage(page);
        pageModel.setPageSize(pageSize);
        List<Play> packets = db.loadPackets(userId, page, pageSize);
        if (packets != null && packets.size() > 0) {
            for (Play packet : packets) {
                data.add(MessageConverter.toMessagePacket(packet));
            }
        }
        return bean;
    }

    public List<MessagePacket> getMessages(String userId, int page, int pageSize) {
        List<MessagePacket> packetList = new ArrayList<>();
        List<Play> packets = db.loadPackets(userId, page, pageSize);
        if (packets != null) {
            for (Play packet : packets) {
                packetList.add(MessageConverter.toMessagePacket(packet));
            }
        }
        // Reversing flips the loader's order, so rows [c, b, a] come out as [a, b, c]; a null
        // result from loadPackets gives an empty list.
        Collections.reverse(packetList);
        return packetList;
    }

    public List<UserMessage> getUserMessages() {
        return db.loadSessionMessages();
    }

    public void clearMessages(String userId) {
        db.deleteSessionPackets(userId);
    }

    public long countMessages() {
        return db.countUnread();
    }

    public void clearUserMessages(String userId) {
        // Marks the user's session read, whereas clearMessages deletes the session's packets.
        db.markSessionRead(userId);
    }

    public void saveMessage(MessagePacket packet) {
        // The concatenation calls packet.toString(); a null packet is logged as "null" and still
        // goes to savePacket.
        org.common.android.util.LogUtils.debug("保存的聊天消息：" + packet);
        db.savePacket(packet);
    }
}
