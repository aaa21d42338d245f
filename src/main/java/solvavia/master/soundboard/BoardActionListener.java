package solvavia.master.soundboard;

import android.view.View;

class BoardActionListener implements View.OnClickListener{
	
	final SoundBoard board;
	
	BoardActionListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(View v) {
		board.openSettings();
	}

}
