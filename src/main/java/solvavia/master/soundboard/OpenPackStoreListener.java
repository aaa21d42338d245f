/*
 * Click listener that opens the PackStore activity with request code 3, the same code
 * OpenCustomizeListener uses, when a network is available. Without a network it shows the alert
 * read from the internet string resource.
 */
package solvavia.master.soundboard;

import android.content.Intent;
import android.view.View;

class OpenPackStoreListener implements View.OnClickListener{
	
	final SoundBoard board;
	
	OpenPackStoreListener(
			SoundBoard board){
		this.board = board;
	}
	
	  public void onClick(View v) {
		  
          //Comprobar si hay internet
		  if(SoundManager.getInstance(board).isNetworkAvailable()){
			  //Abrir tienda de packs
			  Intent intent = new Intent(board, PackStore.class);
			  board.startActivityForResult(intent, 3);
		  }else{
			  SoundManager.getInstance(board).showAlert(
				  board.getApplicationContext().getResources().getString(R.string.internet),null);
		  }
      }

}
