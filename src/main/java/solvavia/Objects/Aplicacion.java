package solvavia.Objects;

import android.app.Application;
import android.content.res.Configuration;
import android.widget.TableLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the board's categories and, per category name, the button table built for each
 * orientation, so the pager's pages can take theirs.
 */
public class Aplicacion extends Application {

	private List<Category> categories;
	private HashMap<String, TableLayout> portraitLayouts;
	private HashMap<String, TableLayout> landscapeLayouts;

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setPortraitLayouts(HashMap<String, TableLayout> layouts) {
		this.portraitLayouts = layouts;
	}

	public void setLandscapeLayouts(HashMap<String, TableLayout> layouts) {
		this.landscapeLayouts = layouts;
	}

	/**
	 * Anything but landscape takes the portrait table.
	 */
	public TableLayout getTableLayout(int orientation, String key) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return landscapeLayouts.get(key);
		}
		return portraitLayouts.get(key);
	}
}
