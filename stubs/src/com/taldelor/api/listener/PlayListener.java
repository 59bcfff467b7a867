/*
 * Stand-in for the chat SDK's voice playback listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import com.taldelor.api.TaldelorMessage;

public interface PlayListener {

	void onPlayStart(int code, TaldelorMessage message);

	void onPlayStartReal(int code, long playStartTime, String mediaPath);

	void onPlaying(int code, int playingTime);

	void onPlayStop(int code);
}
