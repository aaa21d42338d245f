package solvavia.master.soundboard;

import android.content.DialogInterface;

/**
 * Handler for showMessage's Ok button. It does nothing, and the dialog closes on its own.
 */
class NoOpClickListener implements DialogInterface.OnClickListener
{
  final SoundManager manager;

  NoOpClickListener(SoundManager paramSoundManager)
  {
    this.manager = paramSoundManager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return;
    }
  }
}
