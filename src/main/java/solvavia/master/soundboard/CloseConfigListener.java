/*
 * Click listener that closes the AppConfig activity and reports RESULT_CANCELED with an empty
 * Intent to the activity that started it.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CloseConfigListener implements View.OnClickListener{
	
	final AppConfig config;
	
	CloseConfigListener(
			AppConfig config){
		this.config = config;
	}
	
	public void onClick(View v) {
		 Intent i = new Intent();
		 config.setResult(Activity.RESULT_CANCELED, i);
		 config.finish();
	}

}
