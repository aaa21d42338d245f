/*
 * Form for creating or editing a category. A nonzero integer "clicked" extra loads that category's
 * name and position for editing; otherwise a new category is prepared at the next free position.
 * Save, add, cancel and fill-in actions live in listener classes that receive this activity and
 * use its fields.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

public class CustomizeC extends Activity {

	private TextView titleView;
	EditText nameEdit, positionEdit;
	
	Context appContext;
	
	Category editedCategory, pendingCategory;
	long clickedId = 0;
	
	/**
	 * A name counts as free when the database returns id 0 for it; any nonzero id means a category
	 * already has that name.
	 */
	public boolean isNameAvailable(String name, SoundBoardDatabase db) {
		long id = db.getCategoryIdByName(name);
		
		if (id == 0){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the screen as cancelled but still attaches "Instalo" set to false, so callers
		// reading that extra always get a value.
		Intent result = new Intent();
		result.putExtra("Instalo", false);
		setResult(Activity.RESULT_CANCELED, result);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.NewCat);
		setContentView(R.layout.customize_category);
		
		appContext = getApplicationContext();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.clickedId = extras.getInt("clicked");
		}
				
		Button nombreOriginalB = (Button) findViewById(R.id.btnNombreOriginal);
		Button maxPositionB = (Button) findViewById(R.id.btnMaxPosition);
		Button cancel = (Button) findViewById(R.id.btnCancel);
		Button ok = (Button) findViewById(R.id.btnOk);

		nameEdit = (EditText) findViewById(R.id.NombreCategoria);
		positionEdit = (EditText) findViewById(R.id.Posicion);
		titleView = (TextView) findViewById(R.id.tvTitulo);

		SoundBoardDatabase db = SoundBoardDatabase.getInstance(appContext);

		cancel.setOnClickListener(new CustomizeCCancelListener(this));
		
		// Edit mode uses the save listener and both helper buttons. New mode hides the helper
		// buttons and uses the add listener instead.
		if (clickedId != 0) {
			setTitle(R.string.EditCat);
			editedCategory = db.getCategoryById(clickedId);
			titleView.setText(this.getResources().getString(R.string.EditCat));

			nameEdit.setText(editedCategory.getName());
			positionEdit.setText(String.valueOf(editedCategory.getPosition()));

			nombreOriginalB.setOnClickListener(new CustomizeCFillNameListener(this));
			maxPositionB.setOnClickListener(new NextCategoryPositionListener(this));
			ok.setOnClickListener(new CustomizeCSaveListener(this));
		} else {
			titleView.setText(this.getResources().getString(R.string.NewCat));
			ok.setText(this.getResources().getString(R.string.create));
			nombreOriginalB.setVisibility(View.INVISIBLE);
			// A new category defaults to one past the highest existing position. For example, a
			// maximum of 4 prefills 5.
			positionEdit.setText(String.valueOf((SoundBoardDatabase.getInstance(getApplicationContext()).getMaxCategoryPosition()+1)));
			maxPositionB.setVisibility(View.INVISIBLE);
			ok.setOnClickListener(new CustomizeCAddListener(this));
		}
	}

}
