/*
 * Saves the two buttons-per-row counts typed on the settings screen into the CONFIG_OPTIONS
 * preferences, then closes the screen with RESULT_OK, which makes SoundBoard reread the counts and
 * reload its board.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveConfigListener implements View.OnClickListener {
       final AppConfig config;

       SaveConfigListener(AppConfig cfg) {
              config = cfg;
       }

       @Override
       public void onClick(final View view) {
              try {
                     EditText txtNumBotonesPortrait = (EditText) config
                                  .findViewById(R.id.txtNumBotonesPotrait);
                     EditText txtNumBotonesLandscape = (EditText) config
                                  .findViewById(R.id.txtNumBotonesLandscape);

                     // The keys buttonsPotrait and buttonsLandscape must keep the spellings that
                     // SoundBoard reads in getButtonsPerRow and onActivityResult.
                     SharedPreferences settings = config.getSharedPreferences(
                                  "CONFIG_OPTIONS", Context.MODE_PRIVATE);
                     SharedPreferences.Editor editor = settings.edit();
                     // parseInt throws on empty or non-numeric text before commit is reached, so
                     // nothing is saved, the error toast appears and the screen stays open.
                     editor.putInt("buttonsPotrait",
                                  Integer.parseInt(txtNumBotonesPortrait.getText()
                                               .toString()));
                     editor.putInt("buttonsLandscape",
                                  Integer.parseInt(txtNumBotonesLandscape.getText()
                                               .toString()));
                     // Commit the edits!
                     editor.commit();
                     Toast.makeText(config, "Congifuration Saved!",
                                  Toast.LENGTH_SHORT).show();
                     // An empty intent is enough, because the caller checks only the result code
                     // for request 555.
                     Intent resultIntent = new Intent();
                     config.setResult(Activity.RESULT_OK, resultIntent);
                     config.finish();
              } catch (Exception e) {
                     Toast.makeText(config, "ERROR: Unable to save your configuration",
                                  Toast.LENGTH_SHORT).show();
              }
       }
}
