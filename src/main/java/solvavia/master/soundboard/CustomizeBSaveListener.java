/*
 * Saves a new sound button from the customize form, then finishes the activity with RESULT_OK.
 * After checking the fields, it resolves the category id and can copy the media into the user
 * folder. It then inserts the button.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;

import solvavia.Objects.Button2;
import solvavia.database.SoundBoardDatabase;

class CustomizeBSaveListener implements View.OnClickListener {
    final CustomizeB customizeB;

    CustomizeBSaveListener(CustomizeB customizeB) {
        this.customizeB = customizeB;
    }

    @Override
    public void onClick(View v) {
        String name = this.customizeB.nameEdit.getText().toString();
        String position = this.customizeB.positionEdit.getText().toString();
        String path = this.customizeB.mediaPathView.getText().toString();
        String category = this.customizeB.categorySpinner.getSelectedItem().toString();
        // Rejects an empty name, a path still showing the NoPath text, and a position that is
        // empty or exactly "0". An alert is shown and nothing is written.
        if (name.matches("") || path.equals(this.customizeB.getResources().getString(R.string.NoPath)) || (position.matches("") || position.matches("0"))) {
            new SoundManager(this.customizeB).showAlert("Error", this.customizeB.getResources().getString(R.string.regBotonMal));
            return;
        }
        SoundBoardDatabase db = new SoundBoardDatabase(this.customizeB.appContext);
        long category_id = db.getCategoryIdByName(category);
        this.customizeB.pendingButton = db.getButtonByPositionAndCategory(position, category_id);
        if (this.customizeB.backCheckBox.isChecked()) {
            File file = new File(path);
            // If the copy throws, the stack trace is printed and the button keeps the original
            // path.
            try {
                path = SoundManager.getInstance(this.customizeB.appContext).copyToUserFolder(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A button already at the typed position makes the database increment positions from that
        // button's position, so the new button can take that slot.
        if (this.customizeB.pendingButton != null) {
            db.incrementButtonPositions(category_id, this.customizeB.pendingButton.getPosition());
            this.customizeB.editedButton = new Button2(0, name, path, category_id, name, Integer.parseInt(position), 1);
        } else {
            // Otherwise the typed number is not used and the button is appended: with a highest
            // position of 5 it gets 6.
            this.customizeB.editedButton = new Button2(0, name, path, category_id, name, db.getMaxButtonPositionInCategory(category_id) + 1, 1);
        }
        db.insertButton(this.customizeB.editedButton);
        Intent intent = new Intent();
        this.customizeB.setResult(Activity.RESULT_OK, intent);
        this.customizeB.finish();
    }
}
