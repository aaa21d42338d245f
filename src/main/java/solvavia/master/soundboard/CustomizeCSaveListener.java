/*
 * Saves edits to an existing category. After the checks, it renames the in-memory editedCategory
 * and takes one of three paths, based on what occupies the typed position. An empty slot moves the
 * category to the end, and its own slot just stores the new name. Another category's slot opens a
 * dialog, whose two listeners read editedCategory and pendingCategory back from the activity.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import solvavia.database.SoundBoardDatabase;

class CustomizeCSaveListener implements View.OnClickListener {
    final CustomizeC customizeC;

    CustomizeCSaveListener(CustomizeC customizeC) {
        this.customizeC = customizeC;
    }

    @Override
    public void onClick(View v) {
        SoundBoardDatabase db = new SoundBoardDatabase(this.customizeC.appContext);
        String name = this.customizeC.nameEdit.getText().toString();
        String position = this.customizeC.positionEdit.getText().toString();
        // The old position and name are read before setName changes the object, because later
        // steps compare against them.
        int cat_position = this.customizeC.editedCategory.getPosition();
        String old_name = this.customizeC.editedCategory.getName();
        // Keeping the category's current name passes even if isNameAvailable rejects it.
        if (name.matches("") || (!this.customizeC.isNameAvailable(name, db) && !name.equals(old_name)) || (position.matches("") || position.matches("0"))) {
            SoundManager.getInstance(this.customizeC).showAlert("Error", this.customizeC.getResources().getString(R.string.regBotonMal));
            return;
        }
        this.customizeC.pendingCategory = db.getCategoryByPosition(position);
        this.customizeC.editedCategory.setName(name);
        if (this.customizeC.pendingCategory == null) {
            // No category holds the typed position, so positions are decremented from the old
            // slot. The category then takes the highest position plus one, read after that shift,
            // and the typed number is not used.
            db.decrementCategoryPositions(cat_position);
            this.customizeC.editedCategory.setPosition(db.getMaxCategoryPosition() + 1);
            db.updateCategory(this.customizeC.editedCategory);
            Intent intent = new Intent();
            intent.putExtra("Instalo", true);
            this.customizeC.setResult(Activity.RESULT_OK, intent);
            this.customizeC.finish();
        } else if (cat_position == this.customizeC.pendingCategory.getPosition()) {
            db.updateCategory(this.customizeC.editedCategory);
            Intent intent = new Intent();
            intent.putExtra("Instalo", true);
            this.customizeC.setResult(Activity.RESULT_OK, intent);
            this.customizeC.finish();
        } else {
            // Another category already holds the position: ask whether to swap or shift all
            new AlertDialog.Builder(this.customizeC).setMessage(this.customizeC.getResources().getString(R.string.samePosition)).setPositiveButton(this.customizeC.getResources().getString(R.string.swap), new SwapCategoriesListener(this, cat_position, position)).setNegativeButton(this.customizeC.getResources().getString(R.string.swapAll), new SwapAllCategoriesListener(this)).show();
        }
    }
}
