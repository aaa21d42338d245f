/*
 * Dialog click listener that keeps the SoundBoard but runs no code when a button is clicked.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class CancelDialogListener  implements DialogInterface.OnClickListener {
	
	final SoundBoard board;
	
	CancelDialogListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(DialogInterface d, int which) {

    }
}
