package com.prisarex.player.controller;

/**
 * 页面事件
 */
public interface PlayerEvent {
}
