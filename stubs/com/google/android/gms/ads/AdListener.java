// Stand-in for the ad service's listener: with no ad network here, no callback is ever made.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}
