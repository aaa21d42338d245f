/*
 * Runs when the user confirms hiding a button. It reads the button's row, passes its media path to
 * SoundManager.deletePath, shifts the later positions in its category down, deletes the row, then
 * reloads the board and shows a toast.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;
import android.widget.Toast;

import solvavia.Objects.Button2;
import solvavia.database.SoundBoardDatabase;

class HideButtonListener implements DialogInterface.OnClickListener {
	
	final SoundBoard board;
	final long itemId;
	
	HideButtonListener(
			SoundBoard board, long itemId){
		this.board = board;
		this.itemId = itemId;
	}
	
	public void onClick(DialogInterface d, int which) {
		SoundBoardDatabase db = new SoundBoardDatabase(board.getApplicationContext());

		// The row is read before it is deleted because its media path, category and position are
		// needed for the later steps.
		Button2 boton = db.getButtonById(itemId);
		SoundManager.getInstance(board.getApplicationContext()).deletePath(boton.getMediaPath());
		//Eliminar botón de la tabla buttons
		db.decrementButtonPositions(boton.getCategoryId(), boton.getPosition()+1);
		db.deleteButton(itemId);
		
		new ReloadTask(board,board,board,false).execute(new String[0]);
		
		Toast.makeText(board.getApplicationContext(), board.getResources().getString(R.string.hideBok), Toast.LENGTH_SHORT).show();

      }
}
