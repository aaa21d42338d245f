package solvavia.master.soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import solvavia.database.SoundBoardDatabase;
import stubs.PacksServer;

/**
 * Starts every test from a fresh install with the packs server stand-in up: tasks run in line and
 * their results are delivered when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardHarness {

	static PacksServer server;
	protected Context app;
	protected ActivityController<SoundBoard> controller;

	@Before
	public void freshInstall() throws Exception {
		if (server == null) {
			server = PacksServer.start(new File("stubs/packs"));
		}
		System.setProperty("packs.url", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		newProcess();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Drops the app's singletons, as a new process of the app starts without them. */
	protected static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] {SoundManager.class, SoundBoardDatabase.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		PackStore.installed = false;
	}

	/** Stops the packs server; the next test, or freshInstall, starts a new one. */
	protected static void serverDown() {
		server.stop();
		server = null;
	}

	protected void networkDown() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SoundBoard launch() {
		controller = Robolectric.buildActivity(SoundBoard.class).setup();
		idle();
		return controller.get();
	}

	protected static List<String> tabs(SoundBoard board) {
		List<String> names = new ArrayList<String>();
		TabWidget widget = board.tabHost.getTabWidget();
		for (int i = 0; i < widget.getTabCount(); i++) {
			names.add(((TextView) ((ViewGroup) widget.getChildTabViewAt(i)).getChildAt(0)).getText().toString());
		}
		return names;
	}

	/** The texts of the sound buttons on the page of the given tab. */
	protected static List<String> buttons(SoundBoard board, int tab) {
		List<Button> found = new ArrayList<Button>();
		collect(board.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView(), found);
		List<String> texts = new ArrayList<String>();
		for (Button button : found) {
			texts.add(button.getText().toString());
		}
		return texts;
	}

	/** The sound button with the given text on any page of the board. */
	protected static Button soundButton(SoundBoard board, String text) {
		List<Button> found = new ArrayList<Button>();
		collect(board.viewPager, found);
		for (Button button : found) {
			if (button.getText().toString().equals(text)) {
				return button;
			}
		}
		return null;
	}

	private static void collect(View view, List<Button> buttons) {
		if (view instanceof Button) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}

	protected static String dialogMessage() {
		AlertDialog dialog = alert();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** The alert dialog on screen, or null. */
	protected static AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : dialog;
	}

	/** Answers the alert on screen with the given button, e.g. AlertDialog.BUTTON_POSITIVE. */
	protected static void answer(int which) {
		alert().getButton(which).performClick();
		idle();
	}

	/** Clicks a view of the activity and lets what it starts finish. */
	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Starts the activity that the board asked for last, as the system would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return next;
	}

	/** Long-presses the view and picks the context menu item at the given index. */
	protected static void contextMenu(View view, int index) {
		view.performLongClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** Gives the player media info for the sound file, as a device knows its sound files. */
	protected void playable(String path) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Hands the finished activity's result back to the board, as the system would. */
	protected static void returnTo(SoundBoard board, Activity finished) {
		ShadowActivity done = shadowOf(finished);
		assertTrue(finished.isFinishing());
		shadowOf(board).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
		idle();
	}
}
