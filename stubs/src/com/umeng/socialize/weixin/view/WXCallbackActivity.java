/*
 * Stand-in for Umeng's WeChat callback screen (com.umeng.socialize), which no registry serves.
 * WeChat opens the app's WXEntryActivity with a sign-in or share result; with no WeChat sign-in
 * in this build there is nothing to hand on, so the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
