/*
 * Covers the first start and later starts. The first start installs the main pack for the device
 * language, sets HasInstalled and marks only that pack installed. A later start counts up
 * ApplicationTimesExecuted and installs nothing. When the pack list or the pack download fails,
 * the board still appears with the downloadFail dialog, and the next start installs the pack.
 */
package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solvavia.Objects.Pack;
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
		// Horn.wav is deleted before the second start. The button remains but its file is not
		// restored, which shows that nothing is reinstalled.
		new File(dataDir + "Categories/Cars/Horn.wav").delete();
		newProcess();

		SoundBoard board = launch();

		assertEquals("2", SoundBoardDatabase.getInstance(app).getProperty("ApplicationTimesExecuted"));
		assertEquals(Arrays.asList("Animals", "Cars"), tabs(board));
		assertEquals(Arrays.asList("Engine", "Horn"), buttons(board, 1));
		assertTrue(!new File(dataDir + "Categories/Cars/Horn.wav").exists());
	}

	@Test
	public void aFailedPackDownloadShowsTheBoardAndTheNextStartInstallsThePack() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// AsyncTasks are queued instead of run, so the test decides when each one runs. The first
		// runs normally, and the server goes down before the second, whose failure must leave
		// HasInstalled at no.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		SoundBoard board = launch();
		tasks.remove(0).run();
		idle();
		serverDown();
		tasks.remove(0).run();
		idle();

		assertEquals(app.getString(R.string.downloadFail), dialogMessage());
		assertNotNull(board.findViewById(R.id.viewpager));
		assertEquals("no", SoundBoardDatabase.getInstance(app).getProperty("HasInstalled"));

		// The board is torn down and freshInstall() runs before the next launch, which installs
		// Classics with both tabs.
		controller.pause().stop().destroy();
		freshInstall();
		board = launch();

		assertEquals(Arrays.asList("Animals", "Cars"), tabs(board));
		assertEquals("yes", SoundBoardDatabase.getInstance(app).getPackByName("Classics").getInstalled());
	}

	@Test
	public void withoutThePackListTheFirstStartShowsTheBoardAndTheFailure() {
		serverDown();
		SoundBoard board = launch();

		assertEquals(app.getString(R.string.downloadFail), dialogMessage());
		assertNotNull(board.findViewById(R.id.viewpager));
	}

	@Test
	public void aPackStoredWithoutAVersionIsListed() {
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		// A pack stored with a null version reads back with its version still null.
		db.insertPack(new Pack(0, "Classics", "Principal", "English", null, null, "no", null));

		assertNull(((Pack) db.getAllPacks().get(0)).getVersion());
	}

	@Test
	@Config(qualifiers = "es")
	public void aSpanishDeviceGetsTheSpanishPack() {
		// With the es qualifier the Spanish pack is installed: a single Animales tab holding Gato
		// and Perro.
		SoundBoard board = launch();

		assertEquals(Arrays.asList("Animales"), tabs(board));
		assertEquals(Arrays.asList("Gato", "Perro"), buttons(board, 0));
	}
}
