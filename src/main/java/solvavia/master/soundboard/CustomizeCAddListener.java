/*
 * Creates a new category from the form with the next free id and the typed position, then finishes
 * with RESULT_OK and the Instalo extra set to true.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

class CustomizeCAddListener implements View.OnClickListener {
    final CustomizeC customizeC;

    CustomizeCAddListener(CustomizeC customizeC) {
        this.customizeC = customizeC;
    }

    @Override
    public void onClick(View v) {
        String name = this.customizeC.nameEdit.getText().toString();
        String position = this.customizeC.positionEdit.getText().toString();
        SoundBoardDatabase db = new SoundBoardDatabase(this.customizeC.appContext);
        // Shows an alert and stops on an empty or already used name, or on a position that is
        // empty or exactly "0".
        if (name.matches("") || !this.customizeC.isNameAvailable(name, db) || (position.matches("") || position.matches("0"))) {
            new SoundManager(this.customizeC).showAlert("Error", this.customizeC.getResources().getString(R.string.regBotonMal));
            return;
        }
        this.customizeC.pendingCategory = db.getCategoryByPosition(position);
        this.customizeC.clickedId = db.getMaxCategoryId();
        // User-created category ids start at 1000000001
        if (this.customizeC.clickedId == 0) {
            this.customizeC.clickedId = 1000000001;
        } else {
            this.customizeC.clickedId++;
        }
        // When a category holds the typed position, positions are incremented from there and the
        // new one takes it; otherwise it goes after the highest position.
        if (this.customizeC.pendingCategory != null) {
            db.incrementCategoryPositions(this.customizeC.pendingCategory.getPosition());
            this.customizeC.editedCategory = new Category(this.customizeC.clickedId, name, name, Integer.parseInt(position));
        } else {
            this.customizeC.editedCategory = new Category(this.customizeC.clickedId, name, name, db.getMaxCategoryPosition() + 1);
        }
        db.insertCategory(this.customizeC.editedCategory);
        Intent intent = new Intent();
        intent.putExtra("Instalo", true);
        this.customizeC.setResult(Activity.RESULT_OK, intent);
        this.customizeC.finish();
    }
}
