/*
 * Replaces the pack store screen with a title-less loading layout whose image pulses in opacity
 * with no end. It touches views, so it has to run on the UI thread.
 */
package solvavia.master.soundboard;

import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

class LoadingAnimationRunnable implements Runnable {
	final PackStore packStore;

	LoadingAnimationRunnable(PackStore store) {
		packStore = store;
	}

	@Override
	public void run() {
		// The title feature is requested before setContentView, since Android rejects window
		// feature requests once content has been added.
		packStore.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			packStore.setContentView(R.layout.pack_loading);
			ImageView view = (ImageView) packStore.findViewById(R.id.imageView1);
			// Alpha runs linearly from 1.5 to 0.4 over 700 ms and reverses on each repeat, so the
			// image keeps fading and brightening.
			AlphaAnimation fadeOut = new AlphaAnimation(1.5F, 0.4F);
			fadeOut.setDuration(700);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setRepeatCount(AlphaAnimation.INFINITE);
			fadeOut.setRepeatMode(AlphaAnimation.REVERSE);
			view.setAnimation(fadeOut);
		} catch (Exception e) {
			packStore.setContentView(R.layout.pack_loading);
			ImageView view = (ImageView) packStore.findViewById(R.id.imageView1);
			AlphaAnimation fadeOut = new AlphaAnimation(1.5F, 0.4F);
			fadeOut.setDuration(700);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setRepeatCount(AlphaAnimation.INFINITE);
			fadeOut.setRepeatMode(AlphaAnimation.REVERSE);
			view.setAnimation(fadeOut);
		}
	}
}
