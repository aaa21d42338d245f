package solvavia.master.soundboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import solvavia.database.SoundBoardDatabase;

/**
 * Starts every test from a fresh install: the app's singletons are dropped, tasks run in line
 * and their results are delivered when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardHarness {

	protected Context app;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] {SoundManager.class, SoundBoardDatabase.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		PackStore.installed = false;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!up) {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SoundBoard launch() {
		ActivityController<SoundBoard> controller = Robolectric.buildActivity(SoundBoard.class).setup();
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
		List<String> texts = new ArrayList<String>();
		View page = board.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
		collect(page, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof Button) {
			texts.add(((Button) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}
}
