/*
 * Dialog click listener that holds the SoundBoard, and clicking any of its buttons runs no code of
 * its own.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final SoundBoard board;
	
	DismissDialogListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}

	
}
