/*
 * Fetches the pack list off the UI thread and, on success, replaces the pack store screen with a
 * table that holds one row per pack, each with name, language, description, price and a download
 * button. doInBackground hands off to loadPacks, and onPostExecute passes that result to
 * onPacksLoaded. onPacksLoaded sets the packs layout, fills it through populatePacks and
 * addPackRow, and then gives the help button its listener. The list set in the background is read
 * only on the UI thread, after the layout is inflated.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import solvavia.Objects.PackInfo;
import solvavia.database.SoundBoardDatabase;

public class PackListLoader extends AsyncTask {
	final PackStore packStore;
	Context context;
	private Activity activity = null;
	/**
	 * Filled by loadPacks on the background thread and read by populatePacks; stays null when
	 * loading fails, and onPacksLoaded then skips populating.
	 */
	private List packs = null;

	public PackListLoader(PackStore store, Activity hostActivity, Context context) {
		packStore = store;
		activity = hostActivity;
		this.context = context;
	}

	private void populatePacks() {
		Iterator<PackInfo> packsIt = packs.iterator();

		TableLayout listLayout = (TableLayout) packStore
				.findViewById(R.id.containerPacks);
		TextView creditCountV = (TextView) packStore.findViewById(R.id.creditCount);
		// The credits label shows the stored ApplicationTimesExecuted property as is, and the same
		// view is handed to each row's button listener.
		String creditCount = SoundBoardDatabase.getInstance(context)
				.getProperty("ApplicationTimesExecuted");
		creditCountV.setText(creditCount);
		PackInfo currentPack;
		while (packsIt.hasNext()) {
			currentPack = packsIt.next();
			this.addPackRow(listLayout, creditCountV, currentPack);
		}
	}

	private void addPackRow(TableLayout tableLayout,
			TextView creditCountTextView, PackInfo packInfo) {
		LayoutInflater localLayoutInflater = packStore.getLayoutInflater();
		ViewGroup packTemplate = (LinearLayout) localLayoutInflater.inflate(
				R.layout.pack_template, null);
		TextView packTitle = (TextView) packTemplate
				.findViewById(R.id.pack_name);
		TextView language = (TextView) packTemplate.findViewById(R.id.idioma);
		TextView description = (TextView) packTemplate
				.findViewById(R.id.pack_description);
		TextView downlUrl = (TextView) packTemplate.findViewById(R.id.hiddenDlUrl);
		TextView priceTag = (TextView) packTemplate.findViewById(R.id.priceTag);
		Button actionButton = (Button) packTemplate
				.findViewById(R.id.ActionButton);
		ProgressBar dlBar = (ProgressBar) packTemplate.findViewById(R.id.dlBar);
		packTitle.setText(packInfo.getName() + " (" + packInfo.getAuthor()
				+ ") " + "Version " + packInfo.getVersion());
		// Only the exact string Spanish picks the Spanish label; any other language value gets the
		// English one.
		if (packInfo.getLanguage().equals("Spanish")) {
			language.setText(context.getResources().getString(R.string.textoES));
		} else {
			language.setText(context.getResources().getString(R.string.textoEN));
		}
		description.setText(packInfo.getDescription());
		downlUrl.setText(packInfo.getUrl());
		// A price of 0 shows the free label; otherwise a price of 5, for example, becomes " (5
		// credits)".
		if(packInfo.getPrice()== 0){
			priceTag.setText(context.getResources().getString(R.string.free));
		}else{
			priceTag.setText(" (" + packInfo.getPrice() +" credits)");
		}
		actionButton
				.setBackgroundResource(R.drawable.download_button);
		actionButton.setOnClickListener(new PackButtonListener(
				creditCountTextView, dlBar, context, packStore, packInfo));
		
		TableRow newRow = new TableRow(packStore.getApplicationContext());
		newRow.addView(packTemplate);
		// Adding at getChildCount appends, so rows keep the order of the pack list.
		tableLayout.addView(newRow, tableLayout.getChildCount());
	}

	protected Boolean loadPacks(String... params) {
		boolean success = true;
		try {

			packs = packStore.loadPackList();
		} catch (Exception e) {
			success = false;
			Log.e("Error on Load", "Do in Background - getting pack list", e);

		}
		return success;

	}

	/**
	 * On a false result the current screen is left as it is and no list is shown.
	 */
	protected void onPacksLoaded(Boolean result) {
		if (result) {
			super.onPostExecute(result);
			packStore.setContentView(R.layout.packs);
			this.populatePacks();
		      // Looked up only after setContentView(R.layout.packs), because the button belongs to
		      // that layout.
		      Button helpBtn = (Button) packStore.findViewById(R.id.btnHelp);
		      if (helpBtn != null) {
		             helpBtn.setOnClickListener(new HelpClickListener(
		                           this));
		      }
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return this.loadPacks((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onPacksLoaded((Boolean) result);
	}
}
