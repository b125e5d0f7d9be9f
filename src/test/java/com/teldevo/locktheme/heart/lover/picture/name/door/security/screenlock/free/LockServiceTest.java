/*
 * Checks the screen-lock wiring in Robolectric by sending broadcasts through the application and
 * draining the main looper before each assert. One test follows the service from creation, through
 * screen off and on, to destruction; the other two send the boot broadcast with the lock setting
 * absent and with it off.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		// Broadcasts are delivered on the main looper; without idle() the receivers would not yet
		// have run when the asserts read their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOffShowsLockWhileServiceRuns() {
		ServiceController<LockScreenService> service = Robolectric
				.buildService(LockScreenService.class, new Intent(app, LockScreenService.class)).create()
				.startCommand(0, 1);
		send(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// wasScreenOn is a static field on ScreenStateReceiver, read directly: screen off sets it
		// false and screen on sets it true.
		assertFalse(ScreenStateReceiver.wasScreenOn);
		send(Intent.ACTION_SCREEN_ON);
		assertTrue(ScreenStateReceiver.wasScreenOn);
		// Screen on starts no activity; only screen off brings up the lock.
		assertNull(shadowOf(app).getNextStartedActivity());

		service.destroy();
		// After destroy the receiver is unregistered, so screen off starts nothing.
		send(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceWhenLockOn() {
		// No preference is written first, so this shows that a missing checkboxPref counts as lock
		// on at boot.
		send(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootStartsNothingWhenLockOff() {
		// The file and key names must match the ones the app reads; commit writes at once, before
		// the broadcast.
		app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("checkboxPref", false).commit();
		send(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
