/*
 * Handles the yes/no dialog shown when a pack is already installed at the store's version. Yes
 * starts a PackInstallTask for the owning listener's button, and no does nothing.
 */
package solvavia.master.soundboard;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	
	final PackButtonListener owner;
	
	ConfirmDownloadListener(
			PackButtonListener owner){
		this.owner = owner;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
        	new PackInstallTask(owner,owner.button).execute(new String[0]);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            //No button clicked
        	break;
        }
    }
}
