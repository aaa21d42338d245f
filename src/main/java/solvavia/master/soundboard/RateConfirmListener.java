/*
 * On any dialog button it opens the board's market page and stores HasRated as "yes" in the
 * database.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

import solvavia.database.SoundBoardDatabase;

class RateConfirmListener implements DialogInterface.OnClickListener {
	
	final SoundBoard board;
	
	RateConfirmListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		board.openMarketPage();

		SoundBoardDatabase.getInstance(board).updateProperty("HasRated", "yes");
    }
}
