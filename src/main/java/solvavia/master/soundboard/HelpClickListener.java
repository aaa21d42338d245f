/*
 * Shows the pack store's help text in a dialog when the view is clicked, using the loader's pack
 * store activity as the dialog's owner and the loader's context for the title and body strings.
 */
package solvavia.master.soundboard;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class HelpClickListener implements View.OnClickListener {
       final PackListLoader loader;

       HelpClickListener(PackListLoader loader) {
              this.loader = loader;
       }

       @Override
       public void onClick(final View view) {
              Dialog dialog = new Dialog(loader.packStore);
              dialog.setContentView(R.layout.simple_layout);
              dialog.setTitle(loader.context.getResources().getString(R.string.packstore));

              TextView text = (TextView) dialog.findViewById(R.id.text);
              text.setText(loader.context.getResources().getString(R.string.packstore_help));
              dialog.show();
       }
}
