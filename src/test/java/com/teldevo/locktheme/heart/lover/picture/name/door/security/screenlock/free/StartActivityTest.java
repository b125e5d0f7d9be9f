/*
 * Drives StartActivity, the lock screen. It shows the owner's name and picture from
 * SettingPreference, the time, the date and the battery level, and it unlocks when the four
 * sliders match the stored code. The clock is steered by moving the default time zone, so the real
 * time needs no faking; the zone is restored after each test. Battery levels arrive as sticky
 * broadcasts, with the main looper drained so receivers run first. Other tests cover swallowed
 * keys and isApplicationSentToBackground.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void clickSound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the default time zone so that the clock reads hours:minutes now. */
	private static void clockAt(int hours, int minutes) {
		// Minutes since midnight UTC, from 0 to 1439.
		long now = System.currentTimeMillis() / 60000 % (24 * 60);
		// Wanted minute minus now, folded into 0..1439; adding 1440 before the last % turns a
		// negative remainder positive. For example, now 23:00 UTC (1380) and wanted 07:03 (423):
		// 423 − 1380 = −957, % 1440 = −957, + 1440 = 483, giving GMT+08:03.
		long offset = ((hours * 60 + minutes - now) % (24 * 60) + 24 * 60) % (24 * 60);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
	}

	/** The date as the lock screen writes it, "Day, D Month", in the current zone. */
	private static String today() {
		// Locale.ENGLISH keeps day and month names English whatever the device locale; the date
		// uses the default zone, so it follows clockAt.
		return new SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH).format(new Date());
	}

	private static StartActivity open() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private static String text(StartActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void battery(int level) {
		// Sticky, so a receiver that registers later, when the activity starts, still gets the
		// last level.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int batteryImage(StartActivity activity) {
		// Gives the drawable resource that the battery image's background was built from.
		return shadowOf(activity.findViewById(R.id.batteryImg).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsOwnerTimeDateAndBattery() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		app.getSharedPreferences("SettingPreference", 0).edit().putString("h_name", "Ann")
				.putString("p_img", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT)).commit();
		// Sent before open, so the level is already there when the activity registers.
		battery(57);
		clockAt(7, 3);
		StartActivity activity = open();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Ann", text(activity, R.id.tv_h));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.p_img).getVisibility());
		// The pattern allows the clock to pass 07:03 by up to six minutes during the run; on
		// failure it shows the actual time.
		assertTrue(text(activity, R.id.tv_time), text(activity, R.id.tv_time).matches("07:0[3-9]"));
		assertEquals(today(), text(activity, R.id.tv_date));
		assertEquals("57%", text(activity, R.id.tv_power));
		// A level of 57 gives bet_5.
		assertEquals(R.drawable.bet_5, batteryImage(activity));
		Typeface time = ((TextView) activity.findViewById(R.id.tv_time)).getTypeface();
		Typeface name = ((TextView) activity.findViewById(R.id.tv_h)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, time);
		// The clock uses a custom typeface, and the name uses a different one.
		assertNotEquals(time, name);
	}

	@Test
	public void hidesPictureWhenNoneSaved() {
		StartActivity activity = open();
		// With no p_img saved the picture is hidden but keeps its layout space.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.p_img).getVisibility());
	}

	@Test
	public void timeTickRewritesClock() {
		clockAt(7, 3);
		StartActivity activity = open();
		clockAt(21, 45);
		((TextView) activity.findViewById(R.id.tv_date)).setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(activity, R.id.tv_time), text(activity, R.id.tv_time).matches("21:4[5-9]"));
		assertEquals(today(), text(activity, R.id.tv_date));
	}

	@Test
	public void batteryLevelPicksImage() {
		StartActivity activity = open();
		// Levels 5 and 19 both give bet_1, and 100 gives bet_10.
		battery(5);
		assertEquals("5%", text(activity, R.id.tv_power));
		assertEquals(R.drawable.bet_1, batteryImage(activity));
		battery(19);
		assertEquals(R.drawable.bet_1, batteryImage(activity));
		battery(100);
		assertEquals(R.drawable.bet_10, batteryImage(activity));
	}

	@Test
	public void unlocksOnlyWithStoredCode() {
		// The lock screen uses the same slider ids and stored keys as the code screen, so
		// MainActivityTest's helpers fit it.
		MainActivityTest.storeCode(app, 1, 2, 3, 4);
		StartActivity activity = open();
		int[] sliders = MainActivityTest.SLIDERS;
		// Third and fourth swapped: the code is wrong and the lock layout stays visible.
		MainActivityTest.slide(activity, 1, 2, 4, 3);
		activity.findViewById(R.id.openscreenLock).performClick();
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mylock).getVisibility());

		((SeekBar) activity.findViewById(sliders[2])).setProgress(3);
		((SeekBar) activity.findViewById(sliders[3])).setProgress(4);
		activity.findViewById(R.id.openscreenLock).performClick();
		assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
		// A match hides mylock at once, but the activity finishes only after a delay, which
		// idleFor lets pass.
		assertEquals(View.GONE, activity.findViewById(R.id.mylock).getVisibility());
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void swallowsKeysBackAndMenu() {
		StartActivity activity = open();
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_A }) {
			// onKeyDown returns true for back, volume and letter keys alike, so none reaches the
			// system.
			assertTrue(activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		activity.onBackPressed();
		// onMenuOpened returning false keeps the menu shut, and back press does not finish the
		// screen.
		assertFalse(activity.onMenuOpened(0, null));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tellsWhetherAnotherAppIsInFront() {
		StartActivity activity = open();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName("com.other.app", "com.other.app.Home");
		shadowOf(manager).setTasks(Arrays.asList(task));
		// A top task whose base activity is in another package counts as sent to background.
		assertTrue(activity.isApplicationSentToBackground(app));
		task.baseActivity = new ComponentName(app, SettingActivity.class);
		// A base activity in this package does not count, and neither does an empty task list.
		assertFalse(activity.isApplicationSentToBackground(app));
		shadowOf(manager).setTasks(Collections.emptyList());
		assertFalse(activity.isApplicationSentToBackground(app));
	}
}
