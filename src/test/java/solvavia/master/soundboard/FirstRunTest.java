package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import solvavia.database.SoundBoardDatabase;

public class FirstRunTest extends BoardHarness {

	@Test
	public void installsTheMainPackOfTheDeviceLanguage() {
		SoundBoard board = launch();

		assertEquals(Arrays.asList("Animals", "Cars"), tabs(board));
		assertEquals(Arrays.asList("Cat", "Dog"), buttons(board, 0));
		assertEquals(Arrays.asList("Engine", "Horn"), buttons(board, 1));
		String dataDir = SoundManager.getInstance(app).dataDir;
		assertTrue(new File(dataDir + "Categories/Animals/Dog.wav").length() > 900);
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		assertEquals("yes", db.getProperty("HasInstalled"));
		assertEquals("yes", db.getPackByName("Classics").getInstalled());
		assertEquals("no", db.getPackByName("Cartoons").getInstalled());
	}

	@Test
	public void aLaterStartCountsUpAndInstallsNothing() throws Exception {
		launch();
		String dataDir = SoundManager.getInstance(app).dataDir;
		new File(dataDir + "Categories/Cars/Horn.wav").delete();
		newProcess();

		SoundBoard board = launch();

		assertEquals("2", SoundBoardDatabase.getInstance(app).getProperty("ApplicationTimesExecuted"));
		assertEquals(Arrays.asList("Animals", "Cars"), tabs(board));
		assertEquals(Arrays.asList("Engine", "Horn"), buttons(board, 1));
		assertTrue(!new File(dataDir + "Categories/Cars/Horn.wav").exists());
	}

	@Test
	@Config(qualifiers = "es")
	public void aSpanishDeviceGetsTheSpanishPack() {
		SoundBoard board = launch();

		assertEquals(Arrays.asList("Animales"), tabs(board));
		assertEquals(Arrays.asList("Gato", "Perro"), buttons(board, 0));
	}
}
