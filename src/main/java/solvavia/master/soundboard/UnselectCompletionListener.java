package solvavia.master.soundboard;

import android.media.MediaPlayer;

/**
 * Unlike ReleasePlayerListener, this leaves the finished player unreleased.
 */
class UnselectCompletionListener implements MediaPlayer.OnCompletionListener
{
  final SoundManager manager;

  UnselectCompletionListener(SoundManager paramSoundManager)
  {
    this.manager = paramSoundManager;
  }
  
  @Override
  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    manager.button.setSelected(false);
  }
}
