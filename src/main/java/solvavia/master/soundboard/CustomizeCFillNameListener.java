/*
 * Puts the edited category's default name back into the name field; editedCategory must already be
 * set when this is clicked.
 */
package solvavia.master.soundboard;

import android.view.View;

class CustomizeCFillNameListener implements View.OnClickListener {
    final CustomizeC customizeC;

    CustomizeCFillNameListener(CustomizeC customizeC) {
        this.customizeC = customizeC;
    }

    @Override
    public void onClick(View v) {
        this.customizeC.nameEdit.setText(this.customizeC.editedCategory.getDefaultName());
    }
}
