/*
 * Dialog click listener that keeps the SoundBoard and leaves onClick empty, so a click triggers no
 * action.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener{
	
	final SoundBoard board;	
		
	NoopDialogListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}
        
}
