/*
 * Drives the soundboard's pack store through the board harness. The tests check what the store
 * lists, and what a download does to the database, the credit count and the board. They also check
 * which dialog or toast reports a refusal or a failure. Most tests open the store from a freshly
 * launched board, and board keeps that activity so returning from the store can be checked against
 * it. Tests that read PackStore.installed assert that static flag right after the download or
 * answer under test.
 */
package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solvavia.database.SoundBoardDatabase;

public class StoreTest extends BoardHarness {

	/**
	 * Set by openStore or by a test's own launch, so back navigation can be checked against the
	 * board that started the store.
	 */
	private SoundBoard board;

	private PackStore openStore() {
		board = launch();
		click(board, R.id.btnPackStore);
		return follow(board, PackStore.class);
	}

	/**
	 * Finds a pack's view by scanning the first child of each table row. Matching the name plus a
	 * space keeps one pack name from matching a longer name that starts the same way. Null comes
	 * back when no row matches.
	 */
	private static View row(PackStore store, String pack) {
		TableLayout rows = (TableLayout) store.findViewById(R.id.containerPacks);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
			if (text(row, R.id.pack_name).startsWith(pack + " ")) {
				return row;
			}
		}
		return null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the row's action button and then idles, so the caller's asserts see what the click
	 * led to. A pack with no row ends here in a NullPointerException.
	 */
	private static void download(PackStore store, String pack) {
		row(store, pack).findViewById(R.id.ActionButton).performClick();
		idle();
	}

	/**
	 * The credit balance is read from this database property; a freshly launched board shows 1
	 * credit.
	 */
	private String credits() {
		return SoundBoardDatabase.getInstance(app).getProperty("ApplicationTimesExecuted");
	}

	@Test
	public void listsThePacksOfTheDeviceLanguageWithTheCredits() {
		PackStore store = openStore();

		List<String> names = new ArrayList<String>();
		TableLayout rows = (TableLayout) store.findViewById(R.id.containerPacks);
		for (int i = 0; i < rows.getChildCount(); i++) {
			names.add(text(((ViewGroup) rows.getChildAt(i)).getChildAt(0), R.id.pack_name));
		}
		// Only packs of the device language appear, in name order, each titled with its author and
		// version.
		assertEquals(Arrays.asList("Cartoons (Solvavia) Version 1", "Classics (Solvavia) Version 2",
				"Movies (Solvavia) Version 1"), names);
		View movies = row(store, "Movies");
		assertEquals("English", text(movies, R.id.idioma));
		assertEquals("Lasers and explosions", text(movies, R.id.pack_description));
		assertEquals(" (5 credits)", text(movies, R.id.priceTag));
		// Cartoons is listed as free and Movies at 5 credits, against a balance of 1.
		assertEquals("free", text(row(store, "Cartoons"), R.id.priceTag));
		assertEquals("1", ((TextView) store.findViewById(R.id.creditCount)).getText().toString());
	}

	@Test
	public void helpShowsTheStoreHelp() {
		PackStore store = openStore();
		click(store, R.id.btnHelp);

		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals(app.getString(R.string.packstore), shadowOf(help).getTitle().toString());
		assertEquals(app.getString(R.string.packstore_help), ((TextView) help.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void aFreePackInstallsAndTheBoardShowsItAfterBack() {
		PackStore store = openStore();
		download(store, "Cartoons");

		View button = row(store, "Cartoons").findViewById(R.id.ActionButton);
		assertTrue(button.isEnabled());
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		assertEquals("yes", db.getPackByName("Cartoons").getInstalled());
		assertEquals(1, db.getPackByName("Cartoons").getVersion().intValue());
		assertEquals("1", credits());

		store.onBackPressed();
		returnTo(board, store);

		// The installed pack adds a third tab whose buttons are its sounds, which shows the board
		// reloaded on return.
		assertEquals(Arrays.asList("Animals", "Cars", "Cartoon FX"), tabs(board));
		assertEquals(Arrays.asList("Boing", "Whistle"), buttons(board, 2));
	}

	@Test
	public void aPackWhoseDownloadFailsIsReportedAndNotInstalled() {
		PackStore store = openStore();
		serverDown();
		download(store, "Cartoons");

		assertTrue(ShadowToast.getTextOfLatestToast().contains("Cartoons failed to install"));
		assertTrue(row(store, "Cartoons").findViewById(R.id.ActionButton).isEnabled());
		assertEquals("no", SoundBoardDatabase.getInstance(app).getPackByName("Cartoons").getInstalled());
		// Along with the toast and the still-enabled button, the static flag stays false after a
		// failed download.
		assertFalse(PackStore.installed);
	}

	@Test
	public void aPackCostingMoreThanTheCreditsIsRefused() {
		PackStore store = openStore();
		// Movies costs 5 and only 1 credit is held, so the store shows the credits alert and
		// charges nothing.
		download(store, "Movies");

		AlertDialog alert = alert();
		assertEquals(app.getString(R.string.credits), shadowOf(alert).getTitle().toString());
		assertEquals("no", SoundBoardDatabase.getInstance(app).getPackByName("Movies").getInstalled());
		assertEquals("1", credits());
	}

	@Test
	public void anOpenedAdPaysForAPack() {
		board = launch();
		((AdView) board.findViewById(R.id.adView)).getAdListener().onAdOpened();
		assertEquals("31", credits());
		click(board, R.id.btnPackStore);
		PackStore store = follow(board, PackStore.class);
		download(store, "Movies");

		// Buying Movies takes its price: 31 minus 5 leaves 26, which the store's counter shows
		// too.
		assertEquals("26", credits());
		assertEquals("26", ((TextView) store.findViewById(R.id.creditCount)).getText().toString());
		assertEquals("yes", SoundBoardDatabase.getInstance(app).getPackByName("Movies").getInstalled());
	}

	@Test
	public void anInstalledPackAtTheListedVersionAsksFirst() {
		PackStore store = openStore();
		download(store, "Classics");
		// Classics is already installed at version 2, the listed one, so the store asks before
		// reinstalling. Declining leaves the flag false and accepting sets it.
		assertEquals(app.getString(R.string.packlastversion), dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(PackStore.installed);

		download(store, "Classics");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(PackStore.installed);
	}

	@Test
	public void withTheNetworkDownTheStoreIsNotOpened() {
		networkDown();
		board = launch();
		click(board, R.id.btnPackStore);

		// With the network down no activity starts, and the internet alert shows instead.
		assertNull(shadowOf(board).getNextStartedActivity());
		assertEquals(app.getString(R.string.internet), shadowOf(alert()).getTitle().toString());
	}

	@Test
	public void withTheNetworkDownAPackIsNotDownloaded() {
		PackStore store = openStore();
		networkDown();
		download(store, "Cartoons");

		assertEquals(app.getString(R.string.internet), shadowOf(alert()).getTitle().toString());
		assertEquals("no", SoundBoardDatabase.getInstance(app).getPackByName("Cartoons").getInstalled());
	}

	@Test
	public void backWithoutAnInstallReloadsNothing() {
		PackStore store = openStore();
		Object pages = board.viewPager.getAdapter();
		store.onBackPressed();
		returnTo(board, store);

		// The same adapter instance means the board did not rebuild its pages when no pack was
		// installed.
		assertSame(pages, board.viewPager.getAdapter());
	}
}
