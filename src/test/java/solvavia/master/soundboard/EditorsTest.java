/*
 * Exercises the editors reached from the board: CustomizeB for sounds with its FileChooser,
 * CustomizeC for categories, and the BotonesOcultos list. A test opens an editor from a menu, a
 * toolbar button or a context menu, fills its fields through the views and presses OK or Cancel.
 * It then hands the editor's result back to the board with returnTo before checking tabs, button
 * order and database rows. Files are written to external storage whenever a test needs something
 * to pick.
 */
package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

public class EditorsTest extends BoardHarness {

	/**
	 * Set by newButton() or by a test's own launch(). editButton and editCategory read this field,
	 * so a board must be launched before they are used.
	 */
	private SoundBoard board;

	private SoundBoardDatabase db() {
		return SoundBoardDatabase.getInstance(app);
	}

	/**
	 * Writes a 2000-byte zero-filled file at path under external storage, creating any parent
	 * folders, and returns it. The file only needs to exist and to be copyable.
	 */
	private static File file(String path) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[2000]);
		}
		return file;
	}

	/**
	 * Returns the names of the chooser's current entries in adapter order.
	 */
	private static List<String> rows(FileChooser chooser) {
		List<String> names = new ArrayList<String>();
		FileItemAdapter items = (FileItemAdapter) chooser.getListAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			names.add(items.getItemAt(i).getName());
		}
		return names;
	}

	/**
	 * Builds the row's view through the adapter so that performItemClick gets a real child at the
	 * position where the name is listed.
	 */
	private static void tap(FileChooser chooser, String name) {
		ListView list = chooser.getListView();
		int position = rows(chooser).indexOf(name);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Browses from the button editor to the file and hands it back, as the system would. */
	private static void choose(CustomizeB editor, String... path) {
		// Each name is tapped in turn: folder names descend and the last name, a file, ends the
		// chooser. The chooser's result is passed to the editor only once the chooser is
		// finishing.
		click(editor, R.id.btnMediaPath);
		FileChooser chooser = follow(editor, FileChooser.class);
		for (String name : path) {
			tap(chooser, name);
		}
		assertTrue(chooser.isFinishing());
		shadowOf(editor).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Launches a board, keeps it for returnTo, and opens CustomizeB from the New button menu item.
	 */
	private CustomizeB newButton() {
		board = launch();
		shadowOf(board).clickMenuItem(R.id.newButton);
		return follow(board, CustomizeB.class);
	}

	/**
	 * Item 3 of a sound's context menu is Edit.
	 */
	private CustomizeB editButton(String name) {
		contextMenu(soundButton(board, name), 3);
		return follow(board, CustomizeB.class);
	}

	/**
	 * Item 0 of a tab's context menu is Edit.
	 */
	private CustomizeC editCategory(int tab) {
		contextMenu(board.tabHost.getTabWidget().getChildTabViewAt(tab), 0);
		return follow(board, CustomizeC.class);
	}

	/**
	 * Reads a sound's stored position from its path under Categories/, e.g. "Cars/Engine.wav".
	 */
	private int position(String sound) {
		return db().getButtonByMediaPath(SoundManager.getInstance(app).dataDir + "Categories/" + sound).getPosition();
	}

	@Test
	public void theFileChooserListsFoldersThenAudioFilesAndReturnsTheChoice() throws IOException {
		file("Music/Song.mp3");
		file("Zap.wav");
		file("beep.ogg");
		file("notes.txt");
		file("Alpha/sdcard/Deep.wav");
		CustomizeB editor = newButton();
		click(editor, R.id.btnMediaPath);
		FileChooser chooser = follow(editor, FileChooser.class);

		// The root lists ".." first, then the folders, then the audio files, and notes.txt is left
		// out. Alpha comes before Music and beep.ogg before Zap.wav, so names are ordered without
		// regard to case.
		assertEquals(Arrays.asList("..", ".MasterSoundboardBk", "Alpha", "Music", "beep.ogg", "Zap.wav"), rows(chooser));
		tap(chooser, "Alpha");
		tap(chooser, "sdcard");
		// Inside Alpha/sdcard only Deep.wav is listed, with no ".." entry.
		assertEquals(Arrays.asList("Deep.wav"), rows(chooser));
		tap(chooser, "Deep.wav");

		// Tapping a file finishes with RESULT_OK, GetPath set to its folder and GetFileName set to
		// its name.
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		Intent chosen = shadowOf(chooser).getResultIntent();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Alpha/sdcard").getPath(), chosen.getStringExtra("GetPath"));
		assertEquals("Deep.wav", chosen.getStringExtra("GetFileName"));
	}

	@Test
	public void aNewButtonTakesATakenPositionWithACopyOfItsFile() throws IOException {
		File song = file("Music/Song.mp3");
		CustomizeB editor = newButton();
		// Choosing Song.mp3 fills in the path and the name without its extension, and backCheckBox
		// starts checked and visible.
		choose(editor, "Music", "Song.mp3");
		assertEquals(song.getPath(), text(editor, R.id.tvMediaPath));
		assertEquals("Song", text(editor, R.id.NombreBoton));
		assertTrue(editor.backCheckBox.isChecked());
		assertEquals(View.VISIBLE, editor.backCheckBox.getVisibility());
		// Selecting Cars, spinner index 1, proposes position 3, one past its two sounds.
		editor.categorySpinner.setSelection(1);
		idle();
		assertEquals("3", text(editor, R.id.Posicion));

		// Saving at the taken position 1 copies the file to dataDir + "Usuario/Song.mp3" and
		// stores that path. Engine moves from 1 to 2, with Horn after it.
		type(editor, R.id.Posicion, "1");
		click(editor, R.id.btnOk);
		returnTo(board, editor);

		assertEquals(Arrays.asList("Song", "Engine", "Horn"), buttons(board, 1));
		Button2 stored = db().getButtonByPositionAndCategory("1", db().getCategoryIdByName("Cars"));
		assertEquals(SoundManager.getInstance(app).dataDir + "Usuario/Song.mp3", stored.getMediaPath());
		assertTrue(new File(stored.getMediaPath()).exists());
		assertEquals(2, position("Cars/Engine.wav"));
	}

	@Test
	public void aNewButtonAtAFreePositionGoesLastKeepingItsFile() throws IOException {
		// With backCheckBox cleared the original path is stored. Position 9, beyond the last
		// position 2, is saved as 3, the next slot.
		File zap = file("Zap.wav");
		CustomizeB editor = newButton();
		choose(editor, "Zap.wav");
		editor.backCheckBox.setChecked(false);
		type(editor, R.id.NombreBoton, "Laser");
		type(editor, R.id.Posicion, "9");
		click(editor, R.id.btnOk);
		returnTo(board, editor);

		assertEquals(Arrays.asList("Cat", "Dog", "Laser"), buttons(board, 0));
		assertEquals(3, db().getButtonByMediaPath(zap.getPath()).getPosition());
	}

	@Test
	public void aNewButtonIsRefusedWithoutNameOrFileOrWithAUsedFile() throws IOException {
		CustomizeB editor = newButton();
		// A name without a file is refused with regBotonMal, and the editor stays open.
		type(editor, R.id.NombreBoton, "Nothing");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.regBotonMal), dialogMessage());
		assertFalse(editor.isFinishing());

		String used = SoundManager.getInstance(app).dataDir + "Categories/Animals/Dog.wav";
		click(editor, R.id.btnMediaPath);
		// The chooser's reply is built by hand with its two extras and points at Dog's file, which
		// is already in use. It is refused with regPathMal, and the path view is reset to NoPath.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("GetPath", new File(used).getParent()).putExtra("GetFileName", "Dog.wav"));
		idle();
		assertEquals(app.getString(R.string.regPathMal), dialogMessage());
		assertEquals(app.getString(R.string.NoPath), text(editor, R.id.tvMediaPath));

		click(editor, R.id.btnCancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		assertEquals(2, db().getButtonsByCategory(db().getCategoryIdByName("Animals")).size());
	}

	@Test
	public void editingAButtonShowsItRestoresItsNameAndSavesInPlace() throws IOException {
		// Editing Dog shows its name, position 2 and its category.
		board = launch();
		CustomizeB editor = editButton("Dog");
		assertEquals("Dog", text(editor, R.id.NombreBoton));
		assertEquals("2", text(editor, R.id.Posicion));
		assertEquals("Animals", editor.categorySpinner.getSelectedItem().toString());
		type(editor, R.id.NombreBoton, "Woof");
		// btnNombreOriginal restores the stored name. With the position field empty,
		// btnMaxPosition fills in 3 for Animals' two sounds.
		click(editor, R.id.btnNombreOriginal);
		assertEquals("Dog", text(editor, R.id.NombreBoton));
		type(editor, R.id.Posicion, "");
		click(editor, R.id.btnMaxPosition);
		assertEquals("3", text(editor, R.id.Posicion));

		// Position 0 is refused with regBotonMal.
		type(editor, R.id.Posicion, "0");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.regBotonMal), dialogMessage());

		// A new file with backCheckBox cleared, a new name and the same position 2 is saved in
		// place, so Woof keeps Dog's slot and takes Bark.wav's path.
		File bark = file("Bark.wav");
		choose(editor, "Bark.wav");
		editor.backCheckBox.setChecked(false);
		type(editor, R.id.NombreBoton, "Woof");
		type(editor, R.id.Posicion, "2");
		click(editor, R.id.btnOk);
		returnTo(board, editor);

		assertEquals(Arrays.asList("Cat", "Woof"), buttons(board, 0));
		assertEquals(bark.getPath(), db().getButtonByPositionAndCategory("2", db().getCategoryIdByName("Animals")).getMediaPath());
	}

	@Test
	public void movingAButtonOntoATakenSlotSwapsOrShiftsAll() {
		board = launch();
		long animals = db().getCategoryIdByName("Animals");
		// Bird is inserted straight into the database at position 3, and a ReloadTask rebuilds the
		// board so that Bird gets a button.
		db().insertButton(new Button2(0, "Bird", "/sdcard/Bird.wav", animals, "Bird.wav", 3, 1));
		new ReloadTask(board, board, board, false).execute(new String[0]);
		idle();

		// Moving Bird to the taken position 1 asks samePosition. Answering positive swaps the two,
		// so Cat goes to Bird's old slot 3: Bird, Dog, Cat.
		CustomizeB editor = editButton("Bird");
		type(editor, R.id.Posicion, "1");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.samePosition), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Bird", "Dog", "Cat"), buttons(board, 0));

		// Answering negative shifts the others instead: Cat takes 1 and Bird and Dog each move
		// down by one.
		editor = editButton("Cat");
		type(editor, R.id.Posicion, "1");
		click(editor, R.id.btnOk);
		answer(AlertDialog.BUTTON_NEGATIVE);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Cat", "Bird", "Dog"), buttons(board, 0));
	}

	@Test
	public void movingAButtonToAnotherCategoryClosesTheGap() {
		// Cat moves to position 2 in Cars, so Horn shifts to 3 and Dog closes Animals' gap by
		// moving from 2 to 1.
		board = launch();
		CustomizeB editor = editButton("Cat");
		editor.categorySpinner.setSelection(1);
		type(editor, R.id.Posicion, "2");
		click(editor, R.id.btnOk);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Dog"), buttons(board, 0));
		assertEquals(Arrays.asList("Engine", "Cat", "Horn"), buttons(board, 1));
		assertEquals(1, position("Animals/Dog.wav"));

		// Dog asks for position 9 in Cars and is placed last, at 4.
		editor = editButton("Dog");
		editor.categorySpinner.setSelection(1);
		type(editor, R.id.Posicion, "9");
		click(editor, R.id.btnOk);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Engine", "Cat", "Horn", "Dog"), buttons(board, 1));
	}

	@Test
	public void aNewCategoryTakesItsPositionAndTheTabsFollow() {
		// A new category proposes position 3, and the name Cars, already in use, is refused.
		board = launch();
		click(board, R.id.addC_btn);
		CustomizeC editor = follow(board, CustomizeC.class);
		assertEquals("3", text(editor, R.id.Posicion));
		type(editor, R.id.NombreCategoria, "Cars");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.regBotonMal), dialogMessage());

		// Sports at position 1 pushes Animals and Cars one tab right, so Animals' sounds are now
		// on tab 1.
		type(editor, R.id.NombreCategoria, "Sports");
		type(editor, R.id.Posicion, "1");
		click(editor, R.id.btnOk);
		returnTo(board, editor);

		assertEquals(Arrays.asList("Sports", "Animals", "Cars"), tabs(board));
		assertEquals(Arrays.asList("Cat", "Dog"), buttons(board, 1));
	}

	@Test
	public void aNewCategoryAtAFreePositionGoesLastAndCancelOrBackStoreNothing() {
		board = launch();
		click(board, R.id.addC_btn);
		CustomizeC editor = follow(board, CustomizeC.class);
		type(editor, R.id.NombreCategoria, "Sports");
		// Position 7, beyond the two categories, is saved last.
		type(editor, R.id.Posicion, "7");
		click(editor, R.id.btnOk);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Animals", "Cars", "Sports"), tabs(board));

		// Cancel and Back each finish with RESULT_CANCELED and an Instalo extra of false and store
		// no Music category. getCategoryIdByName gives 0 for the absent name.
		for (boolean back : new boolean[] {false, true}) {
			click(board, R.id.addC_btn);
			editor = follow(board, CustomizeC.class);
			type(editor, R.id.NombreCategoria, "Music");
			if (back) {
				editor.onBackPressed();
			} else {
				click(editor, R.id.btnCancel);
			}
			assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
			assertFalse(shadowOf(editor).getResultIntent().getBooleanExtra("Instalo", true));
			assertEquals(0, db().getCategoryIdByName("Music"));
		}
	}

	@Test
	public void editingACategoryRenamesAndSwapsIt() {
		board = launch();
		// Cars shows its name and position 2. The name Animals, already in use, and position 0 are
		// both refused without closing, and btnMaxPosition fills in 3.
		CustomizeC editor = editCategory(1);
		assertEquals("Cars", text(editor, R.id.NombreCategoria));
		assertEquals("2", text(editor, R.id.Posicion));
		type(editor, R.id.NombreCategoria, "Animals");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.regBotonMal), dialogMessage());
		click(editor, R.id.btnNombreOriginal);
		assertEquals("Cars", text(editor, R.id.NombreCategoria));
		click(editor, R.id.btnMaxPosition);
		assertEquals("3", text(editor, R.id.Posicion));
		type(editor, R.id.Posicion, "0");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.regBotonMal), dialogMessage());
		assertFalse(editor.isFinishing());

		// Vehicles at the taken position 1, answered positive, swaps with Animals, so Vehicles
		// comes first and holds Engine and Horn.
		type(editor, R.id.NombreCategoria, "Vehicles");
		type(editor, R.id.Posicion, "1");
		click(editor, R.id.btnOk);
		assertEquals(app.getString(R.string.samePosition), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		returnTo(board, editor);

		assertEquals(Arrays.asList("Vehicles", "Animals"), tabs(board));
		assertEquals(Arrays.asList("Engine", "Horn"), buttons(board, 0));
	}

	@Test
	public void movingACategorySwapsAllOrGoesLast() {
		board = launch();
		// Sports is added directly at position 3. Moving Animals to 3 and answering negative
		// shifts Cars and Sports up, giving Cars, Sports, Animals.
		db().insertCategory(new Category(7, "Sports", "Sports", 3));
		CustomizeC editor = editCategory(0);
		type(editor, R.id.Posicion, "3");
		click(editor, R.id.btnOk);
		answer(AlertDialog.BUTTON_NEGATIVE);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Cars", "Sports", "Animals"), tabs(board));

		// Cars, now on tab 0, asks for position 8 and goes last.
		editor = editCategory(0);
		type(editor, R.id.Posicion, "8");
		click(editor, R.id.btnOk);
		returnTo(board, editor);
		assertEquals(Arrays.asList("Sports", "Animals", "Cars"), tabs(board));
	}

	@Test
	public void hiddenButtonsAreListedWithTheirCategories() {
		SoundBoardDatabase db = db();
		db.insertCategory(new Category(1, "Animals", "Animals", 1));
		// Only Dog, whose last Button2 argument is 0, is listed as hidden, together with the name
		// of its category.
		db.insertButton(new Button2(0, "Dog", "/sdcard/dog.mp3", 1, "dog.mp3", 1, 0));
		db.insertButton(new Button2(0, "Cat", "/sdcard/cat.mp3", 1, "cat.mp3", 2, 1));

		BotonesOcultos hidden = Robolectric.buildActivity(BotonesOcultos.class).setup().get();
		ListView list = hidden.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Dog", ((TextView) row.findViewById(R.id.tvBoton)).getText().toString());
		assertEquals("Animals", ((TextView) row.findViewById(R.id.tvCategoria)).getText().toString());
	}
}
