/*
 * Pack store screen that, once created, shows a loading animation and then starts a PackListLoader
 * task if a network is available, or shows a toast if not. loadPackList downloads the Spanish or
 * English pack list, chosen by the app's language string, into ".packs.txt", parses it and deletes
 * the file; onPause deletes that file again. Back returns RESULT_OK with the static installed flag
 * as "Instalo".
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import solvavia.Objects.PackInfo;

public class PackStore extends Activity{

	/**
	 * Because the field is static, its value is shared across instances of this activity for the
	 * life of the process.
	 */
	public static Boolean installed = false;
	private String statusText;

	final ArrayList<PackInfo> loadPackList(){
		ArrayList packList;
		PackInfo packInfo = null;
		try{
			packList = new ArrayList();
			File pFile;
			if (this.getResources().getString(R.string.idioma).equals("Spanish")){
				pFile = new File(SoundManager.getInstance(this.getApplicationContext()).downloadFile(SoundManager.packsUrl() + "packES.txt?dl=1", ".packs.txt",null));
			}else{
				pFile= new File(SoundManager.getInstance(this.getApplicationContext()).downloadFile(SoundManager.packsUrl() + "packEN.txt?dl=1", ".packs.txt",null));
			}
			BufferedReader dis = new BufferedReader(new FileReader(pFile));	
			String line = "";
			while ((line = dis.readLine()) != null) {
				// Each line needs at least ten "#"-separated fields, and fields 5, 7 and 9 must be
				// integers. A trailing ";" is removed from field 9 first, so "#12;" yields 12.
				String[] data = line.split("#");
				packInfo = new PackInfo(data[0],data[1],data[2],data[3],data[4],Integer.parseInt(data[5]),data[6],Integer.parseInt(data[7]),data[8],Integer.parseInt(data[9].replace(";", "")));
				packList.add(packInfo);
			}
			dis.close();
			pFile.delete();
		}catch (Exception ex){
			Log.i("Couldn't get pack list", "");
			packList = null;
		}
		return packList;
	}
	
	private void fetchPacks(){
		this.runOnUiThread(new LoadingAnimationRunnable(this));
		if (this.isNetworkAvailable()) {
            new PackListLoader(this, this, this).execute(new String[0]);
		} else {
            Toast.makeText(this, "Please check your connection and try again", Toast.LENGTH_LONG).show();
        }
	}
	
	public void updateProgress(String txt, ProgressBar prog) {
		statusText = txt;
		// The bar switches to a determinate, full state; the text is only stored in statusText.
		prog.setIndeterminate(false);
		prog.setProgress(100);
	}

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting also counts as available.
        return connectivityManager.getActiveNetworkInfo() != null 
              && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

	@Override
	public void onBackPressed() {
		Intent result = new Intent();
		result.putExtra("Instalo", installed);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fetchPacks();
	}

	@Override
	protected void onPause() {
		SoundManager sm = SoundManager.getInstance(this.getApplicationContext());
		sm.deleteFile(".packs.txt");
		super.onPause();
	}
}
