/*
 * Gives each TabHost tab a new empty View with zero minimum width and height, whatever its tag, so
 * a tab carries no content of its own.
 */
package solvavia.master.soundboard;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabFactory implements TabHost.TabContentFactory {
    private final Context context;
    
	final SoundBoard board;

    public DummyTabFactory(
    		SoundBoard board,
    		Context context) {
    	this.board = board;
        this.context = context;
    }
 
	public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
 
}
