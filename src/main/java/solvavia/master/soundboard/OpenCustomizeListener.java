/*
 * Click listener that opens the CustomizeC activity from the board with request code 3, so its
 * result is delivered back to the board.
 */
package solvavia.master.soundboard;

import android.content.Intent;
import android.view.View;

class OpenCustomizeListener implements View.OnClickListener{
	
	final SoundBoard board;
	
	OpenCustomizeListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(board, CustomizeC.class);
	   board.startActivityForResult(intent, 3);
	}

}
