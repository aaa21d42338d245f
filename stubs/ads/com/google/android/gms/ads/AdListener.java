// Stand-in for the ad SDK's listener, which no registry here serves. The ad view stand-in never
// calls it; only a caller of its own does.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdOpened() {
	}
}
