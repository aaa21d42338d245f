/*
 * Ad listener that adds 30 to the ApplicationTimesExecuted property, the credit balance, each time
 * an ad is opened; for example "12" becomes "42". Nothing changes if the property is missing.
 */
package solvavia.master.soundboard;

import com.google.android.gms.ads.AdListener;

import solvavia.database.SoundBoardDatabase;

class RewardAdListener extends AdListener {
	
	final SoundBoard board;
	
	RewardAdListener(
			SoundBoard board){
		this.board = board;
	}
	
	          // Grants 30 credits
	          @Override
	         public void onAdOpened() {						
					String timesExecuted = SoundBoardDatabase.getInstance(board).getProperty("ApplicationTimesExecuted");
					if(timesExecuted != null){
						int credits = Integer.parseInt(timesExecuted);
						credits += 30;
						SoundBoardDatabase.getInstance(board).updateProperty("ApplicationTimesExecuted",Integer.toString(credits));
					}
	        	 
	         }
	      }
