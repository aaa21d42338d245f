/*
 * Handles Ok for SoundManager.showMessage: every button value reaches the lone default case and
 * returns, and the AlertDialog closes itself.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
  final SoundManager manager;

  NoOpClickListener(SoundManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default: 
      return;
    }
  }
}
