/*
 * Stand-in for the chat SDK's notification (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. The app only receives these in
 * NotifyListener callbacks and calls nothing on them, and the stand-in never sends any. (The
 * notification kind constants the app switches on are TaldelorAPI.TaldelorNotify, a different,
 * nested type.)
 */
package com.taldelor.api;

public class TaldelorNotify {
}
