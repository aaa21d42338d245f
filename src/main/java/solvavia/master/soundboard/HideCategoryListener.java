/*
 * Runs when the user confirms hiding a category. It reads the category, hands its id to
 * SoundManager.deletePack, shifts the later categories' positions down, deletes the row, then
 * reloads the board and shows a toast.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;
import android.widget.Toast;

import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

class HideCategoryListener implements DialogInterface.OnClickListener {
	
	final SoundBoard board;
	final long itemId;
	
	HideCategoryListener(
			SoundBoard board,long itemId){
		this.board = board;
		this.itemId = itemId;
	}
	
	public void onClick(DialogInterface d, int which) {
		SoundBoardDatabase db = new SoundBoardDatabase(board.getApplicationContext());
		
		// The category is read before deletion because its position is needed to close the gap it
		// leaves.
		Category category = db.getCategoryById(itemId);
		SoundManager.getInstance(board.getApplicationContext()).deletePack(itemId);
		//Eliminar cok de la tabla categories
		db.decrementCategoryPositions(category.getPosition()+1);
		db.deleteCategory(itemId);

		new ReloadTask(board,board,board,true).execute(new String[0]);
		Toast.makeText(board.getApplicationContext(), board.getResources().getString(R.string.hideCok), Toast.LENGTH_SHORT).show();
    }
}
