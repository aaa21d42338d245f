/*
 * Handles the Swap all choice offered by SaveButtonListener when the typed position is taken in
 * the same category. It reads editedButton and pendingButton from the shared activity and moves
 * the edited button to pendingButton's slot with two database position shifts. It then stores the
 * path or its user-folder copy, saves only editedButton and finishes with RESULT_OK.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import solvavia.database.SoundBoardDatabase;

/**
 * "Swap all" choice: removes editedButton from its position and inserts it at pendingButton's
 * position, shifting the category's buttons in between.
 */
class SwapAllButtonsListener implements DialogInterface.OnClickListener
{
  SwapAllButtonsListener(SaveButtonListener parentListener, long categoryId, int previousPosition, String path)
  {
    this.parentListener = parentListener;
    this.categoryId = categoryId;
    // Holds the button's position before editing, passed in as previousPosition.
    this.position = previousPosition;
    this.path = path;
  }
  
  SaveButtonListener parentListener;
  String path;
  int position;
  long categoryId;
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	SoundBoardDatabase db = new SoundBoardDatabase(parentListener.activity.appContext);
    // Shifts at the old position first, then at the target. For example, moving from 5 to 2 calls
    // decrement(cat, 5), then increment(cat, 2), and the button takes 2.
    db.decrementButtonPositions(categoryId, parentListener.activity.editedButton.getPosition());
    
    if (position > parentListener.activity.pendingButton.getPosition())
    {
      db.incrementButtonPositions(categoryId, parentListener.activity.pendingButton.getPosition());
      parentListener.activity.editedButton.setPosition(parentListener.activity.pendingButton.getPosition());
    }
    else
    {
      db.incrementButtonPositions(categoryId, parentListener.activity.pendingButton.getPosition());
      
      parentListener.activity.editedButton.setPosition(parentListener.activity.pendingButton.getPosition());
    }
    // If the copy throws, the trace is printed, the media path is left as it was, and the button
    // is still saved.
    if (parentListener.activity.backCheckBox.isChecked())
    {
      File audioFile = new File(path);
      try
      {
        String copyPath = SoundManager.getInstance(parentListener.activity.appContext).copyToUserFolder(audioFile);
        parentListener.activity.editedButton.setMediaPath(copyPath);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      parentListener.activity.editedButton.setMediaPath(path);
    }
    // Only editedButton is written here; the other rows change through the shift calls above.
    db.updateButton(parentListener.activity.editedButton);
    
    Intent resultData = new Intent();
    parentListener.activity.setResult(Activity.RESULT_OK, resultData);
    parentListener.activity.finish();
  }
}
