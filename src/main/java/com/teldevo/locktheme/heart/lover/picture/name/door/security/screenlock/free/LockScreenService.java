/*
 * Registers a ScreenStateReceiver for screen off and on when the service is created, and
 * unregisters it when the service is destroyed, so the receiver lives exactly as long as the
 * service.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a ScreenStateReceiver registered while it runs. Screen off and on reach only receivers
 * registered in code, so this is what shows the lock when the screen goes off.
 */
public class LockScreenService extends Service {

	private BroadcastReceiver screenStateReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		screenStateReceiver = new ScreenStateReceiver();
		registerReceiver(screenStateReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means no client can bind, so the service runs only while it is started.
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate; onCreate always runs before onDestroy,
		// so the field is set by then.
		unregisterReceiver(screenStateReceiver);
		super.onDestroy();
	}
}
