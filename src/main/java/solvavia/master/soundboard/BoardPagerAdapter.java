/*
 * Supplies a view pager with three pages. Each page is a CategoryPageFragment built from the same
 * fixed Category, which is created anew on every getItem call, and the page count of three matches
 * the three switch cases.
 */
package solvavia.master.soundboard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import solvavia.Objects.Category;

public class BoardPagerAdapter extends FragmentPagerAdapter {
	private Context context;

	public BoardPagerAdapter(Context context, FragmentManager fm) {
	        super(fm);

	        this.context = context;
	    }

	    @Override
	    public Fragment getItem(int position) {
	        // A plain Fragment is returned for any position outside 0 to 2, which the pager does
	        // not request while getCount returns 3.
	        Fragment fragment = new Fragment();
	        //Dummy category passed through to every page
	      	Category category = new Category(12L, "ss", "ss", 1);
	        switch (position) {

	        case 0: {
	        		fragment = CategoryPageFragment.newInstance(category);

	        	break;
	        }

	        case 1: {
	        	fragment = CategoryPageFragment.newInstance(category);
	        	break;
	        }

	        case 2: {
	        	fragment = CategoryPageFragment.newInstance(category);
	        	break;
	        }

	        }
	        return fragment;
	    }

	    @Override
	    public int getCount() {
	        return 3;
	    }
	}
