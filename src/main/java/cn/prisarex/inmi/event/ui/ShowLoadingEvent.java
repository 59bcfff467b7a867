package cn.prisarex.inmi.event.ui;

/** Asks the screen on top to show its loading dialog. */
public class ShowLoadingEvent {
}
