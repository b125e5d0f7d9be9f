package com.teldevo.locktheme.heart.lover.picture.name.door.security.screenlock.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Settings screen for the lock toggle, profile picture and name, all stored in
 * "SettingPreference". The picture is saved as a Base64 JPEG under "p_img" and the name under
 * "h_name"; StartActivity reads both.
 */
public class SettingActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	ImageView select_img;
	EditText editText;
	private static final int RESULT_LOAD_IMAGE = 100;
	CheckBox openscreenlock;
	Button btn_ok;
	static Context context;
	// Shared Prefernce
	SharedPreferences prefs;
	Boolean isCheckBoxChecked;
	int againCheck = 0;
	String picturePath = "";
	String Strimg;
	TextView resetPassword;
	RelativeLayout reset;
	String CheckStrimg = "";
	private PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context = this;
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		select_img = (CircleImageView) findViewById(R.id.select_img);
		editText = (EditText) findViewById(R.id.editText);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		openscreenlock = (CheckBox) findViewById(R.id.checkBox1);
		resetPassword = (TextView) findViewById(R.id.resetpassword);
		reset = (RelativeLayout) findViewById(R.id.reset);
		reset.setOnClickListener(this);
		resetPassword.setOnClickListener(this);

		// The listener is attached before the saved state is restored. Restoring true therefore
		// calls onCheckedChanged, which saves the value again and, once "firstvalue" is set,
		// starts LockScreenService.
		openscreenlock.setOnCheckedChangeListener(this);
		isCheckBoxChecked = prefs.getBoolean("checkboxPref", false);
		openscreenlock.setChecked(isCheckBoxChecked);

		if (!prefs.getBoolean("checkboxPref", false)) {
			openscreenlock.setChecked(false);

		} else {
			openscreenlock.setChecked(true);

		}

		select_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectImage();
			}
		});

		// For Button
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// CheckStrimg becomes "path" only inside encodeImage, once a picked file is read. So
				// a new picture is stored only when one was picked during this visit; otherwise the
				// stored "p_img" stays, and StartActivity hides the picture for an empty string.
				SharedPreferences.Editor editor = prefs.edit();
				// if select image from gallery
				if (CheckStrimg.equalsIgnoreCase("path")) {

					// Storing name value pair
					editor.putString("p_img", Strimg);
				} else {
					editor.putString("p_img", prefs.getString("p_img", ""));
				}

				editor.putString("h_name", editText.getText().toString());
				// commit() writes synchronously, so the lock screen sees the new values as soon as
				// this returns.
				editor.commit();
				// This only starts loading the ad; it is shown from onAdLoaded, after finish()
				// below has already run.
				InterstitialAdmob();
				finish();

			}
		});

	}

	// This function is checkbox onCheckedChanged function Call
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.checkBox1:
			// "firstvalue" marks that the first-time setup has been launched. Until then a toggle
			// only opens MainActivity in "1st" mode and saves the state. The service starts on a
			// later toggle, because this branch never calls turnOnOffLockScreen.
			if (prefs.getBoolean("firstvalue", false)) {

				SharedPreferences.Editor editor = prefs.edit();
				// Storing name value pair
				editor.putBoolean("checkboxPref", isChecked);
				editor.commit();

				// CALL FUNCTION TO CHECK SCREEN ON OR OFF
				turnOnOffLockScreen();

			} else {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.putExtra("whichactivity", "1st");// 1st first time type
				startActivity(intent);
				SharedPreferences.Editor editor = prefs.edit();
				// Storing name value pair
				editor.putBoolean("checkboxPref", isChecked);
				editor.commit();
				SharedPreferences.Editor editor1 = prefs.edit();
				// The flag is set as soon as MainActivity is started, not when it completes.
				editor1.putBoolean("firstvalue", true);
				editor1.commit();

			}
			break;

		case R.id.reset:
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("whichactivity", "1st");// 1st first time type
			startActivity(intent);
			SharedPreferences.Editor editor = prefs.edit();
			// Storing name value pair
			editor.putBoolean("checkboxPref", isChecked);
			editor.commit();
			SharedPreferences.Editor editor1 = prefs.edit();
			editor1.putBoolean("firstvalue", true);
			editor1.commit();
			break;
		}

	}

	// Starts or stops the lock screen service
	public void turnOnOffLockScreen() {

		// Check if checkbox is checked
		if (prefs.getBoolean("checkboxPref", false)) {
			// Reads the saved preference rather than the checkbox, so it must run after the commit
			// in onCheckedChanged.
			startService(new Intent(this, LockScreenService.class));

		} else {
			stopService(new Intent(this, LockScreenService.class));

		}

	}

	/**
	 * Back is swallowed, so the screen closes through the OK button, which saves before finish().
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	public void onClick(View v) {
		// Shared by the reset layout and the reset text; both open MainActivity in "2nd" mode.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("whichactivity", "2nd");
		startActivity(intent);
	}

	// when click on button for browse image
	private void SelectImage() {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		// Start the Intent
		startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
	}

	// get the picked picture from the gallery
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or a different request leaves picturePath, Strimg and CheckStrimg
		// unchanged.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Get the cursor
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Move to first row
			boolean hasRow = cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// The DATA column holds a filesystem path, which encodeImage and decodeFile both open
			// directly. Content without a row or a path leaves the picture unchanged.
			picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath == null)
				return;

			Strimg = encodeImage(picturePath);

			select_img.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}

	}

	// encodes the image file as a Base64 JPEG string; a file that cannot be read as an image
	// leaves Strimg and CheckStrimg as they were
	private String encodeImage(String path) {
		File imagefile = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagefile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return Strimg;
		}
		Bitmap bm = BitmapFactory.decodeStream(fis);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bm == null)
			return Strimg;
		// Set once the file is read, so a readable pick makes the OK button store Strimg.
		CheckStrimg = "path";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 gives the largest output. Base64 adds about a third, and DEFAULT inserts a
		// line break every 76 characters: a 300 KB JPEG becomes roughly 400 KB of text in the
		// preferences file.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String encImage = Base64.encodeToString(b, Base64.DEFAULT);

		return encImage;

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/** Interstitial Ads **/
	public void InterstitialAdmob() {
		// Prepare the Interstitial Ad
		interstitialAd = new PublisherInterstitialAd(SettingActivity.this);
		// Insert the Ad Unit ID
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Shows the ad as soon as it loads, even though the settings screen has already
				// finished.
				if (interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});

	}

}
