/*
 * Stand-in for Umeng's update dialog button listener (com.umeng.update), which no registry
 * serves. Written from how the app implements it; it is not Umeng's code. The stand-in never
 * shows an update dialog, so this is never called.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
