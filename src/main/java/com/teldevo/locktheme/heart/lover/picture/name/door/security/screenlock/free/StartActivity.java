/*
 * Shows a full-screen lock screen with a saved round picture and name, a live clock and date, the
 * battery status and four seek bars that act as a combination. The picture and name come from the
 * "SettingPreference" file written by SettingActivity, and the stored combination comes from
 * "AUTHENTICATION_FILE_NAME". Each bar move updates valueofseekBar, and a tap on the open icon
 * compares it with the stored values, sliding the layout away and finishing the activity on a
 * match. The time and battery receivers registered in onCreate are unregistered in onDestroy,
 * which also releases the click sound.
 */
package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressWarnings("deprecation")
public class StartActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * These flags guard unregisterReceiver in onDestroy, which throws for a receiver that was
	 * never registered.
	 */
	private boolean isTimeReceiverRegistered;
	private boolean isPowerReceiverRegistered;
	private TimeChangeReceiver timeChangeReceiver;
	private PowerChangeReceiver powerChangeReceiver;
	ImageView openscreenLock, picimg;
	private TextView tv_h, tvDate;
	SharedPreferences preferences, preferences1;
	/**
	 * Current positions of the four bars, from first to fourth, kept up to date by
	 * onProgressChanged.
	 */
	int[] valueofseekBar = { 0, 0, 0, 0 };
	/**
	 * Stored combination in the same order, reloaded from preferences on every unlock tap.
	 */
	int[] matchvalueofseekBar = { 0, 0, 0, 0 };
	private Bitmap clockBitmap;
	private RelativeLayout layout;
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;
	MediaPlayer mediaPlayer;

	private RelativeLayout batteryImg;
	private TextView tvTime, tvPower;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_start);

		// advertisement
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		picimg = (CircleImageView) findViewById(R.id.p_img);
		tv_h = (TextView) findViewById(R.id.tv_h);
		tvDate = (TextView) findViewById(R.id.tv_date);

		preferences1 = getSharedPreferences("SettingPreference",
				Context.MODE_PRIVATE);

		String p_img = preferences1.getString("p_img", "");
		String h_name = preferences1.getString("h_name", "");

		// Setting image and text
		if (p_img.equalsIgnoreCase("")) {
			picimg.setVisibility(View.INVISIBLE);

		} else {
			// If the stored string does not decode to an image, the bitmap is null and the view
			// stays visible with no picture.
			Bitmap pimg = Base64ToBitmap(p_img);
			picimg.setImageBitmap(pimg);
			picimg.setVisibility(View.VISIBLE);
		}

		tv_h.setText(h_name);

		// A separate preference file that holds the four combination keys read in onClick.
		preferences = this.getSharedPreferences("AUTHENTICATION_FILE_NAME",
				MODE_PRIVATE);

		openscreenLock = (ImageView) findViewById(R.id.openscreenLock);
		layout = (RelativeLayout) findViewById(R.id.mylock);

		clockBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.handle);

		openscreenLock.setOnClickListener(this);

		// Media
		mediaPlayer = MediaPlayer.create(this, R.raw.click);

		// SeekBars
		firstSeekBar = (SeekBar) findViewById(R.id.firstSeekBar);
		secondSeekBar = (SeekBar) findViewById(R.id.secondSeekBar);
		thirldSeekBar = (SeekBar) findViewById(R.id.thirldSeekBar);
		fourSeekBar = (SeekBar) findViewById(R.id.fourSeekBar);

		// Set seekBar function
		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);

		// Seeds the array from the bars' starting progress, so a tap before any move compares the
		// layout's default positions with the stored values.
		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		tvTime = (TextView) findViewById(R.id.tv_time);
		tvPower = (TextView) findViewById(R.id.tv_power);
		batteryImg = (RelativeLayout) findViewById(R.id.batteryImg);

		// set the Typeface
		Typeface myFont = Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface myFont1 = Typeface.createFromAsset(getAssets(), "PERTIBD.TTF");

		tvTime.setTypeface(myFont);
		tvTime.setTextColor(Color.WHITE);
		tvTime.setTextSize(40.0f);

		tv_h.setTypeface(myFont1);
		tv_h.setTextColor(Color.WHITE);
		tv_h.setTextSize(20.0f);

		tvDate.setTypeface(myFont1);
		tvDate.setTextSize(17.0f);
		tvDate.setTextColor(Color.GREEN);

		tvPower.setTypeface(myFont1);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22.0f);

		tvPower.setTypeface(myFont1);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22.0f);

		IntentFilter timeChangeFilter = new IntentFilter();
		timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
		// ACTION_TIME_TICK arrives only once a minute, so TimeAndDateSetter below fills the views
		// straight away instead of waiting for the first tick.
		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
		registerReceiver(timeChangeReceiver, timeChangeFilter);
		isTimeReceiverRegistered = true;

		// Set the initial time and date
		TimeAndDateSetter timeAndDateSetter = new TimeAndDateSetter(tvTime,
				tvDate);
		timeAndDateSetter.setTimeAndDate();

		IntentFilter powerChangeFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		powerChangeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		powerChangeReceiver = new PowerChangeReceiver(tvPower, batteryImg);
		registerReceiver(powerChangeReceiver, powerChangeFilter);
		isPowerReceiverRegistered = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openscreenLock:

			// Each key falls back to the array's current entry, which starts at 0, so a missing
			// key means that bar has to sit at 0.
			matchvalueofseekBar[0] = preferences.getInt("firstSeekBar",
					matchvalueofseekBar[0]);
			matchvalueofseekBar[1] = preferences.getInt("secondSeekBar",
					matchvalueofseekBar[1]);
			matchvalueofseekBar[2] = preferences.getInt("thirldSeekBar",
					matchvalueofseekBar[2]);
			matchvalueofseekBar[3] = preferences.getInt("fourSeekBar",
					matchvalueofseekBar[3]);

			// All four values must be equal. For example, stored 3,7,0,5 against bars at 3,7,0,5
			// unlocks, but bars at 3,7,1,5 fail.
			if (matchvalueofseekBar[0] == valueofseekBar[0]
					&& matchvalueofseekBar[1] == valueofseekBar[1]
					&& matchvalueofseekBar[2] == valueofseekBar[2]
					&& matchvalueofseekBar[3] == valueofseekBar[3]) {

				Toast.makeText(getApplicationContext(), "Password Match",
						Toast.LENGTH_SHORT).show();

				Animation slideUpAnimation = AnimationUtils.loadAnimation(this,
						R.anim.animation);
				slideUpAnimation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								finish();

							}
						});

				// The layout is set to GONE just after the animation starts, and the activity
				// closes only in onAnimationEnd.
				layout.startAnimation(slideUpAnimation);
				layout.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(), "Password Not Match",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	// SeekBar listener
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The click plays on every progress change, because fromUser is not checked, and a start
		// call during playback does not restart the sound.
		mediaPlayer.start();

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

	// Checks whether the front task belongs to another app
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code returns true, so this method marks all key-down events as handled.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_POWER:
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_CAMERA:
			return true;
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the options menu from opening.
		return false;
	}

	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false stops the search UI from starting.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
		if (isTimeReceiverRegistered) {
			unregisterReceiver(timeChangeReceiver);
		}
		if (isPowerReceiverRegistered) {
			unregisterReceiver(powerChangeReceiver);
		}
	}

	// Decodes a Base64 string into a bitmap
	Bitmap Base64ToBitmap(String myImageData) {
		byte[] imageAsBytes = Base64.decode(myImageData.getBytes(),
				Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0,
				imageAsBytes.length);
		return bitmap;
	}
}
