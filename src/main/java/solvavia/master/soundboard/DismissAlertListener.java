/*
 * Handles the Ok button of SoundManager.showAlert dialogs; a click on any button simply dismisses
 * that dialog.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener
{
  final SoundManager manager;

  DismissAlertListener(SoundManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
