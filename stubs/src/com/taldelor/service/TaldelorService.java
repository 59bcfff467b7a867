/*
 * Stand-in for the chat SDK's background service (com.taldelor), which no registry serves.
 * The app starts it once the user is known; the chat connection itself lives in TaldelorAPI.
 */
package com.taldelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TaldelorService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
