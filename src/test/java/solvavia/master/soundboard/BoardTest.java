/*
 * Checks that the board is built from database rows alone. With the network off, two categories
 * and three buttons inserted directly become tabs in category order and buttons in position order,
 * and the failed pack download shows the downloadFail dialog.
 */
package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

public class BoardTest extends BoardHarness {

	@Test
	public void buildsTabsAndButtonsFromTheDatabase() {
		networkDown();
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		db.insertCategory(new Category(1, "Animals", "Animals", 1));
		db.insertCategory(new Category(2, "Cars", "Cars", 2));
		// The sixth Button2 argument orders the buttons: Dog has 1 and Cat has 2, so Animals lists
		// Dog before Cat.
		db.insertButton(new Button2(0, "Dog", "/sdcard/dog.mp3", 1, "dog.mp3", 1, 1));
		db.insertButton(new Button2(0, "Cat", "/sdcard/cat.mp3", 1, "cat.mp3", 2, 1));
		db.insertButton(new Button2(0, "Horn", "/sdcard/horn.mp3", 2, "horn.mp3", 1, 1));

		SoundBoard board = launch();

		assertEquals(Arrays.asList("Animals", "Cars"), tabs(board));
		assertEquals(Arrays.asList("Dog", "Cat"), buttons(board, 0));
		assertEquals(Arrays.asList("Horn"), buttons(board, 1));
		assertEquals(app.getString(R.string.downloadFail), dialogMessage());
	}
}
