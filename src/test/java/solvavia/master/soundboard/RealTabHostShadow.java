package solvavia.master.soundboard;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow, which keeps tabs off the TabWidget, so that TabHost's
 * own code runs and the tab indicators are real views.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
