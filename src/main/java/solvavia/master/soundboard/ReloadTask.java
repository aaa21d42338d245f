/*
 * Rebuilds the board's button layouts while a loading dialog is shown that the user cannot cancel.
 * The worker thread computes portrait and landscape layouts and stores them on the application
 * object. The UI thread then rebuilds the pager, restores or resets the tab position, and moves
 * the retained SoundManager button's playing state onto the new button with the same id. loadTabs
 * always returns true.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import solvavia.Objects.Aplicacion;

public class ReloadTask extends AsyncTask{

	private Context context;
	final SoundBoard board;
	private Dialog loadingDialog;
	private boolean resetTabs;
	private Activity hostActivity;

	public ReloadTask(SoundBoard board, Activity hostActivity, Context context, boolean resetTabs) {
		super();
		this.board = board;
		this.hostActivity = hostActivity;
		this.context = context;
		this.resetTabs = resetTabs;
	}



		protected Boolean loadTabs(String... args){
		    // buttonsPerRow is set before each loadButtonLayouts call. Pass 1 stores the portrait
		    // layouts and pass 2 the landscape ones, and buttonsPerRow keeps the second pass's
		    // value afterwards.
		    for(int i = 1; i<= 2; i++){
	        	board.buttonsPerRow = board.getButtonsPerRow(i);
	        	if(i == 1){
		        	((Aplicacion)board.getApplication()).setPortraitLayouts(board.loadButtonLayouts());

	        	}else{
		        	((Aplicacion)board.getApplication()).setLandscapeLayouts(board.loadButtonLayouts());
	        	}
		    }
		    return true;
		}

		protected void finishLoad(Boolean result){
			super.onPostExecute(result);

			if(result){
				// Read before setupPager rebuilds the pager, so the page the user was on can be
				// restored when tabs are not reset.
				int tabActual = board.tabHost.getCurrentTab();
				if (resetTabs) {
					board.setupPager(context);
					board.setupTabs();
					board.tabScroll.scrollTo(0,0);
		        }else {
		        	board.setupPager(context);
		        	board.viewPager.setCurrentItem(tabActual);
		        }

		        Button retainedButton = SoundManager.getInstance(context).getButton();
		        if(retainedButton!=null && !retainedButton.isSelected()){
		        	SoundManager.getInstance(context).setPlayer(null);
		        }
		        // Move the playing state to the freshly created button with the same id
		        if(SoundManager.getInstance(context).isPlaying()){

		        	retainedButton.setSelected(false);
		        	if (board.findViewById(retainedButton.getId())!=null) {

			        	Button actualButton = (Button) board.findViewById(retainedButton.getId());
			        	actualButton.setSelected(true);
			        	SoundManager.getInstance(context).setButton(actualButton);

		        	}else{
		        		SoundManager.getInstance(context).stopPlayer();
		        	}

		        }
			}
	        // Dismissed whatever the result, closing the dialog opened in onPreExecute, which the
	        // user cannot cancel.
	        loadingDialog.dismiss();
		}


			@Override
			protected Object doInBackground(Object... params) {
				return loadTabs((String[])params);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog = new Dialog(context);
		    	loadingDialog.setCancelable(false);
		    	loadingDialog.setTitle("Loading");
		    	loadingDialog.setContentView(R.layout.custom_progress_dialog);
		    	loadingDialog.show();
			}

			@Override
			protected void onPostExecute(Object result) {
				finishLoad((Boolean)result);
			}



}
