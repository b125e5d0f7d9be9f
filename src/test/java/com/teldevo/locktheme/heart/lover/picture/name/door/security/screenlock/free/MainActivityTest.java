/*
 * Drives MainActivity, the code screen, in the two modes picked by the whichactivity extra: "1st"
 * records a new four-slider code and then asks for it again, while "2nd" first checks the stored
 * code. Each entry sets the four SeekBars and taps imageView1. A confirmed code is written to
 * AUTHENTICATION_FILE_NAME and the screen finishes into SettingActivity. SLIDERS, slide and
 * storeCode are package-visible because StartActivityTest reuses them for the lock screen's
 * identical sliders.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * SLIDERS and KEYS pair up by index: slider i is stored under KEYS[i]. The spellings,
	 * thirldSeekBar included, must match the app's.
	 */
	static final int[] SLIDERS = { R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar };
	static final String[] KEYS = { "firstSeekBar", "secondSeekBar", "thirldSeekBar", "fourSeekBar" };

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is MODE_PRIVATE; a confirmed code is written to this file.
	 */
	private final SharedPreferences code = app.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);

	@Before
	public void clickSound() {
		// Gives every MediaPlayer source empty media info; Robolectric otherwise rejects data
		// sources it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private MainActivity open(String which) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("whichactivity", which);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Sets the four sliders, first to fourth; the lock screen has the same ones. */
	static void slide(Activity activity, int... values) {
		// values needs at least four numbers: extra ones are ignored, and fewer throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 4; i++) {
			((SeekBar) activity.findViewById(SLIDERS[i])).setProgress(values[i]);
		}
	}

	/** Sets the four sliders and taps the step button. */
	private static void enter(MainActivity activity, int... values) {
		slide(activity, values);
		activity.findViewById(R.id.imageView1).performClick();
	}

	static void storeCode(Context context, int... values) {
		SharedPreferences.Editor editor = context.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0).edit();
		for (int i = 0; i < 4; i++) {
			editor.putInt(KEYS[i], values[i]);
		}
		// commit writes synchronously, so a screen opened right after reads the code.
		editor.commit();
	}

	private void assertStored(int... values) {
		for (int i = 0; i < 4; i++) {
			// The default -1 makes a missing key fail the compare, since SeekBar progress is never
			// negative.
			assertEquals(values[i], code.getInt(KEYS[i], -1));
		}
	}

	private static void assertSlidersAtZero(MainActivity activity) {
		for (int id : SLIDERS) {
			assertEquals(0, ((SeekBar) activity.findViewById(id)).getProgress());
		}
	}

	private static void assertOpensSettings(MainActivity activity) {
		assertEquals("Password Match", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The settings screen is started by the activity, so its intent is read from the
		// activity's shadow.
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newCodeConfirmedIsStored() {
		MainActivity activity = open("1st");
		enter(activity, 1, 2, 3, 4);
		// After the first entry the sliders go back to 0, ready for the confirming entry.
		assertSlidersAtZero(activity);
		enter(activity, 1, 2, 3, 4);
		assertStored(1, 2, 3, 4);
		assertOpensSettings(activity);
	}

	@Test
	public void newCodeMismatchStartsOver() {
		MainActivity activity = open("1st");
		enter(activity, 1, 2, 3, 4);
		// The last slider differs, 4 against 5, so the confirmation fails.
		enter(activity, 1, 2, 3, 5);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertSlidersAtZero(activity);
		// A mismatch stores nothing, and the next entry records afresh.
		assertFalse(code.contains("firstSeekBar"));
		enter(activity, 5, 6, 7, 8);
		enter(activity, 5, 6, 7, 8);
		assertStored(5, 6, 7, 8);
		assertOpensSettings(activity);
	}

	@Test
	public void changeRefusesWrongOldCode() {
		storeCode(app, 1, 2, 3, 4);
		MainActivity activity = open("2nd");
		// The same digits reversed still fail, because each slider is compared with its own key.
		enter(activity, 4, 3, 2, 1);
		assertEquals("Old Password Not Match", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertStored(1, 2, 3, 4);
	}

	@Test
	public void changeRecordsConfirmsAndStoresNewCode() {
		storeCode(app, 1, 2, 3, 4);
		MainActivity activity = open("2nd");
		enter(activity, 1, 2, 3, 4);
		// showedToast searches every toast shown so far, not only the latest.
		assertTrue(ShadowToast.showedToast("Match old password"));
		assertSlidersAtZero(activity);
		// Once the old code matches, the flow runs as in "1st": record, confirm, and start over on
		// a mismatch.
		enter(activity, 6, 6, 6, 6);
		enter(activity, 6, 6, 6, 7);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertSlidersAtZero(activity);
		enter(activity, 7, 0, 7, 0);
		enter(activity, 7, 0, 7, 0);
		assertStored(7, 0, 7, 0);
		assertOpensSettings(activity);
	}

	@Test
	public void answeredCallClosesCodeScreen() {
		MainActivity activity = open("1st");
		// With the lock setting at its default, opening the screen starts LockScreenService.
		assertEquals(LockScreenService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// idle() lets the call-state listener run; ringing alone keeps the screen open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// Off-hook, that is an answered call, makes the activity finish.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockOffStartsNoService() {
		// With checkboxPref false, opening the screen starts no service.
		app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("checkboxPref", false).commit();
		MainActivity activity = open("1st");
		assertNull(shadowOf(activity).getNextStartedService());
	}
}
