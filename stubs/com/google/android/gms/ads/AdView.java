// Stand-in for the ad service's banner (Google Mobile Ads), which is not rebuilt here: a plain view
// that layouts can hold; loading a request shows the word "Ad" where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView here, while the Mobile Ads AdView is a ViewGroup that fetches and renders a banner;
 * the entry-form test reads this text.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
