/*
 * Replaces the board's content with the loading splash layout and no title bar;
 * requestWindowFeature must run before setContentView, as Android requires.
 */
package solvavia.master.soundboard;

import android.view.Window;

class ShowLoadingRunnable implements Runnable{
	
	final SoundBoard board;
	
	ShowLoadingRunnable(
			SoundBoard board){
		this.board = board;
	}
	
	public void run() {
		board.requestWindowFeature(Window.FEATURE_NO_TITLE);
		board.setContentView(R.layout.loading_splash);
	}

}
