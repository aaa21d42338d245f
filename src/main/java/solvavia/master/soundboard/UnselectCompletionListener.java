package solvavia.master.soundboard;

import android.media.MediaPlayer;

/**
 * Like ReleasePlayerListener, this frees the finished player, since playSound releases only a
 * playing one.
 */
class UnselectCompletionListener implements MediaPlayer.OnCompletionListener
{
  final SoundManager manager;

  UnselectCompletionListener(SoundManager manager)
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
