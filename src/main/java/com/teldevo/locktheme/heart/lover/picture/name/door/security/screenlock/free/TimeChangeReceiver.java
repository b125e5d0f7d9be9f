/*
 * Redraws a time and a date TextView through one TimeAndDateSetter each time the minute-tick
 * broadcast arrives, and ignores every other action.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

public class TimeChangeReceiver extends BroadcastReceiver {

	private TimeAndDateSetter timeAndDateSetter;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		timeAndDateSetter = new TimeAndDateSetter(tvTime, tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// ACTION_TIME_TICK reaches only receivers registered in code, so this receiver must be
		// registered at runtime to be called.
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			//updating time and date every minute
			timeAndDateSetter.setTimeAndDate();
		}
	}

}
