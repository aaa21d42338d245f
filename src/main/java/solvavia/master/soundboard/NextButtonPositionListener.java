/*
 * On click, puts one past the highest button position of the spinner's selected category into the
 * position field, the same value CategorySelectedListener sets on selection; a category maximum of
 * 4 gives 5.
 */
package solvavia.master.soundboard;

import android.view.View;

import solvavia.database.SoundBoardDatabase;

class NextButtonPositionListener implements View.OnClickListener
{
  final CustomizeB activity;

  NextButtonPositionListener(CustomizeB activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.positionEdit.setText( String.valueOf( 1 + SoundBoardDatabase.getInstance(
        activity.getApplicationContext() ).getMaxButtonPositionInCategory(
        SoundBoardDatabase.getInstance( activity.getApplicationContext() )
            .getCategoryIdByName( activity.categorySpinner.getSelectedItem().toString() ) ) ) );
  }
}
