/*
 * Completion callback that SoundManager.playSound installs: it releases the finished MediaPlayer
 * and unselects the manager's current button.
 */
package solvavia.master.soundboard;

import android.media.MediaPlayer;

class ReleasePlayerListener implements MediaPlayer.OnCompletionListener
{
  final SoundManager manager;

  ReleasePlayerListener(SoundManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    mediaPlayer.release();
    manager.button.setSelected(false);
  }
}
