/*
 * Drives SettingActivity, the launcher screen. It saves an owner name and a picked picture into
 * SettingPreference, toggles the lock and opens the code screen. A pick is simulated by catching
 * the ACTION_PICK intent and answering with a content URI whose fake cursor holds the file path,
 * so the activity's own lookup runs. The keys h_name, p_img, checkboxPref and firstvalue must
 * match the names the app uses. The last test opens all three screens and checks that each holds
 * an AdView and stays open although no ad is loaded.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = app.getSharedPreferences("SettingPreference", 0);

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void launcherOpensSettingsScreen() {
		// The launch intent comes from the manifest's launcher entry, so this pins which screen
		// the app opens on.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
		// With fresh preferences the lock box starts unticked and the name starts empty.
		assertFalse(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
		assertEquals("", ((EditText) activity.findViewById(R.id.editText)).getText().toString());
		assertTrue(activity.findViewById(R.id.select_img).isShown());
		assertEquals("Change password", ((TextView) activity.findViewById(R.id.resetpassword)).getText());
		assertEquals("OK", ((TextView) activity.findViewById(R.id.btn_ok)).getText());
	}

	@Test
	public void savesNameAndPickedPicture() throws Exception {
		SettingActivity activity = open();
		File picture = new File(activity.getCacheDir(), "owner.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// An 8 by 6 PNG; the width of 8 is checked after saving, to show the stored image came
			// from this file.
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// DATA is the column holding the file path that the activity reads.
		pick(activity, MediaStore.Images.Media.DATA, new Object[][] { { picture.getPath() } });

		((EditText) activity.findViewById(R.id.editText)).setText("Ann");
		activity.onBackPressed();
		// Back does not close this screen; OK saves and finishes.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.btn_ok).performClick();

		assertEquals("Ann", settings.getString("h_name", null));
		// p_img holds Base64 text; the decoded bytes start with 0xFF 0xD8, the JPEG start marker,
		// so the PNG was re-encoded as JPEG.
		byte[] jpeg = Base64.decode(settings.getString("p_img", ""), Base64.DEFAULT);
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		assertEquals(8, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		assertTrue(activity.isFinishing());
	}

	/** Picks through the gallery intent; the picked content's cursor has one column. */
	private void pick(SettingActivity activity, String column, Object[][] rows) {
		activity.findViewById(R.id.select_img).performClick();
		// Only the intent is needed to answer; receiveResult matches it to its request code.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = Uri.parse("content://gallery/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Collections.singletonList(column));
		cursor.setResults(rows);
		// The activity's query for this URI through its ContentResolver returns this cursor.
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void okWithoutPickKeepsPicture() {
		// A prior value shows that OK without a pick leaves p_img as it was.
		settings.edit().putString("p_img", "old").commit();
		SettingActivity activity = open();
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("old", settings.getString("p_img", null));
	}

	@Test
	public void picksWithoutReadableFileKeepPicture() {
		settings.edit().putString("p_img", "old").commit();
		SettingActivity activity = open();
		String data = MediaStore.Images.Media.DATA;
		// Three failing picks follow: an empty cursor, a cursor without the DATA column, and a
		// path to a file that does not exist; none may replace the picture.
		pick(activity, data, new Object[0][]);
		pick(activity, MediaStore.Images.Media._ID, new Object[][] { { 7 } });
		pick(activity, data, new Object[][] { { new File(activity.getCacheDir(), "gone.png").getPath() } });
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("old", settings.getString("p_img", null));
	}

	@Test
	public void firstTickOpensNewCodeScreen() {
		SettingActivity activity = open();
		// With firstvalue unset, the first tick opens the code screen in "1st" mode instead of
		// starting the service, and sets firstvalue so that later ticks take the other path.
		activity.findViewById(R.id.checkBox1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1st", next.getStringExtra("whichactivity"));
		assertTrue(settings.getBoolean("checkboxPref", false));
		assertTrue(settings.getBoolean("firstvalue", false));
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void laterTogglesStartAndStopService() {
		// With firstvalue set, a tick starts LockScreenService and an untick stops it.
		settings.edit().putBoolean("firstvalue", true).commit();
		SettingActivity activity = open();
		activity.findViewById(R.id.checkBox1).performClick();
		assertTrue(settings.getBoolean("checkboxPref", false));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		activity.findViewById(R.id.checkBox1).performClick();
		assertFalse(settings.getBoolean("checkboxPref", true));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void resetTextAndLayoutOpenChangeCodeScreen() {
		SettingActivity activity = open();
		// Both the reset text and the reset layout open the code screen in "2nd" mode.
		for (int id : new int[] { R.id.resetpassword, R.id.reset }) {
			activity.findViewById(id).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("2nd", next.getStringExtra("whichactivity"));
		}
	}

	@Test
	public void everyScreenHoldsAnAdThatNeverLoads() {
		Intent code = new Intent(app, MainActivity.class).putExtra("whichactivity", "1st");
		Activity[] screens = { open(), Robolectric.buildActivity(MainActivity.class, code).setup().get(),
				Robolectric.buildActivity(StartActivity.class).setup().get() };
		for (Activity screen : screens) {
			assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
			// No screen closes itself, although no ad is ever loaded.
			assertFalse(screen.isFinishing());
		}
	}
}
