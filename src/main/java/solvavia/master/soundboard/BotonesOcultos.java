/*
 * Lists the buttons that the database reports as inactive. It binds them to a list adapter that
 * draws each row with the button_view layout, and it builds the list once, when the activity is
 * created.
 */
package solvavia.master.soundboard;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import solvavia.database.SoundBoardDatabase;

public class BotonesOcultos extends ListActivity{

	private HiddenButtonAdapter buttonAdapter;
	
	private void loadButtons(){
		Context appContext = getApplicationContext();
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(appContext);
		ArrayList hiddenButtons = db.getInactiveButtons();
		this.buttonAdapter = new HiddenButtonAdapter(this, R.layout.button_view, hiddenButtons);
		setListAdapter(this.buttonAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadButtons();
	}
}
