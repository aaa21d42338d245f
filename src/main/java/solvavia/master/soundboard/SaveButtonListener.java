/*
 * Validates the customize form, saves the edited button through the database and finishes
 * CustomizeB with RESULT_OK. If the typed position is taken in the same category, it shows a
 * dialog instead; its Swap and Swap all choices go to SwapButtonsListener and
 * SwapAllButtonsListener, which complete the save. A taken position in another category, or a free
 * position, is saved here directly, optionally copying the audio into the user folder. A missing
 * name, path or position shows an error alert.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;

import solvavia.database.SoundBoardDatabase;

class SaveButtonListener implements View.OnClickListener
{
  final CustomizeB activity;

  SaveButtonListener(CustomizeB activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
	  String name;
	  String positionText;
	  int prevPosition;
	  long newCategoryId;
	  String newMediaPath;
	  SoundBoardDatabase db = new SoundBoardDatabase(
			  activity.appContext);
	  name = activity.nameEdit.getText().toString();
	  positionText = activity.positionEdit.getText().toString();
	  // Read before any setter runs, so the shifts below and the swap listeners still get the
	  // button's original slot.
	  prevPosition = activity.editedButton.getPosition();
	  newMediaPath = activity.mediaPathView.getText().toString();
	  String categoryName = activity.categorySpinner.getSelectedItem().toString();
	  newCategoryId = db.getCategoryIdByName(categoryName);

	  // Needs a non-empty name, and the path view must no longer show the NoPath text.
	  if (!name.matches("") && !newMediaPath.equals(activity.getResources().getString(R.string.NoPath))) {
		  if (!positionText.matches("") && !positionText.matches("0")) {
			  // pendingButton is whatever button already holds the typed position in the target
			  // category; null is treated as a free slot. The swap listeners read it from the
			  // activity.
			  activity.pendingButton = db.getButtonByPositionAndCategory(positionText, newCategoryId);
			  // Set before branching, so every path that saves the button stores the new name.
			  activity.editedButton.setName(name);

			  if (activity.pendingButton != null) {
				  // Compares category names to tell whether the button stays in its category.
				  if (db.getCategoryById(activity.editedButton.getCategoryId()).getName().equals(categoryName)) {
					  // Same category and same position means nothing moves. Only the name and
					  // the file are saved.
					  if (prevPosition == activity.pendingButton.getPosition()) {
						  activity.editedButton.setMediaPath(newMediaPath);
						  db.updateButton(activity.editedButton);
						  Intent intent = new Intent();
						  activity.setResult(Activity.RESULT_OK, intent);
						  activity.finish();
					  } else {
						  AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity)
								  .setMessage(activity.getResources()
										  .getString(R.string.samePosition));
						  // Both listeners reach the activity through this listener and receive
						  // the previous position and path captured above.
						  DialogInterface.OnClickListener swap = new SwapButtonsListener(this,
								  prevPosition, positionText, newMediaPath);
						  DialogInterface.OnClickListener swapAll = new SwapAllButtonsListener(this,
								  newCategoryId, prevPosition,
								  newMediaPath);
						  String swapCaption = activity.getResources()
								  .getString(R.string.swap);
						  String swapAllCaption = activity.getResources().getString(R.string.swapAll);
						  localBuilder.setPositiveButton(swapCaption, swap).setNegativeButton(swapAllCaption, swapAll).show();
					  }

				  } else {
					  // Moving into a taken slot of another category: shift at the old position in
					  // the old category, then at the taken position in the new one. For example,
					  // from A at 3 to B at 2, this calls decrement(A, 3), then increment(B, 2),
					  // and saves the button at 2 in B.
					  db.decrementButtonPositions(activity.editedButton.getCategoryId(), prevPosition);
					  activity.editedButton.setCategoryId(newCategoryId);
					  db.incrementButtonPositions(newCategoryId, activity.pendingButton.getPosition());
					  activity.editedButton.setPosition(activity.pendingButton.getPosition());

					  // When ticked, the file is copied to the user folder and the copy's path is
					  // stored. If the copy throws, the trace is printed, the media path is left
					  // as it was, and the button is still saved.
					  if (activity.backCheckBox.isChecked()) {
						  File audioFile = new File(newMediaPath);
						  try {
							  newMediaPath = SoundManager.getInstance(activity.appContext)
									  .copyToUserFolder(audioFile);
							  activity.editedButton.setMediaPath(newMediaPath);
						  } catch (IOException e) {
							  e.printStackTrace();
						  }
					  }
					  else
					  {
						  activity.editedButton.setMediaPath(newMediaPath);
					  }
					  db.updateButton(activity.editedButton);
					  Intent intent = new Intent();
					  activity.setResult(Activity.RESULT_OK, intent);
					  activity.finish();
				  }
			  } else {

				  // Free slot: after the old-category shift, the position becomes one past the new
				  // category's maximum. A maximum of 4 gives 5.
				  db.decrementButtonPositions(activity.editedButton.getCategoryId(), prevPosition);
				  int newPosition = Integer.parseInt(positionText);
				  activity.editedButton.setCategoryId(newCategoryId);
				  activity.editedButton.setPosition(1 + db.getMaxButtonPositionInCategory(newCategoryId));

				  if (activity.backCheckBox.isChecked()) {
					  File audioFile = new File(newMediaPath);
					  try {
						  newMediaPath = SoundManager.getInstance(activity.appContext)
								  .copyToUserFolder(audioFile);
						  activity.editedButton.setMediaPath(newMediaPath);
					  } catch (IOException e) {
						  e.printStackTrace();
					  }
				  }
				  else
				  {
					  activity.editedButton.setMediaPath(newMediaPath);
				  }
				  db.updateButton(activity.editedButton);
				  Intent intent = new Intent();
				  activity.setResult(Activity.RESULT_OK, intent);
				  activity.finish();
			  }
		  } else {
			  // Reached when the position text is empty or "0".
			  SoundManager.getInstance(activity).showAlert("Error",activity.getResources().getString(R.string.regBotonMal));
		  }
	  }
	  else {
		  SoundManager.getInstance(activity).showAlert("Error", activity.getResources().getString(R.string.regBotonMal));
	  }
  }
}
