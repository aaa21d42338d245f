/*
 * Fills the position field with the highest category position plus one, a slot that the add and
 * save listeners treat as free, so the category goes last.
 */
package solvavia.master.soundboard;

import android.view.View;

import solvavia.database.SoundBoardDatabase;

class NextCategoryPositionListener implements View.OnClickListener {
    final CustomizeC customizeC;

    NextCategoryPositionListener(CustomizeC customizeC) {
        this.customizeC = customizeC;
    }

    @Override
    public void onClick(View v) {
        this.customizeC.positionEdit.setText(String.valueOf(SoundBoardDatabase.getInstance(this.customizeC.getApplicationContext()).getMaxCategoryPosition() + 1));
    }
}
