/*
 * Prepares the board at startup. On the worker thread it seeds a fresh database, counts the launch
 * and, while the first install is pending, gathers the pack list. The UI thread then starts a
 * PackDownloadTask for each uninstalled main pack in the device language, or builds the board at
 * once. The packs and language fields carry state from prepareData to finishPrepare, and a true
 * result means failure.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import solvavia.Objects.Pack;
import solvavia.database.SoundBoardDatabase;

public class InitTask extends AsyncTask{

	private Context context;
	final SoundBoard board;
	private Pack pack;
	private Activity hostActivity;
	/**
	 * Set by prepareData only while HasInstalled is "no", and non-null whenever that branch
	 * returns false, which is the only case in which finishPrepare iterates it.
	 */
	private List packs;
	private String language;

	public InitTask(SoundBoard board, Activity hostActivity, Context context) {
		super();
		this.board = board;
		this.hostActivity = hostActivity;
		this.context = context;
	}



		protected Boolean prepareData(String... args){
	    	SoundBoardDatabase db = SoundBoardDatabase.getInstance(board.getApplicationContext());
	        SoundManager soundManager = SoundManager.getInstance(board);
        	db.getReadableDatabase();//Provoca oncreate
	    	String timesExecuted = null;

	    	// On a newly created database any existing data directory is deleted and the counter
	    	// and both flags are seeded, so the property reads below find values.
	    	if(db.created){
	    		File dir = new File(soundManager.dataDir);
	    		if(dir.isDirectory())
	    			SoundManager.deleteRecursively(dir);

	    		db.saveProperty("ApplicationTimesExecuted", "0");
	    		db.saveProperty("HasInstalled", "no");
	    		db.saveProperty("HasRated", "no");
	    	}

	    	//Incrementando el número de ejecuciones de la aplicación
	    	timesExecuted = db.getProperty("ApplicationTimesExecuted");
	    	// The launch counter doubles as the credit balance spent in PackButtonListener; on a
	    	// first run the seeded "0" becomes "1". A non-numeric value makes parseInt throw.
	    	if(timesExecuted != null){
	    		int executed = Integer.parseInt(timesExecuted)+1;
	    		db.updateProperty("ApplicationTimesExecuted",Integer.toString(executed));
	    	}

	    	//--------------------InstallInitialPacks-----------------------
	    	if(db.getProperty("HasInstalled").equals("no"))
	    	{
	    		//Pedir los packs principales al servidor si no hay ninguno guardado

	    		language = board.getResources().getString(R.string.idioma);
	    		packs = db.getAllPacks();
        		// With no stored packs the list comes from the server; without a network the task
        		// reports failure at once.
        		if(packs.size()==0){
        			if(soundManager.isNetworkAvailable()){
        				packs = soundManager.loadPackList(language);
        			}else{
        				return true;
        			}
        		}else if(soundManager.isNetworkAvailable()){
        			// Stored packs have no URL: the main pack's info is fetched here, off the UI thread
        			for(Iterator itr = packs.iterator();itr.hasNext();){
        				Pack pack = (Pack)itr.next();
        				if(pack.getInstalled().equals("no")&&pack.getType().equals("Principal")&&pack.getLanguage().equals(language)&&pack.getUrl()== null)
        					soundManager.loadPackInfo(pack,language);
        			}
        		}
        		// A pack list that could not be downloaded is reported like a missing network
        		return packs == null;
	    	}

			return false;
		}

		protected void finishPrepare(Boolean result){
			// On success with the install still pending, each matching pack gets its own
			// PackDownloadTask, all sharing one progress bar and text, and that task builds the
			// board when done. With no match the board is built here.
			if(!result){
				super.onPostExecute(result);
		    	boolean downloading = false;
		    	SoundBoardDatabase db = SoundBoardDatabase.getInstance(board.getApplicationContext());
		    	if(db.getProperty("HasInstalled").equals("no"))
		    	{
		    		SoundManager soundManager = SoundManager.getInstance(board);
		    		for(Iterator itr = packs.iterator();itr.hasNext();){

		    			Pack pack = (Pack)itr.next();
		    			if(pack.getInstalled().equals("no")&&pack.getType().equals("Principal")&&pack.getLanguage().equals(language)){
		    				if(soundManager.isNetworkAvailable()){
		    					this.pack = pack;
	
			        			TextView progressText = (TextView)board.findViewById(R.id.downloadText);
			        			ProgressBar progressBar  = (ProgressBar) board.findViewById(R.id.PackBar);
						        progressText.setText(board.getResources().getString(R.string.download)+this.pack.getName());
						        progressText.setVisibility(View.VISIBLE);
						        progressBar.setVisibility(View.VISIBLE);
	
			        			downloading = true;
			        			new PackDownloadTask(board,board,board,progressBar,progressText,this.pack).execute(new String[0]);
			        			continue;
		    				}else{
		    					// Without a network the board is built from what is installed, and
		    					// the remaining packs are skipped.
		    					soundManager.showMessage(context.getResources().getString(R.string.downloadFail));
		    					board.initBoard(context);
		    					return;
		    				}
		    			}
		    		}
		    	}
		    	if(!downloading)
		    		board.initBoard(context);
			}else{
				board.initBoard(context);
				SoundManager.getInstance(board).showMessage(context.getResources().getString(R.string.downloadFail));
			}
		}

		protected void reportProgress(String... values){
			super.onProgressUpdate(values);
		}

			@Override
			protected Object doInBackground(Object... params) {
				// The cast needs execute to receive a String array as its varargs array, such as
				// new String[0]; any other array type throws ClassCastException.
				return prepareData((String[])params);
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				reportProgress((String[])values);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(Object result) {
				finishPrepare((Boolean)result);
			}


}
