/*
 * Stand-in for the chat SDK's chat room (com.taldelor.api), which no registry serves.
 * Written from how the app calls it; it is not the SDK's code. The app only receives rooms in
 * RoomListener callbacks and calls nothing on them, and the stand-in never sends any.
 */
package com.taldelor.api;

public class TaldelorRoom {
}
