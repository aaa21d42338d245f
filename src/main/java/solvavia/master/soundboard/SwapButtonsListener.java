/*
 * Handles the Swap choice: it trades the two buttons' positions in memory and sets the edited
 * button's path, using the user-folder copy when the checkbox is ticked. It then writes both rows
 * and finishes CustomizeB with RESULT_OK. No other button in the category is shifted.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import solvavia.database.SoundBoardDatabase;

/**
 * "Swap" choice: pendingButton takes editedButton's previous position, and editedButton takes the
 * typed one. newPosition is the position text from the form.
 */
class SwapButtonsListener implements DialogInterface.OnClickListener
{
  SwapButtonsListener(SaveButtonListener parentListener, int previousPosition, String newPosition, String path)
  {
    this.parentListener = parentListener;
    this.position = previousPosition;
    this.newPosition = newPosition;
    this.path = path;
  }
  
  SaveButtonListener parentListener;
  String path;
  int position;
  String newPosition;
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	SoundBoardDatabase db = new SoundBoardDatabase(parentListener.activity.appContext);
	
    parentListener.activity.pendingButton.setPosition(position);
    // Example: the edited button was at 3 and 7 was typed where another button sits; pendingButton
    // gets 3 and editedButton gets 7.
    parentListener.activity.editedButton.setPosition(Integer.parseInt(newPosition));
    if (parentListener.activity.backCheckBox.isChecked())
    {
      File audioFile = new File(path);
      try
      {
        String copyPath = SoundManager.getInstance(parentListener.activity.appContext).copyToUserFolder(audioFile);
        this.parentListener.activity.editedButton.setMediaPath(copyPath);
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
    // Both rows are saved, edited button first, so the two positions change together.
    db.updateButton(parentListener.activity.editedButton);
    db.updateButton(parentListener.activity.pendingButton);
    
    Intent resultData = new Intent();
    parentListener.activity.setResult(Activity.RESULT_OK, resultData);
    parentListener.activity.finish();
  }
}
