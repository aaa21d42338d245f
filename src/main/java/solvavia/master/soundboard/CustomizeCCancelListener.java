/*
 * Closes the category editor without saving, returning RESULT_CANCELED with the Instalo extra set
 * to false; nothing is written to the database.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CustomizeCCancelListener implements View.OnClickListener {
    final CustomizeC customizeC;

    CustomizeCCancelListener(CustomizeC customizeC) {
        this.customizeC = customizeC;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("Instalo", false);
        // RESULT_CANCELED goes with "Instalo" false; the save paths send true.
        this.customizeC.setResult(Activity.RESULT_CANCELED, intent);
        this.customizeC.finish();
    }
}
