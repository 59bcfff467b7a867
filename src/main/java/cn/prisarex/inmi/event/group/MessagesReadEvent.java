package cn.prisarex.inmi.event.group;

/** Posted when a group chat's messages were marked read. */
public class MessagesReadEvent {
}
