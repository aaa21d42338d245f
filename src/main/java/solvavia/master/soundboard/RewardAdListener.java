package solvavia.master.soundboard;

import com.google.android.gms.ads.a_2;

import solvavia.database.SoundBoardDatabase;

class RewardAdListener extends a_2 {
	
	final SoundBoard board;
	
	RewardAdListener(
			SoundBoard board){
		this.board = board;
	}
	
	          // Grants 30 credits
	          @Override
	         public void b() {						
					String timesExecuted = SoundBoardDatabase.getInstance(board).getProperty("ApplicationTimesExecuted");
					if(timesExecuted != null){
						int credits = Integer.parseInt(timesExecuted);
						credits += 30;
						SoundBoardDatabase.getInstance(board).updateProperty("ApplicationTimesExecuted",Integer.toString(credits));
					}
	        	 
	         }
	      }
