package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import solvavia.database.SoundBoardDatabase;

/**
 * "Swap all" choice: removes editedButton from its position and inserts it at pendingButton's
 * position, shifting the buttons in between. soundId carries the category id that
 * SaveButtonListener passes in.
 */
class SwapAllButtonsListener implements DialogInterface.OnClickListener
{
  SwapAllButtonsListener(SaveButtonListener paramSaveButtonListener, long paramLong, int paramInt, String paramString)
  {
    this.parentListener = paramSaveButtonListener;
    this.soundId = paramLong;
    this.position = paramInt;
    this.path = paramString;
  }
  
  SaveButtonListener parentListener;
  String path;
  int position;
  long soundId;
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	SoundBoardDatabase localSoundBoardDatabase = new SoundBoardDatabase(parentListener.activity.appContext);
    // The gap is closed before a new one is opened so the category stays without holes or
    // duplicates.
    localSoundBoardDatabase.decrementButtonPositions(soundId, parentListener.activity.editedButton.getPosition());
    
    if (position > parentListener.activity.pendingButton.getPosition())
    {
      localSoundBoardDatabase.incrementButtonPositions(soundId, parentListener.activity.pendingButton.getPosition());
      parentListener.activity.editedButton.setPosition(parentListener.activity.pendingButton.getPosition());
    }
    else
    {
      localSoundBoardDatabase.incrementButtonPositions(soundId, parentListener.activity.pendingButton.getPosition());
      
      parentListener.activity.editedButton.setPosition(parentListener.activity.pendingButton.getPosition());
    }
    // Same copy rule as in SaveButtonListener: a failed copy leaves the old media path.
    if (parentListener.activity.backCheckBox.isChecked())
    {
      File localFile = new File(path);
      try
      {
        String str = SoundManager.getInstance(parentListener.activity.appContext).copyToUserFolder(localFile);
        parentListener.activity.editedButton.setMediaPath(str);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    else
    {
      parentListener.activity.editedButton.setMediaPath(path);
    }
    // Only editedButton is written here; the other buttons moved through the decrement and
    // increment calls.
    localSoundBoardDatabase.updateButton(parentListener.activity.editedButton);
    
    Intent resultData = new Intent();
    parentListener.activity.setResult(Activity.RESULT_OK, resultData);
    parentListener.activity.finish();
  }
}
