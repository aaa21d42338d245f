/*
 * Handles a pack's button in the store. With a network it compares the store entry with the
 * database record of the same name, then either installs, asks before reinstalling, or charges
 * credits and installs. Credits are the ApplicationTimesExecuted property. Its fields are shared
 * with PackInstallTask and ConfirmDownloadListener, which read the progress bar, context, store,
 * pack and button, and write packName and zipPath.
 */
package solvavia.master.soundboard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import solvavia.Objects.Pack;
import solvavia.Objects.PackInfo;
import solvavia.database.SoundBoardDatabase;

public class PackButtonListener implements View.OnClickListener{

	PackStore store;
	ProgressBar progressBar;
	Context context;
	private TextView creditsView;
	PackInfo pack;
	String packName, zipPath;
	/**
	 * Set on each click before any install starts, so ConfirmDownloadListener can hand it to
	 * PackInstallTask.
	 */
	Button button;

	public PackButtonListener(TextView creditsView, ProgressBar progressBar,Context context,PackStore store, PackInfo pack) {
		super();
		this.creditsView = creditsView;
		this.progressBar = progressBar;
		this.context = context;
		this.store = store;
		this.pack = pack;
	}
	
	public void onClick(final View clickedButton) {
		
		if(SoundManager.getInstance(context).isNetworkAvailable()){
			SoundBoardDatabase db = new SoundBoardDatabase(context);
			Pack installedPack = db.getPackByName(pack.getName());
			button = (Button) clickedButton;
			// Same name and version: an unfinished record installs without charge, while a
			// finished one brings up the reinstall prompt.
			if(installedPack != null && installedPack.getVersion() == pack.getVersion()){
				if(installedPack.getInstalled().equals("no")){
					//the pack is registered but not installed yet
					new PackInstallTask(PackButtonListener.this,button).execute(new String[0]);
				}else{
					ConfirmDownloadListener dialogClickListener = new ConfirmDownloadListener(this);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(context.getResources().getString(R.string.packlastversion)).setPositiveButton(context.getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
				}

			}else{
				// A new pack or another version costs credits. A balance of 12 and a price of 5
				// leave 7, which is saved and shown before the install starts, while a price of 0
				// charges nothing.
				Integer credits = Integer.parseInt(db.getProperty("ApplicationTimesExecuted"));
				if(credits.intValue()>= pack.getPrice().intValue()){
					if(pack.getPrice().intValue()!=0){		
						//Actualizando variable de créditos
						int creditosDespuesDeDescargar = credits-pack.getPrice();	
						db.updateProperty("ApplicationTimesExecuted", Integer.toString(creditosDespuesDeDescargar));
						//Pintando nuevo texto de créditos
						creditsView.setText(Integer.toString(creditosDespuesDeDescargar));
					}

					new PackInstallTask(PackButtonListener.this,button).execute(new String[0]);
					
					
				}else{
					String mensaje = context.getResources().getString(R.string.credits);
					SoundManager.getInstance(context).showAlert(mensaje, null);
				}
				
			}
		}else{
			SoundManager.getInstance(context).showAlert(context.getResources().getString(R.string.internet), null);
		}
	}
}
