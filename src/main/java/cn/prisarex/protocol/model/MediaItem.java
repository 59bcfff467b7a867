package cn.prisarex.protocol.model;

/**
 * A media item a device reports through PlayerCallback.onMediaInfoChanged. Nothing in the protocol
 * sends one yet and no listener reads one, so it carries no fields.
 */
public class MediaItem {
}
