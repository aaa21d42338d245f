package solvavia.master.soundboard;

import android.view.View;
import android.widget.AdapterView;

import solvavia.database.SoundBoardDatabase;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener
{
  CategorySelectedListener(CustomizeB activity)
  {
    this.activity = activity;
  }
  
  CustomizeB activity;
  
  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
  {
    // Each time the category spinner selection changes, the position field resets to one past that
    // category's highest position, as NextButtonPositionListener does.
    activity.positionEdit.setText( String.valueOf( 1 + SoundBoardDatabase.getInstance(
        activity.getApplicationContext() ).getMaxButtonPositionInCategory(
        SoundBoardDatabase.getInstance( activity.getApplicationContext() )
            .getCategoryIdByName( activity.categorySpinner.getSelectedItem().toString() ) ) ) );
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0)
  {

  }
}
