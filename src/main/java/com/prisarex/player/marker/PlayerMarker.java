/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.prisarex.player.marker;

public interface PlayerMarker {
}
