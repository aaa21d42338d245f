/*
 * Downloads and extracts one main pack chosen by InitTask, records it as installed, then rebuilds
 * the board on the UI thread. The worker thread shares the pending zip name with onCancelled
 * through board.pendingName. downloadPack returns true on failure, so finishDownload treats false
 * as success. Either way the progress views are hidden and the board is built, so a failed pack is
 * only left out.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import solvavia.Objects.Pack;
import solvavia.database.SoundBoardDatabase;

public class PackDownloadTask extends AsyncTask{

	private Context context;
	final SoundBoard board;
	private ProgressBar progressBar;
	private TextView statusView;
	private Pack pack;
	private Activity hostActivity;

	public PackDownloadTask(SoundBoard board, Activity hostActivity, Context context,ProgressBar progressBar, TextView statusView,Pack packInfo) {
		super();
		this.board = board;
		this.hostActivity = hostActivity;
		this.context = context;
		this.progressBar = progressBar;
		this.statusView = statusView;
		this.pack = packInfo;		
	}
	



		protected Boolean downloadPack(String... args){
			boolean fail = true;
				try{

					// pendingName names the zip that onCancelled deletes. It is cleared only after
					// the pack is recorded as installed, so a failed extraction leaves it set.
					board.pendingName = pack.getName();
					String fileName = SoundManager.getInstance(board).downloadFile(pack.getUrl(),board.pendingName+".zip", progressBar);
					if(!SoundManager.getInstance(board).extractPack(fileName,SoundBoardDatabase.getInstance(context),true, progressBar, pack.getArchiveInfo()))
						return fail;
					SoundManager.getInstance(board).writeTextFile("PacksInstalled.txt", board.pendingName, true);
					pack.setInstalled("yes");
					SoundBoardDatabase.getInstance(context).updatePack(pack);
					board.pendingName = null;
					fail = false;
				} catch (Exception e) {
					// Any exception deletes the zip named by pendingName through onCancelled and
					// reports failure.
					onCancelled();
					fail = true;
				}

				return fail;

		}

		protected void finishDownload(Boolean result){
			// Success sets HasInstalled to "yes", so InitTask skips the initial install on later
			// launches.
			if(!result){
				super.onPostExecute(result);
		        SoundBoardDatabase.getInstance(context).updateProperty("HasInstalled", "yes");
		        progressBar.setVisibility(View.INVISIBLE);
	            statusView.setVisibility(View.INVISIBLE);

				board.initBoard(context);

			}else{
				// The board shows what is installed; the next start tries the download again
				progressBar.setVisibility(View.INVISIBLE);
				statusView.setVisibility(View.INVISIBLE);
				board.initBoard(context);
				SoundManager.getInstance(board).showMessage(context.getResources().getString(R.string.downloadFail));
			}
		}


			@Override
			protected Object doInBackground(Object... params) {
				return downloadPack((String[])params);
			}

			@Override
			protected void onPostExecute(Object result) {
				finishDownload((Boolean)result);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();

				if ( board.pendingName!= null) {
					SoundManager.getInstance(board).deleteFile(board.pendingName+".zip");
				}
			}

}
