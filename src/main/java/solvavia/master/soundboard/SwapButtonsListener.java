package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import solvavia.database.SoundBoardDatabase;

/**
 * "Swap" choice: pendingButton takes editedButton's previous position, and editedButton takes the
 * typed one. swapId is the position text from the form.
 */
class SwapButtonsListener implements DialogInterface.OnClickListener
{
  SwapButtonsListener(SaveButtonListener paramSaveButtonListener, int paramInt, String paramString1, String paramString2)
  {
    this.parentListener = paramSaveButtonListener;
    this.position = paramInt;
    this.swapId = paramString1;
    this.path = paramString2;
  }
  
  SaveButtonListener parentListener;
  String path;
  int position;
  String swapId;
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	SoundBoardDatabase localSoundBoardDatabase = new SoundBoardDatabase(parentListener.activity.appContext);
	
    parentListener.activity.pendingButton.setPosition(position);
    parentListener.activity.editedButton.setPosition(Integer.parseInt(swapId));
    // A failed copy leaves the previous media path on editedButton.
    if (parentListener.activity.backCheckBox.isChecked())
    {
      File localFile = new File(path);
      try
      {
        String str = SoundManager.getInstance(parentListener.activity.appContext).copyToUserFolder(localFile);
        this.parentListener.activity.editedButton.setMediaPath(str);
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
    // Both rows are written because only these two positions change; no other button moves.
    localSoundBoardDatabase.updateButton(parentListener.activity.editedButton);
    localSoundBoardDatabase.updateButton(parentListener.activity.pendingButton);
    
    Intent resultData = new Intent();
    parentListener.activity.setResult(Activity.RESULT_OK, resultData);
    parentListener.activity.finish();
  }
}
