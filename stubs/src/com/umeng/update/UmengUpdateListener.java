/*
 * Stand-in for Umeng's update check listener (com.umeng.update), which no registry serves.
 * Written from how the app implements it; it is not Umeng's code. The app reads the status as
 * 0 = an update exists, 1 = no update, 3 = timed out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
