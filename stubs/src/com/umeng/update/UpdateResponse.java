/*
 * Stand-in for Umeng's update check result (com.umeng.update), which no registry serves.
 * Written from how the app uses it; it is not Umeng's code. The app only passes it on to
 * UmengUpdateAgent.showUpdateDialog; the stand-in never has an update, so it never makes one.
 */
package com.umeng.update;

public class UpdateResponse {
}
