/*
 * On click, starts FileChooser for a result with request code 1, so its answer returns to
 * CustomizeB's onActivityResult under that code.
 */
package solvavia.master.soundboard;

import android.content.Intent;
import android.view.View;

class OpenFileChooserListener implements View.OnClickListener
{
  final CustomizeB activity;

  OpenFileChooserListener(CustomizeB activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent chooserIntent = new Intent(activity, FileChooser.class);
    activity.startActivityForResult(chooserIntent, 1);
  }
}
