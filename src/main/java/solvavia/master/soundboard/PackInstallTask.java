/*
 * Installs a store pack for a PackButtonListener. It disables the clicked button and shows the
 * progress bar, then downloads and extracts the pack on the worker thread and writes an installed
 * record. Afterwards it restores the button and either refreshes the store or shows a failure
 * toast. The pack name and zip path are kept on the owning listener, where finishInstall and
 * onCancelled read them back.
 */
package solvavia.master.soundboard;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import solvavia.Objects.Pack;
import solvavia.database.SoundBoardDatabase;

public class PackInstallTask extends AsyncTask{
	
	final PackButtonListener owner;
	private Button button;
	private int attempts = 0;
		
	public PackInstallTask(PackButtonListener owner,Button button) {
		this.button = button;
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		owner.progressBar.setVisibility(View.VISIBLE);
		// The button stays disabled until finishInstall, so it cannot start this pack again while
		// the task runs.
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.download_button_disabled);
		super.onPreExecute();
	}
	
	
	protected Boolean installPack(String... args){
		SoundBoardDatabase db = new SoundBoardDatabase(owner.context);
		
		owner.packName = owner.pack.getName();
		owner.zipPath = SoundManager.getInstance(owner.context).downloadFile(owner.pack.getUrl(), owner.packName+".zip", owner.progressBar);
		
		// A failed download or extraction installs nothing and is reported as a failure
		if(owner.zipPath == null || !SoundManager.getInstance(owner.context).extractPack(owner.zipPath,SoundBoardDatabase.getInstance(owner.context),true, owner.progressBar, owner.pack.getArchiveInfo()))
			return false;
		// The record is marked "yes" with the store's version, so the next click on this pack
		// finds an installed match and asks before reinstalling.
		Pack newPack = new Pack(1,owner.packName,owner.pack.getType(),owner.pack.getLanguage(),null,null,"yes",owner.pack.getVersion());
		if(db.getPackByName(owner.packName)==null){			
			db.insertPack(newPack);
		}else{
			db.updatePack(newPack);
		}
		
		return true;
	}
	
	protected void finishInstall(Boolean result){
		super.onPostExecute(result);
		button.setEnabled(true);
		button.setBackgroundResource(R.drawable.download_button);
		if(result){
			
			owner.store.updateProgress(owner.packName, owner.progressBar);
			owner.progressBar.setVisibility(View.INVISIBLE);
			PackStore.installed = true;
		}else{
	        Toast.makeText(button.getContext(), "Sorry, " +
					  owner.packName + " failed to install, credits will not be charged, please try again.",
			  Toast.LENGTH_LONG).show();	        
		}
	}
	
	protected void reportProgress(Integer... values){
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// As in the other tasks, execute must receive a String array as its varargs array, or the
		// cast throws ClassCastException.
		return installPack((String[]) params);
	}
	
	@Override
	protected void onProgressUpdate(Object[] values) {
		reportProgress((Integer[]) values);
	}
	
	@Override
	protected void onPostExecute(Object result) {		
		finishInstall((Boolean)result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if ( owner.zipPath!= null) {
			File zip = new File(owner.zipPath);
			if(zip.exists()){
				zip.delete();
			}
		}
	}
}
