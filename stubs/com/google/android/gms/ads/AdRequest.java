// Stand-in for the ad service's request (Google Mobile Ads), which is not rebuilt here: it carries
// nothing and only lets the app's calls compile and run.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			// Returns an empty request that ignores anything set, unlike the Mobile Ads builder,
			// whose request carries targeting.
			return new AdRequest();
		}
	}
}
