package solvavia.master.soundboard;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's TabSpec shadow so that TabSpec's own indicator and content code runs.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
