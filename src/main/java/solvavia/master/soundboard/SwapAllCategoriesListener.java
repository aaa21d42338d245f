/*
 * Dialog choice that moves the edited category to the occupied position by shifting the others
 * instead of swapping. Example: moving from 2 to 5 decrements positions from 2, increments them
 * from 5, then stores the edited category at 5. pendingCategory still reads 5 because only the
 * database rows changed.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import solvavia.database.SoundBoardDatabase;

class SwapAllCategoriesListener implements DialogInterface.OnClickListener {
    final CustomizeCSaveListener parent;

    SwapAllCategoriesListener(CustomizeCSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        SoundBoardDatabase db = new SoundBoardDatabase(this.parent.customizeC.appContext);
        db.decrementCategoryPositions(this.parent.customizeC.editedCategory.getPosition());
        db.incrementCategoryPositions(this.parent.customizeC.pendingCategory.getPosition());
        this.parent.customizeC.editedCategory.setPosition(this.parent.customizeC.pendingCategory.getPosition());
        db.updateCategory(this.parent.customizeC.editedCategory);
        Intent intent = new Intent();
        intent.putExtra("Instalo", true);
        this.parent.customizeC.setResult(Activity.RESULT_OK, intent);
        this.parent.customizeC.finish();
    }
}
