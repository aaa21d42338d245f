/*
 * Drives the SoundBoard activity under Robolectric through the jobs a user does on it: tapping
 * sounds, the sound and tab context menus, the options menu and toolbar, the settings screen, the
 * rating prompt over repeated starts, rotation, pausing, and keeping tabs and pages in step. Each
 * test launches the board, and its assertions show it holding the Animals (Cat, Dog) and Cars
 * (Engine, Horn) categories. The tests then act on real views and check widget state, the
 * SoundManager and SoundBoardDatabase singletons, files under the data directory, toasts and the
 * intents the board started. Both singletons come from getInstance, so a change made in one step
 * is what later assertions read.
 */
package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import solvavia.Objects.Aplicacion;
import solvavia.database.SoundBoardDatabase;

public class BoardJobsTest extends BoardHarness {

	/**
	 * Builds the stored path of a pack sound: the SoundManager data directory, then Categories/,
	 * then the category and file, e.g. Animals and Dog.wav give dataDir +
	 * "Categories/Animals/Dog.wav". Database media paths and files on disk are compared against
	 * this.
	 */
	private String sound(String category, String file) {
		return SoundManager.getInstance(app).dataDir + "Categories/" + category + "/" + file;
	}

	/**
	 * Counts as one more app start: newProcess() runs before launch(), and the rating test uses
	 * this to reach its third and later starts.
	 */
	private void startAgain() throws Exception {
		newProcess();
		launch();
	}

	@Test
	public void tappingPlaysStopsAndSwitchesSounds() {
		SoundBoard board = launch();
		// Both sounds are made playable before any click, because the assertions below expect
		// isPlaying() to turn true.
		playable(sound("Animals", "Dog.wav"));
		playable(sound("Animals", "Cat.wav"));
		Button dog = soundButton(board, "Dog");
		Button cat = soundButton(board, "Cat");
		SoundManager sounds = SoundManager.getInstance(app);

		// The first tap selects Dog and plays it. Tapping Cat moves the selection, so Dog is
		// deselected. Tapping the playing Cat again stops playback and deselects it.
		dog.performClick();
		assertTrue(dog.isSelected());
		assertTrue(sounds.isPlaying());
		cat.performClick();
		assertFalse(dog.isSelected());
		assertTrue(cat.isSelected());
		assertTrue(sounds.isPlaying());
		cat.performClick();
		assertFalse(cat.isSelected());
		assertFalse(sounds.isPlaying());

		// After the main looper is advanced by one second, Dog's playback has ended without
		// another tap, and the button is deselected again.
		dog.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dog.isSelected());
		assertFalse(sounds.isPlaying());
	}

	@Test
	public void aButtonWhoseFileIsGoneLeavesTheBoardRunning() {
		SoundBoard board = launch();
		// The file behind Dog is removed, so the click reaches a missing file. The test requires
		// only that the activity does not finish and that nothing plays.
		new File(sound("Animals", "Dog.wav")).delete();

		soundButton(board, "Dog").performClick();
		idle();

		assertFalse(board.isFinishing());
		assertFalse(SoundManager.getInstance(app).isPlaying());
	}

	@Test
	public void theSoundMenuSetsRingtoneNotificationAndAlarm() {
		// DeviceMediaStore is registered under the media authority, so the board's media inserts
		// land in its static rows list. Its onCreate clears that list, so menu item i writes
		// rows.get(i).
		Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
		SoundBoard board = launch();
		String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
		String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
		String[] toasts = {"Ringtone Set", "Notification Set", "Alarm Set"};
		// Menu items 0, 1 and 2 set the ringtone, the notification sound and the alarm. Each
		// insert returns an id equal to rows.size(), so item i gets id i+1, and the matching
		// system setting must end in that id. For example, item 2 (alarm) writes row 2, whose id
		// is 3, so ALARM_ALERT must end in "/3". Within each row, only the flag of the chosen item
		// may be true.
		for (int item = 0; item < 3; item++) {
			contextMenu(soundButton(board, "Dog"), item);

			assertEquals(toasts[item], ShadowToast.getTextOfLatestToast());
			ContentValues row = DeviceMediaStore.rows.get(item);
			assertEquals(sound("Animals", "Dog.wav"), row.getAsString("_data"));
			for (String flag : flags) {
				assertEquals(flag, flag.equals(flags[item]), row.getAsBoolean(flag));
			}
			assertTrue(Settings.System.getString(app.getContentResolver(), settings[item]).endsWith("/" + (item + 1)));
		}
	}

	@Test
	public void editOnASoundOpensItsEditor() {
		SoundBoard board = launch();
		// Context menu item 3 on a sound is Edit. follow() picks up the CustomizeB that was
		// started, and it must show the sound's name and stored path.
		contextMenu(soundButton(board, "Dog"), 3);

		CustomizeB editor = follow(board, CustomizeB.class);
		assertEquals("Dog", editor.nameEdit.getText().toString());
		assertEquals(sound("Animals", "Dog.wav"), editor.mediaPathView.getText().toString());
	}

	@Test
	public void hidingASoundAsksThenDeletesItAndClosesTheGap() {
		SoundBoard board = launch();
		// Item 4 hides a sound after a confirmation dialog. Answering negative must leave Cat and
		// Dog in place.
		contextMenu(soundButton(board, "Cat"), 4);
		assertEquals(app.getString(R.string.delB), dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("Cat", "Dog"), buttons(board, 0));

		// Confirming deletes Cat's file and its row. Dog moves from position 2 to 1, so the
		// positions in the category stay without a gap.
		contextMenu(soundButton(board, "Cat"), 4);
		answer(AlertDialog.BUTTON_POSITIVE);

		assertEquals(Arrays.asList("Dog"), buttons(board, 0));
		assertFalse(new File(sound("Animals", "Cat.wav")).exists());
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		assertEquals(1, db.getButtonByMediaPath(sound("Animals", "Dog.wav")).getPosition());
		assertEquals(app.getString(R.string.hideBok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editOnATabOpensItsCategoryEditor() {
		SoundBoard board = launch();
		// Tab view 1 is Cars, and item 0 of a tab's context menu opens CustomizeC for that
		// category.
		contextMenu(board.tabHost.getTabWidget().getChildTabViewAt(1), 0);

		CustomizeC editor = follow(board, CustomizeC.class);
		assertEquals("Cars", editor.nameEdit.getText().toString());
	}

	@Test
	public void hidingACategoryDeletesItAndRebuildsTheTabs() {
		SoundBoard board = launch();
		// Item 1 on the Animals tab hides the category. After confirming, its tab, its sound files
		// and its button rows are gone, and Cars moves from position 2 to 1.
		contextMenu(board.tabHost.getTabWidget().getChildTabViewAt(0), 1);
		assertEquals(app.getString(R.string.delC), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);

		assertEquals(Arrays.asList("Cars"), tabs(board));
		assertEquals(Arrays.asList("Engine", "Horn"), buttons(board, 0));
		assertFalse(new File(sound("Animals", "Dog.wav")).exists());
		SoundBoardDatabase db = SoundBoardDatabase.getInstance(app);
		assertEquals(1, db.getCategoryById(db.getCategoryIdByName("Cars")).getPosition());
		assertNull(db.getButtonByMediaPath(sound("Animals", "Dog.wav")));
	}

	@Test
	public void menusAndToolbarOpenTheirScreens() {
		SoundBoard board = launch();
		// The New button item starts CustomizeB for result without a clicked extra, and
		// action_settings is started with request code 555. The conf_btn and addC_btn toolbar
		// buttons start AppConfig and CustomizeC.
		shadowOf(board).clickMenuItem(R.id.newButton);
		Intent next = shadowOf(board).getNextStartedActivityForResult().intent;
		assertEquals(CustomizeB.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("clicked"));
		shadowOf(board).clickMenuItem(R.id.action_settings);
		assertEquals(555, shadowOf(board).getNextStartedActivityForResult().requestCode);
		click(board, R.id.conf_btn);
		assertEquals(AppConfig.class.getName(), shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
		click(board, R.id.addC_btn);
		assertEquals(CustomizeC.class.getName(), shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStorePageOrElseTheWebPage() {
		SoundBoard board = launch();
		shadowOf(board).clickMenuItem(R.id.rate);
		assertEquals(Uri.parse("market://details?id=solvavia.master.soundboard"), shadowOf(board).getNextStartedActivity().getData());

		// With checkActivities(true), a started intent must resolve to some activity. The second
		// tap therefore succeeds only through the browser ResolveInfo registered for the http
		// store URL, and the recorded intent carries that web URL.
		shadowOf((Application) app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=solvavia.master.soundboard"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(board).clickMenuItem(R.id.rate);
		assertEquals(web.getData(), shadowOf(board).getNextStartedActivity().getData());
	}

	@Test
	public void settingsShowSaveAndReloadTheRows() {
		SoundBoard board = launch();
		// Settings open with 3 buttons per row for portrait and 4 for landscape.
		click(board, R.id.conf_btn);
		AppConfig config = follow(board, AppConfig.class);
		EditText portrait = (EditText) config.findViewById(R.id.txtNumBotonesPotrait);
		assertEquals("3", portrait.getText().toString());
		assertEquals("4", ((EditText) config.findViewById(R.id.txtNumBotonesLandscape)).getText().toString());

		// Saving 1 stores buttonsPotrait=1, and the board rebuilds after returning. The table for
		// (1, "Animals") then has two rows, one each for Cat and Dog.
		portrait.setText("1");
		click(config, R.id.btnSave);
		returnTo(board, config);

		assertEquals(1, app.getSharedPreferences("CONFIG_OPTIONS", Context.MODE_PRIVATE).getInt("buttonsPotrait", 3));
		TableLayout table = ((Aplicacion) board.getApplication()).getTableLayout(1, "Animals");
		assertEquals(2, table.getChildCount());
		assertEquals(Arrays.asList("Cat", "Dog"), buttons(board, 0));
	}

	@Test
	public void settingsRefuseAFieldThatIsNotANumberAndCancelKeepsAll() {
		// A portrait field that is not a number makes Save show an error toast and keeps the
		// screen open. Cancel then finishes with RESULT_CANCELED and writes no buttonsPotrait
		// preference.
		SoundBoard board = launch();
		click(board, R.id.conf_btn);
		AppConfig config = follow(board, AppConfig.class);
		((EditText) config.findViewById(R.id.txtNumBotonesPotrait)).setText("two");
		click(config, R.id.btnSave);
		assertEquals("ERROR: Unable to save your configuration", ShadowToast.getTextOfLatestToast());
		assertFalse(config.isFinishing());

		click(config, R.id.btnCancel);
		assertTrue(config.isFinishing());
		assertEquals(AppConfig.RESULT_CANCELED, shadowOf(config).getResultCode());
		assertFalse(app.getSharedPreferences("CONFIG_OPTIONS", Context.MODE_PRIVATE).contains("buttonsPotrait"));
	}

	@Test
	public void fromTheThirdStartTheBoardAsksForARatingUntilGiven() throws Exception {
		// The first and second starts show no prompt, and the third shows the rating dialog.
		// Declining means the fourth start asks again. Accepting starts a market: URL from the
		// current activity and stores HasRated=yes, after which the fifth start asks nothing.
		launch();
		startAgain();
		assertNull(alert());
		startAgain();
		assertEquals(app.getString(R.string.rate_text), dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		startAgain();
		assertEquals(app.getString(R.string.rate_text), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);

		assertEquals("market", shadowOf(controller.get()).getNextStartedActivity().getData().getScheme());
		assertEquals("yes", SoundBoardDatabase.getInstance(app).getProperty("HasRated"));
		startAgain();
		assertNull(alert());
	}

	@Test
	public void rotationKeepsTheTabAndThePlayingButtonWithTheNewRowSize() {
		// At one button per portrait row, Cars' two sounds fill two table rows before rotation.
		app.getSharedPreferences("CONFIG_OPTIONS", Context.MODE_PRIVATE).edit().putInt("buttonsPotrait", 1).commit();
		SoundBoard board = launch();
		playable(sound("Cars", "Horn.wav"));
		board.tabHost.setCurrentTab(1);
		soundButton(board, "Horn").performClick();
		assertEquals(2, ((TableLayout) soundButton(board, "Horn").getParent().getParent()).getChildCount());

		// After the switch to landscape the Cars tab and page stay selected. The Horn button is
		// looked up again, and it must be selected and be the one SoundManager holds. Its table,
		// at the landscape row size, fits both sounds in one row.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();

		assertEquals(1, board.tabHost.getCurrentTab());
		assertEquals(1, board.viewPager.getCurrentItem());
		Button horn = soundButton(board, "Horn");
		assertTrue(horn.isSelected());
		assertSame(horn, SoundManager.getInstance(app).getButton());
		assertEquals(1, ((TableLayout) horn.getParent().getParent()).getChildCount());
	}

	@Test
	public void leavingTheBoardStopsPlayback() {
		// Playback started by a tap must stop once the board is finishing and pauses.
		SoundBoard board = launch();
		playable(sound("Animals", "Dog.wav"));
		soundButton(board, "Dog").performClick();
		board.finish();
		controller.pause();

		assertFalse(SoundManager.getInstance(app).isPlaying());
	}

	@Test
	public void tabsAndPagesMoveTogether() {
		// Setting either the tab or the page moves the other to the same index.
		SoundBoard board = launch();
		board.tabHost.setCurrentTab(1);
		assertEquals(1, board.viewPager.getCurrentItem());
		board.viewPager.setCurrentItem(0);
		assertEquals(0, board.tabHost.getCurrentTab());
	}
}
