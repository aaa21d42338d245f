package solvavia.master.soundboard;

import android.content.Intent;
import android.view.View;

class CustomizeCCancelListener implements View.OnClickListener {
    final CustomizeC customizeC;

    CustomizeCCancelListener(CustomizeC customizeCVar) {
        this.customizeC = customizeCVar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("Instalo", false);
        // 0 is RESULT_CANCELED, sent with "Instalo" false; the save paths send true.
        this.customizeC.setResult(0, intent);
        this.customizeC.finish();
    }
}
