// Stand-in for the ad SDK's banner view, which no registry here serves. It is a plain empty View
// the layout can hold: it loads and shows no ad and never calls its listener by itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
	}
}
