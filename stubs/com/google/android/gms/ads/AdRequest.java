// Stand-in for the ad service's banner request: it carries nothing, since no ad network is here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
