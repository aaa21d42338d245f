/*
 * Dialog choice that swaps two categories. The one at the typed position takes the edited
 * category's old position, and the edited one takes the typed position, with no other rows
 * shifted.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import solvavia.database.SoundBoardDatabase;

class SwapCategoriesListener implements DialogInterface.OnClickListener {
    final CustomizeCSaveListener outer;
    final int position;
    final String newPosition;

    SwapCategoriesListener(CustomizeCSaveListener outer, int previousPosition, String newPosition) {
        this.outer = outer;
        this.position = previousPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        SoundBoardDatabase db = new SoundBoardDatabase(this.outer.customizeC.appContext);
        this.outer.customizeC.pendingCategory.setPosition(this.position);
        // Example: editing a category at 2 and typing 5 stores it at 5 and the other at 2; both
        // rows are written.
        this.outer.customizeC.editedCategory.setPosition(Integer.parseInt(this.newPosition));
        db.updateCategory(this.outer.customizeC.editedCategory);
        db.updateCategory(this.outer.customizeC.pendingCategory);
        Intent intent = new Intent();
        intent.putExtra("Instalo", true);
        this.outer.customizeC.setResult(Activity.RESULT_OK, intent);
        this.outer.customizeC.finish();
    }
}
