/*
 * Opens StartActivity when the screen turns off or boot completes. A static flag records whether
 * the screen is currently on, and other code can read it.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * Static, so one value is shared across the process; it stays true until the first screen-off
	 * broadcast.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			Intent startIntent = new Intent(context, StartActivity.class);
			// NEW_TASK is needed to start an activity from a receiver's non-activity context.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startIntent);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			// Screen-on only sets the flag, and no activity is started for it.
			wasScreenOn = true;
			Intent startIntent = new Intent(context, StartActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			Intent startIntent = new Intent(context, StartActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startIntent);
		}

	}
}
