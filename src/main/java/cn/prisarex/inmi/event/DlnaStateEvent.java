package cn.prisarex.inmi.event;

/**
 * Posted on the default EventBus when the DLNA setting is switched: true when ProtocolService has
 * been started, false when it has been stopped.
 */
public class DlnaStateEvent {
    public final boolean enabled;

    public DlnaStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
