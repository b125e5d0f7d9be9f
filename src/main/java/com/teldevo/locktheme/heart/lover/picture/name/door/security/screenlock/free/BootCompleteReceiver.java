package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences settingPreference = context.getSharedPreferences(
				"SettingPreference", Context.MODE_PRIVATE);
		// SettingActivity writes the lock toggle here. Defaults to true, so with nothing saved the
		// lock starts after boot. MainActivity reads the same key with the same default.
		final boolean isCheckBoxChecked = settingPreference.getBoolean(
				"checkboxPref", true);
		if (isCheckBoxChecked) {
			Intent startServiceIntent = new Intent(context, LockScreenService.class);
			context.startService(startServiceIntent);
		}

	}

}
