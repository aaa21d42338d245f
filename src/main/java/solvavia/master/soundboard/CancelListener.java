/*
 * Closes the CustomizeB screen on click and returns RESULT_CANCELED with an empty Intent, so the
 * caller knows nothing was saved.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelListener implements View.OnClickListener
{
  final CustomizeB activity;

  CancelListener(CustomizeB activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent resultData = new Intent();
    activity.setResult(Activity.RESULT_CANCELED, resultData);
    activity.finish();
  }
}
