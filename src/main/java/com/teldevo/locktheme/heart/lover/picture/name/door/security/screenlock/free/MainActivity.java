/*
 * Lets the user set or change a passcode made of four slider positions and saves it to shared
 * preferences. onProgressChanged keeps valueofseekBar in step with the sliders. Each click on
 * imageView1 then advances a small state machine chosen by the whichactivity extra. With "1st" the
 * user enters a code and then confirms it; with "2nd" the stored code is checked first, then a new
 * one is entered and confirmed. A confirmed match commits the four values and opens
 * SettingActivity. When the lock setting is on, the activity also starts LockScreenService and
 * finishes itself once a call goes off hook.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Created and loaded in InterstitialAdmob; its listener shows the ad as soon as loading
	 * finishes.
	 */
	private PublisherInterstitialAd interstitialAd = null;
	/**
	 * Copy of the whichactivity extra; "1st" or "2nd" picks the click handler's branch, and it
	 * stays null when the intent has no extras.
	 */
	String values;
	/**
	 * In the "1st" flow, false while waiting for the first entry and true while waiting for its
	 * confirmation; a mismatch sets it back to false.
	 */
	boolean patternSaved;
	/**
	 * In the "2nd" flow, true when the next click should capture a new code instead of comparing
	 * against one.
	 */
	boolean resetMode;
	/**
	 * Becomes true once the stored code is entered correctly, after which the old code is no
	 * longer asked for.
	 */
	boolean oldPasswordChecked;
	SharedPreferences preferences, preferences1;
	Random random;
	MediaPlayer mediaPlayer;
	Bundle extras;
	int value = 0;
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;
	/**
	 * Live positions of the four sliders, kept current by onProgressChanged; these are the values
	 * written on a confirmed match.
	 */
	int[] valueofseekBar = { 0, 0, 0, 0 };
	/**
	 * Reference code for comparison: the first entry, the stored code, or the new code, depending
	 * on the step of the flow.
	 */
	int[] matchvalueofseekBar = { 0, 0, 0, 0 };
	TextView   imageView1;
	/**
	 * Kept so onDestroy can unregister the same listener instance.
	 */
	StateListener phoneStateListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		InterstitialAdmob();
		patternSaved = false;
		resetMode = false;
		// Same file and keys as StartActivity reads. The editor is used later inside the click
		// listener.
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		firstSeekBar = (SeekBar) findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) findViewById(R.id.secondSeekBar);
		thirldSeekBar = (SeekBar) findViewById(R.id.thirldSeekBar);
		fourSeekBar = (SeekBar) findViewById(R.id.fourSeekBar);

		// Click sound played on every slider change, including the programmatic resets to 0.
		mediaPlayer = MediaPlayer.create(this, R.raw.click);
		extras = getIntent().getExtras();
		if (extras != null) {
			values = extras.getString("whichactivity");
			oldPasswordChecked = false;

		}
		// Seeds the array from the layout's starting positions, because onProgressChanged only
		// reports later changes.
		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);


		imageView1 = (TextView) findViewById(R.id.imageView1);

		// A kill extra of 1 closes the activity, but finish() does not return from onCreate, so
		// the service start and listener registration below still run.
		if (getIntent() != null
				&& getIntent().hasExtra("kill")) {
			int value = getIntent()
					.getExtras()
					.getInt("kill");

			if (value == 1) {
				finish();
			}
		}
		// Any exception from reading the setting, starting the service or registering the listener
		// is swallowed, and the click listener is still attached.
		try {
			// Defaults to true, matching BootCompleteReceiver, so the service starts unless
			// SettingActivity stored checkboxPref as false.
			boolean isCheckBoxChecked = getSharedPreferences("SettingPreference",
					MODE_PRIVATE).getBoolean("checkboxPref", true);
			if (isCheckBoxChecked) {
				Intent service = new Intent(this, LockScreenService.class);
				startService(service);
				// To finish the Activity When call comes
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		} catch (Exception e) {
		}

		 

		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (values.equals("1st")) {
					if (patternSaved == false) {

						// Example: sliders at 3,0,7,2 are recorded and all reset to 0; the next
						// click matches only if they are set to 3,0,7,2 again.
						matchvalueofseekBar[0] = firstSeekBar.getProgress();
						matchvalueofseekBar[1] = secondSeekBar.getProgress();
						matchvalueofseekBar[2] = thirldSeekBar.getProgress();
						matchvalueofseekBar[3] = fourSeekBar.getProgress();
						firstSeekBar.setProgress(0);
						secondSeekBar.setProgress(0);
						thirldSeekBar.setProgress(0);
						fourSeekBar.setProgress(0);
						patternSaved = true;
					} else {
						if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
								&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
								&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
								&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
							Toast.makeText(getApplicationContext(),
									"Password Match", Toast.LENGTH_SHORT).show();
							// Each reset to 0 and each later move passed through
							// onProgressChanged, so valueofseekBar holds the positions that just
							// matched.
							editor.putInt("firstSeekBar", valueofseekBar[0]);
							editor.putInt("secondSeekBar", valueofseekBar[1]);
							editor.putInt("thirldSeekBar", valueofseekBar[2]);
							editor.putInt("fourSeekBar", valueofseekBar[3]);
							// commit writes synchronously, so the new code is on disk before this
							// screen closes and SettingActivity opens.
							editor.commit();
							finish();
							startActivity(new Intent(getApplicationContext(),
									SettingActivity.class));
						} else {
							// Restarts the flow: the next click records a fresh first entry.
							patternSaved = false;
							Toast.makeText(getApplicationContext(),
									"Password Not Match", Toast.LENGTH_SHORT)
									.show();
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
						}
					}
				} else if (values.equals("2nd")) {
					if (oldPasswordChecked == false) {
						// Each missing key falls back to what the array already holds, which is
						// zeros on first use, so with nothing stored all sliders at 0 pass the
						// old-code check.
						matchvalueofseekBar[0] = preferences.getInt(
								"firstSeekBar", matchvalueofseekBar[0]);
						matchvalueofseekBar[1] = preferences.getInt(
								"secondSeekBar", matchvalueofseekBar[1]);
						matchvalueofseekBar[2] = preferences.getInt(
								"thirldSeekBar", matchvalueofseekBar[2]);
						matchvalueofseekBar[3] = preferences.getInt(
								"fourSeekBar", matchvalueofseekBar[3]);

						if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
								&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
								&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
								&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
							Toast.makeText(getApplicationContext(),
									"Match old password", Toast.LENGTH_SHORT)
									.show();
							Toast.makeText(getApplicationContext(),
									"Set New Password", Toast.LENGTH_SHORT)
									.show();
							// now we will store newpassword
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
							// With both flags set, the next click captures the new code and the
							// click after that confirms it.
							oldPasswordChecked = true;
							resetMode = true;

						} else {
							Toast.makeText(getApplicationContext(),
									"Old Password Not Match",
									Toast.LENGTH_SHORT).show();

						}
					} else if (oldPasswordChecked) {
						if (resetMode) {
							matchvalueofseekBar[0] = firstSeekBar.getProgress();
							matchvalueofseekBar[1] = secondSeekBar
									.getProgress();
							matchvalueofseekBar[2] = thirldSeekBar
									.getProgress();
							matchvalueofseekBar[3] = fourSeekBar.getProgress();
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
							resetMode = false;
						} else {
							if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
									&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
									&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
									&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
								Toast.makeText(getApplicationContext(),
										"Password Match", Toast.LENGTH_SHORT)
										.show();
								editor.putInt("firstSeekBar", valueofseekBar[0]);
								editor.putInt("secondSeekBar",
										valueofseekBar[1]);
								editor.putInt("thirldSeekBar",
										valueofseekBar[2]);
								editor.putInt("fourSeekBar", valueofseekBar[3]);

								editor.commit();

								finish();
								startActivity(new Intent(
										getApplicationContext(),
										SettingActivity.class));
							} else {
								// On a mismatch resetMode goes back to true, so the next click
								// captures a new code again; oldPasswordChecked stays true, so the
								// old code is not asked for again.
								patternSaved = false;
								Toast.makeText(getApplicationContext(),
										"Password Not Match",
										Toast.LENGTH_SHORT).show();
								firstSeekBar.setProgress(0);
								secondSeekBar.setProgress(0);
								thirldSeekBar.setProgress(0);
								fourSeekBar.setProgress(0);
								resetMode = true;

							}
						}
					}
				}

			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		mediaPlayer.start();
		// Maps each slider's view id to its slot in valueofseekBar.
		switch (seekBar.getId()) {
		case R.id.firstSeekBar:
			valueofseekBar[0] = progress;
			break;
		case R.id.secondSeekBar:
			valueofseekBar[1] = progress;
			break;
		case R.id.thirldSeekBar:
			valueofseekBar[2] = progress;
			break;
		case R.id.fourSeekBar:
			valueofseekBar[3] = progress;
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player created in onCreate.
		mediaPlayer.release();
		// Ends the call-state callbacks, so the system no longer holds this activity.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Builds a request for the ad unit id from resources and loads it; the listener shows the ad
	 * the moment it loads, with no user action in between.
	 */
	public void InterstitialAdmob() {
		/** Interstitial Ad */
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	// To finish the activity when call comes
	class StateListener extends PhoneStateListener {

		/**
		 * Only the off-hook state is handled, which finishes the activity once a call is active;
		 * ringing and idle states do nothing.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {

			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();
			}
		}
	}

}
