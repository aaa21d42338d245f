package solvavia.master.soundboard;

import org.junit.Test;

import java.util.List;

/**
 * The app's start (README): with the packs server stand-in up and the network on, launches
 * SoundBoard on a fresh install, lets its first run install the main pack and prints what the
 * board shows.
 */
public class Start extends BoardHarness {

	@Test
	public void start() {
		System.out.println("Packs server: " + server.baseUrl());
		SoundBoard board = launch();
		List<String> tabs = tabs(board);
		System.out.println("Board: " + tabs.size() + " tabs");
		for (int i = 0; i < tabs.size(); i++) {
			System.out.println("Tab " + tabs.get(i) + ": " + buttons(board, i));
		}
		String dialog = dialogMessage();
		if (dialog != null) {
			System.out.println("Dialog: " + dialog);
		}
		server.stop();
		server = null;
	}
}
