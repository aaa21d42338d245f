/*
 * Click handler that forwards every click on its view to the board's openSettings.
 */
package solvavia.master.soundboard;

import android.view.View;

class OpenSettingsListener implements View.OnClickListener{
	
	final SoundBoard board;
	
	OpenSettingsListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(View v) {
		board.openSettings();
	}

}
