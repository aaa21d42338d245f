/*
 * Shows a settings form with two text fields for how many buttons to show in portrait and in
 * landscape, prefilled from the private "CONFIG_OPTIONS" preferences. Saving and closing are
 * handled by two click listeners, and each listener receives this activity.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class AppConfig extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buttontablelayout_config);
		
		// These lookups must come after setContentView, because findViewById returns null before a
		// layout is set.
		EditText noBotPotrait = (EditText) findViewById(R.id.txtNumBotonesPotrait);
		EditText noBotLandscape = (EditText) findViewById(R.id.txtNumBotonesLandscape);
		
		// Until values are saved under these keys, the fields show 3
		// buttons for portrait and 4 for landscape.
		SharedPreferences settings = getSharedPreferences("CONFIG_OPTIONS", MODE_PRIVATE);
		noBotPotrait.setText(String.valueOf(settings.getInt("buttonsPotrait", 3)));
		noBotLandscape.setText(String.valueOf(settings.getInt("buttonsLandscape", 4)));
		
		Button save = (Button) findViewById(R.id.btnSave);
		save.setOnClickListener(new SaveConfigListener(this));
		
		Button cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new CloseConfigListener(this));
	}
	
}
