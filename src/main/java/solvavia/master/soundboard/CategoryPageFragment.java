/*
 * Shows one category's page in the board pager. newInstance stores the category name in the
 * fragment arguments. onCreateView combines that name with the current orientation to fetch a
 * prebuilt button table from Aplicacion, then places the table in the page's horizontal scroll
 * container. The static context and application fields are overwritten by every page's
 * onCreateView.
 */
package solvavia.master.soundboard;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;

import solvavia.Objects.Aplicacion;
import solvavia.Objects.Category;

public class CategoryPageFragment extends Fragment  {

	public static Context context;
	public static Application application;
	ViewPager viewPager = null;
	BoardPagerAdapter pagerAdapter = null;
	private MediaPlayer player;
	private long selectedId = -1;
	private int maxColumns = 4;
	private int minColumns = 4;
	int row = 0;
	int column = 0;
	
	public static Fragment newInstance(Category category) {
		CategoryPageFragment fragment = new CategoryPageFragment();
		// Pass the category key to the page
		Bundle args = fragment.getArguments();
		if (args == null) {
			args = new Bundle();
		}
		
		// Only the name is stored, so the table lookup uses the category's name as it was when the
		// page was made.
		args.putString("key", category.getName());
		fragment.setArguments(args);
		
	return fragment;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context=getActivity();
		application = getActivity().getApplication();
		
String key = getArguments().getString("key");
int orientation =getResources().getConfiguration().orientation;		

View view = inflater.inflate(R.layout.page1, container, false);
	        // The application must be an Aplicacion whose layout maps are already filled. A key
	        // with no table returns null, and the getParent call below then throws.
	        TableLayout table=((Aplicacion)application).getTableLayout(orientation, key);
			// The same table object can still sit in a container from an earlier view. A view may
			// have only one parent, so the table is detached before it is added here.
			if (table.getParent() != null) {
		        ((ViewGroup) table.getParent()).removeView(table);
		        }  
		        ((HorizontalScrollView)view.findViewById(R.id.Contenedor)).
			        removeAllViews();    	
			((HorizontalScrollView)view.findViewById(R.id.Contenedor)).addView(table);
		return view;
	}
	

    @Override
	public void onDestroy() {
		if(this.player!=null){
			player.release();
		}
	    super.onDestroy();
	}
}
