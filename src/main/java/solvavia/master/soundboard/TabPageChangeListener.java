/*
 * Keeps the tab strip in step with the view pager. On each page selection it looks up the
 * horizontal scroll view again, stores it on the board and scrolls to the selected tab, while
 * scroll events are ignored.
 */
package solvavia.master.soundboard;

import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final SoundBoard board;
	
	TabPageChangeListener(
			SoundBoard board){
		this.board = board;
	}
	
	public void onPageScrollStateChanged(int state) {
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	public void onPageSelected(int position) {
		board.tabScroll  = (HorizontalScrollView) board.findViewById(R.id.hscrollViewTabs);		
		board.scrollToTab(position);	
	
	}
}
