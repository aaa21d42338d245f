/*
 * Click handler for a sound button. It plays the sound at its index through SoundManager, which
 * also remembers the selected button so a second click can stop it.
 */
package solvavia.master.soundboard;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SoundButtonListener implements View.OnClickListener {
    private int index;
    String name = null;
    Uri fileUri = null;
    private SoundBoard soundBoard;

    public SoundButtonListener(int index, SoundBoard me) {
        setIndex(index);
        this.soundBoard = me;
    }

    /**
     * Changes which sound index the next click plays.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Button newSelectedButton = (Button) v;
        Button currentSelectedButton = SoundManager.getInstance(v.getContext()).getButton();
        // Clicking the button that is already playing stops playback
        if (currentSelectedButton != null && currentSelectedButton.isSelected()) {
            currentSelectedButton.setSelected(false);
            // A different button only deselects the old one, then falls through to start the new
            // sound.
            if (currentSelectedButton.getId() == newSelectedButton.getId()) {
                SoundManager.getInstance(v.getContext()).stopPlayer();
                return;
            }
        }
        try {
            newSelectedButton.setSelected(true);
            SoundManager.getInstance(v.getContext()).setButton(newSelectedButton);
            SoundManager.getInstance(v.getContext()).playSound(v, this.index);
        } catch (Exception e) {
            Toast.makeText(v.getContext(), "- Sorry! The file this button was mapped to does not exist anymore. \r\n \r\n- Please Edit the button and map to a new file", Toast.LENGTH_LONG).show();
        }
    }
}
