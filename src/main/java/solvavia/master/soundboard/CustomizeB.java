/*
 * Form for creating or editing a sound button. An integer "clicked" extra picks the mode: zero, or
 * no extra at all, means a new button, and any other value loads that button from the database
 * into the name, path, position and category fields. The media path arrives in onActivityResult
 * from a file picker and is accepted only if no button already uses it. Saving, cancelling and the
 * helper buttons are handled by listener classes that receive this activity and read its
 * package-visible fields.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

public class CustomizeB extends Activity {

	CheckBox backCheckBox;
	Spinner categorySpinner;
	
	EditText nameEdit, positionEdit;
	private TextView titleView;
	TextView mediaPathView;
	Context appContext;

	/**
	 * editedButton is set only in edit mode and stays null for a new button.
	 */
	Button2 editedButton, pendingButton;
	private long clickedId = 0;
	
	/**
	 * Each of the three audio suffixes is removed wherever it appears, and every "}" becomes "?".
	 * For example, "Bark}.mp3" becomes "Bark?".
	 */
	public String stripExtension(String file){
		file = file.replaceAll(".ogg", "");
		file = file.replaceAll(".mp3", "");
		file = file.replaceAll(".wav", "");
		file = file.replaceAll("\\}", "?");
		return file;
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case (1): {
			if (resultCode == Activity.RESULT_OK) {
				// The full path joins the chosen directory and file name with a slash. For
				// example, "/sdcard/sounds" and "bark.ogg" give "/sdcard/sounds/bark.ogg".
				String path = data.getStringExtra("GetPath")+ "/" + data.getStringExtra("GetFileName");
				SoundBoardDatabase db = SoundBoardDatabase.getInstance(appContext);
								
				if (db.getButtonByMediaPath(path) == null){
				    mediaPathView.setText(path);

					// A name the user already typed is kept; only an empty field is filled with
					// the file name minus its extension.
					if (nameEdit.getText().toString().matches("")) {
						nameEdit.setText(stripExtension(data.getStringExtra("GetFileName")));
					}

					// The back option is shown and ticked only after a new media path has been
					// accepted.
					backCheckBox.setChecked(true);
					backCheckBox.setVisibility(View.VISIBLE);
				}else{
					SoundManager manager = SoundManager.getInstance(this);
					manager.showAlert("Error", this.getResources().getString(R.string.regPathMal));
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.NewButton);
		setContentView(R.layout.customize_button);

		appContext = getApplicationContext();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			clickedId = extras.getInt("clicked");
		}
				
		Button nombreOriginal = (Button) findViewById(R.id.btnNombreOriginal);
		Button explorar = (Button) findViewById(R.id.btnMediaPath);
		Button maxPositionB = (Button) findViewById(R.id.btnMaxPosition);
		Button cancel = ((Button) findViewById(R.id.btnCancel));
		Button ok = (Button) findViewById(R.id.btnOk);

		backCheckBox = (CheckBox) findViewById(R.id.cbBack);
		categorySpinner = (Spinner) findViewById(R.id.spinnerCategoria);

		nameEdit = (EditText) findViewById(R.id.NombreBoton);
		positionEdit = (EditText) findViewById(R.id.Posicion);
		titleView = (TextView) findViewById(R.id.tvTitulo);
		mediaPathView = (TextView) findViewById(R.id.tvMediaPath);

		SoundBoardDatabase db = SoundBoardDatabase.getInstance(appContext);
		// The spinner holds category names, so the edit branch finds the stored category by
		// looking up its name in this adapter.
		ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(appContext, R.layout.simple_spinner, db.getCategoryNames());
		categorySpinner.setAdapter(spinAdapter);

		explorar.setOnClickListener(new OpenFileChooserListener(this));
		cancel.setOnClickListener(new CancelListener(this));

		// Only edit mode wires the original-name and next-position buttons. New mode hides both,
		// saves through a different listener, and is the only mode that reacts to category
		// selection.
		if (clickedId != 0) {
			setTitle(R.string.EditButton);
			editedButton = db.getButtonById(clickedId);
			titleView.setText(this.getResources().getString(R.string.EditButton));

			nameEdit.setText(editedButton.getName());
			mediaPathView.setText(editedButton.getMediaPath());
			positionEdit.setText(String.valueOf(editedButton.getPosition()));

			Category cat = db.getCategoryById(editedButton.getCategoryId());
			int pos = spinAdapter.getPosition(cat.getName());
			categorySpinner.setSelection(pos);		
			nombreOriginal.setOnClickListener(new CustomizeBFillNameListener(this));
			maxPositionB.setOnClickListener(new NextButtonPositionListener(this));
			ok.setOnClickListener(new SaveButtonListener(this));
		} else {
			categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
			titleView.setText(this.getResources().getString(R.string.NewButton));
			ok.setText(this.getResources().getString(R.string.create));
			nombreOriginal.setVisibility(View.INVISIBLE);
			maxPositionB.setVisibility(View.INVISIBLE);
			ok.setOnClickListener(new CustomizeBSaveListener(this));
		}
	}
}
