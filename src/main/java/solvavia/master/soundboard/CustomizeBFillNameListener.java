/*
 * On click, fills the name field with the edited button's original name, minus its extension via
 * stripExtension, replacing any typed text.
 */
package solvavia.master.soundboard;

import android.view.View;

class CustomizeBFillNameListener implements View.OnClickListener
{
  final CustomizeB activity;

  CustomizeBFillNameListener(CustomizeB activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.nameEdit.setText(activity.stripExtension(activity.editedButton.getOriginalName()));
  }
}
