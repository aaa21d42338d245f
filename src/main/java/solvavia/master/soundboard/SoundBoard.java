/*
 * Main soundboard screen: it stores one grid of sound buttons per category for each orientation in
 * the application object, shows one pager page per category, and keeps a scrolling tab strip in
 * step with the pager. initBoard has to run first, because loading the layouts refills categories
 * before setupPager and setupTabs read that list; initialized then lets onConfigurationChanged
 * rebuild the pager. Long-press menus on buttons and tabs, the options menu and settings all
 * launch editor activities. onActivityResult matches their results by request code and starts a
 * ReloadTask. Grid rows are filled up to the shared buttonsPerRow count.
 */
package solvavia.master.soundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import solvavia.Objects.Aplicacion;
import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.database.SoundBoardDatabase;

public class SoundBoard extends FragmentActivity implements TabHost.OnTabChangeListener 
{
    TabHost tabHost;
    HorizontalScrollView tabScroll;
    ViewPager viewPager = null;
    BoardPagerAdapter pagerAdapter = null;
    /**
     * packageName is set in initBoard and used to build store links; appContext is assigned only
     * in onConfigurationChanged, and onPause also reads it.
     */
    public static String packageName;
    public static Context appContext;
    
    private long lastButtonId = -1;
    private Button selectedButton = null;
    private TextView selectedCategoryView = null;
    private List<Category> categories;
    private boolean initialized = false;
    private int landscapeButtons = 0;
    private int portraitButtons = 0;
    /**
     * Row width read by getOrCreateRow. initBoard sets it to the portrait count and then the
     * landscape count, each just before building that orientation's layouts, so it ends at the
     * landscape value.
     */
    int buttonsPerRow;
    private static SoundBoard instance = null;
    private float pendingScale = 0;
    private boolean loading;
    String pendingName;
    
    /**
     * A name containing a space gets the smaller tab layout, so "Sound FX" is drawn smaller than
     * "Laughs"; the font is loaded from assets on every call.
     */
    private View createTabView(final Context context, final String text)
    {
    	View inflatedLayout;
    	if(text.contains(" ")){
    		inflatedLayout = LayoutInflater.from(context).inflate(R.layout.tabs_bg_small, null);
    	}else{
    		inflatedLayout = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
    	}
        TextView tv = (TextView) inflatedLayout.findViewById(R.id.tabsText);
        Typeface default_font = Typeface.createFromAsset(this.getAssets(), "Rounds Black.otf"); 
        tv.setText(text);
        tv.setTypeface(default_font);
        return inflatedLayout;
    }
    
	/**
	 * Layouts are built first because loadButtonLayouts refills categories, which setupPager and
	 * setupTabs then iterate. setupButtons runs after setContentView because it looks up views in
	 * the new layout.
	 */
	void initBoard(final Context context)
    {
    	loading = false;
    	 setContentView(R.layout.viewpager);
    	 // The loop passes 1 then 2, which are Configuration.ORIENTATION_PORTRAIT and
    	 // ORIENTATION_LANDSCAPE, so with the defaults the portrait grids get rows of 3 buttons
    	 // and the landscape grids rows of 4.
    	 for (int i = 1; i <= 2; i++) {
    		 buttonsPerRow  = this.getButtonsPerRow(i);
             if(i == 1){
            	 ((Aplicacion) getApplication()).setPortraitLayouts(this.loadButtonLayouts());
             }else{
            	 ((Aplicacion) getApplication()).setLandscapeLayouts(this.loadButtonLayouts());
             }
         }
    	 setupPager(context);
         setupPageListener();
         setupTabs();
         packageName = this.getApplicationContext().getPackageName();
         this.setupButtons();
         
         // The rating prompt needs a network connection and at least 3 recorded runs. A stored
         // count of 5 with HasRated set to no shows the dialog; a count of 2, or any other
         // HasRated value, does not.
         if(SoundManager.getInstance(this).isNetworkAvailable()){
	         String timesExecuted = SoundBoardDatabase.getInstance(this).getProperty("ApplicationTimesExecuted");
	         boolean hasRated = false;
	         if(timesExecuted != null && Integer.parseInt(timesExecuted) >= 3){
	        	String result = SoundBoardDatabase.getInstance(this).getProperty("HasRated");
	        	if(result.equals("no")){
	        		hasRated = false;
	        	}else{
	        		hasRated = true;
	        	}
	         }
	
	         if(!hasRated && timesExecuted != null && Integer.parseInt(timesExecuted) >= 3){
	         	new AlertDialog.Builder(this)
	             .setTitle(R.string.rate)
	             .setMessage(getString(R.string.rate_text))
	             .setPositiveButton(getString(R.string.rate_yes), new RateConfirmListener(this))
	             .setNegativeButton(getString(R.string.rate_no), new NoopDialogListener(this))
	             .show();
	         }
         }
         // Set last so onConfigurationChanged ignores changes that arrive before the board exists.
         initialized = true;
    }
    
    private void setupPageListener() {
    	this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Adds one fragment per category in list order, so a page index equals its tab index. An
     * offscreen limit of count minus one keeps every page alive, so 5 categories give a limit of
     * 4.
     */
    void setupPager(final Context context)
    {
    	FragmentListAdapter pages = new FragmentListAdapter(getSupportFragmentManager());
        int currCount = 0;
        for(Category c : categories){
        	pages.addFragment(CategoryPageFragment.newInstance(c));
        	currCount++;
        }
    	pages.notifyDataSetChanged();
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        this.viewPager.setOffscreenPageLimit(currCount - 1);
        this.pagerAdapter = new BoardPagerAdapter(context, getSupportFragmentManager());
        this.viewPager.setAdapter(pages);
     }
    
    /**
     * Request code 555 is what onActivityResult matches to reread the row counts and reload.
     */
    final void openSettings()
    {
	  	Intent settingsIntent = new Intent();
    	settingsIntent.setClass(this, AppConfig.class);
    	startActivityForResult(settingsIntent, 555);
    }
    
    /**
     * The database id, narrowed to int, becomes the view id; SoundButtonListener, the context menu
     * and onConfigurationChanged all identify the sound by that id. Any exception is logged and
     * that button is skipped.
     */
    private void addButton(final Button2 buttonObj,final TableLayout tableLayout)
    {
    	try{
            Button button = (Button)this.getLayoutInflater().inflate(R.layout.button_template, null);
            button.setId((int)buttonObj.getId());
            
            button.setOnClickListener(new SoundButtonListener(button.getId(), this));
            // Small screens get 4px side margins instead of 2; other sizes keep no margins.
            TableRow.LayoutParams localLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
           
            // The mask keeps only the size bits of screenLayout so they can be compared with the
            // SCREENLAYOUT_SIZE constants.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            switch(screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                	 localLayoutParams.setMargins(2, 2, 2, 2);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                	 localLayoutParams.setMargins(2, 2, 2, 2);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                	 localLayoutParams.setMargins(4, 2, 4, 2);
                    break;
                default: 
            }
            button.setLayoutParams(localLayoutParams);
            button.setText(buttonObj.getName());
            this.registerForContextMenu(button);
            this.getOrCreateRow(tableLayout).addView(button);
    	}catch(Exception e){
    		Log.d("Boton","Crear");
    	}
    }
    
    /**
     * Refills categories from the database, also storing them on the application, and returns a
     * map from category name to a table of that category's buttons, with rows filled to the
     * current buttonsPerRow. Two categories with the same name keep only the later table, and any
     * failure returns null instead of a partial map.
     */
    final HashMap<String, TableLayout> loadButtonLayouts()
    {
    	HashMap<String, TableLayout> result = null;
    	try{
    		result = new HashMap<String, TableLayout>();
    		SoundBoardDatabase db = SoundBoardDatabase.getInstance(this.getApplicationContext());
    		categories = db.getAllCategories();
    		((Aplicacion) this.getApplication()).setCategories(categories);
    		for(Category currentCat : categories){
    			TableLayout tableLayout = new TableLayout(this.getApplicationContext());
    			TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    			
    			tableLayout.removeAllViews();
    			tableLayout.setLayoutParams(tableLayoutParams);
    			
    			List<Button2> buttons = db.getButtonsByCategory(currentCat.getId());
    			for(Button2 currentBtn : buttons){
    				this.addButton(currentBtn, tableLayout);
    			}
    	    	result.put(currentCat.getName(), tableLayout);
    		}
    	
    	}catch(Exception e){
    		Log.d("Boton","Colocar");
    		result = null;
    	}
    		
    	return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        super.onActivityResult(requestCode, resultCode, data);
        // Request 555 comes from settings, 2 from button editing and 3 from category editing. Only
        // 3 reloads with the flag true, when the editor sets the Instalo extra.
        switch(requestCode) {
        case (555) : {
          if (resultCode == Activity.RESULT_OK) {
        	  SharedPreferences prefs = this.getSharedPreferences("CONFIG_OPTIONS", Context.MODE_PRIVATE);
        	  // The defaults 3 and 4 are the same ones getButtonsPerRow uses.
        	  portraitButtons = prefs.getInt("buttonsPotrait", 3);
        	  landscapeButtons = prefs.getInt("buttonsLandscape", 4);
        	  new ReloadTask(this, this, this, false).execute(new String[0]);
          } 
          break;
        }

        case (2) : {
            if (resultCode == Activity.RESULT_OK) {
               new ReloadTask(this, this, this, false).execute(new String[0]);
            }
            break;
        }
        case (3) : {
        	boolean isNewPack = data.getBooleanExtra("Instalo", false);
            if (isNewPack) {
            	new ReloadTask(this, this, this, true).execute(new String[0]);
            }
            break;
        }
        default:
        }
    	
    }
    
    /**
     * The market scheme needs a store app to handle it; if none does, ActivityNotFoundException
     * leads to the web store page for the same package.
     */
    final void openMarketPage() {
    	Uri uri = Uri.parse("market://details?id=" + packageName);
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	try {
    	    startActivity(goToMarket);
    	} catch (ActivityNotFoundException e) {
    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
    	}
    }
    
    /**
     * Each image button is wired only if the current layout contains it; ad events go to
     * RewardAdListener.
     */
    private void setupButtons()
    {
    	ImageButton newCatBtn = (ImageButton) this.findViewById(R.id.addC_btn);
      	if(newCatBtn != null){
      		newCatBtn.setOnClickListener(new OpenCustomizeListener(this));
      	}
      	
      	
      	ImageButton confBtn = (ImageButton) this.findViewById(R.id.conf_btn);
      	if(confBtn != null){
      		confBtn.setOnClickListener(new OpenSettingsListener(this));
      	}
      	
    	ImageButton packStoreBtn = (ImageButton) this.findViewById(R.id.btnPackStore);
      	if(packStoreBtn != null){
      		packStoreBtn.setOnClickListener(new OpenPackStoreListener(this));
      	}
      	
      	 //Add AdView
      	AdView adView = (AdView) this.findViewById(R.id.adView);
      	adView.loadAd(new AdRequest.Builder().build());
      	adView.setAdListener(new RewardAdListener(this));
     	
    }
    
    @Override
    public void onConfigurationChanged(Configuration config)
    {
    	// Acts only after initBoard has finished, rebuilding the pager and returning it to the tab
    	// that was showing before the change.
    	super.onConfigurationChanged(config);
    	if(initialized){
    		appContext = this.getApplicationContext();
    		int currentTabId = tabHost.getCurrentTab();
			this.setupPager(appContext);
			viewPager.setCurrentItem(currentTabId);
			
	    	// If the remembered button is not selected, the player is cleared. If SoundManager
	    	// still reports playing, the view with the same id in the rebuilt pages is marked
	    	// selected and remembered, or playback stops when no such view exists.
	    	Button prevButton = SoundManager.getInstance(appContext).getButton();
			if(prevButton != null && !prevButton.isSelected()){
				SoundManager.getInstance(appContext).setPlayer(null);
			}
			if(SoundManager.getInstance(appContext).isPlaying()){
				prevButton.setSelected(false);
				prevButton = (Button)findViewById(prevButton.getId());
				if(prevButton != null){
					prevButton.setSelected(true);
					SoundManager.getInstance(appContext).setButton(prevButton);
				}else{
					SoundManager.getInstance(appContext).stopPlayer();
				}
			}
    	}
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Cleanup runs only when the activity is finishing, not on every pause: the player is
        // stopped and .packs.txt is deleted, as onDestroy also does.
        if(this.isFinishing()){
        	Button prevButton = SoundManager.getInstance(appContext).getButton();
			if(prevButton != null && !prevButton.isSelected()){
				SoundManager.getInstance(appContext).setPlayer(null);
			}
            SoundManager.getInstance(this.getApplicationContext()).stopPlayer();
            SoundManager.getInstance(this.getApplicationContext()).deleteFile(".packs.txt");
        }
    }

    /**
     * Returns the first row with fewer than buttonsPerRow buttons, or else appends a new centered
     * row. With buttonsPerRow 3 and rows holding 3 and 2 buttons, row 0 is skipped and row 1 is
     * returned; if both held 3, i reaches 2 and a new row is added.
     */
    public TableRow getOrCreateRow(final TableLayout tableLayout)
    {
        
        int i = 0;
        View child = null;
        
        // Find the first row that still has room for another button
        for(;;){
        	 // getChildAt is called before the bounds check and returns null when out of range, so
        	 // the loop ends with child null and the else branch creates the row.
        	 child = tableLayout.getChildAt(i);
        	 if(i >= tableLayout.getChildCount()){
        		 break;
        	 }else{
        		 int childCount = ((TableRow)child).getChildCount();
		         if (this.buttonsPerRow <= childCount)
		         {
		           i++;
		         }else{
		             break;
		    	 }
        	 }
        } 
        
        if(child instanceof TableRow) {
            return (TableRow) child;
        } else {
            TableRow row = new TableRow(this.getApplicationContext());
            row.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBaselineAligned(false);
            // Gravity.CENTER overrides the CENTER_VERTICAL set just above.
            row.setGravity(Gravity.CENTER);
            tableLayout.addView(row, tableLayout.getChildCount());
            return row;
        }
    }
    
    /**
     * Anything but landscape means portrait. The defaults are 3 portrait and 4 landscape.
     */
    int getButtonsPerRow(final int orientation) {
    	// The counts are cached in the fields and read from CONFIG_OPTIONS only while either one
    	// is 0; onActivityResult refreshes them after settings are saved.
    	if (this.landscapeButtons == 0 || this.portraitButtons == 0)
        {
    	  SharedPreferences prefs = this.getSharedPreferences("CONFIG_OPTIONS", Context.MODE_PRIVATE);
    	  this.portraitButtons = prefs.getInt("buttonsPotrait", 3);
    	  this.landscapeButtons = prefs.getInt("buttonsLandscape", 4);
      }
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        return this.landscapeButtons;
      } else if (orientation == Configuration.ORIENTATION_PORTRAIT){
    	return this.portraitButtons;  
      }else{
        return this.portraitButtons;
      }
	}
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// Sound buttons get items 1 to 5 and tab views get items 6 and 7. The pressed view is kept
    	// in a field because onContextItemSelected receives only the item; a tab's first child is
    	// cast to TextView to get the category name.
    	super.onCreateContextMenu(menu, v, menuInfo);
    	if(v instanceof Button){
    		selectedButton = (Button)v;
    		menu.setHeaderTitle("Setting: " + selectedButton.getText().toString());
    		menu.add(0, 1, 0, getResources().getString(R.string.ringtoneB));
    		menu.add(0, 2, 0, getResources().getString(R.string.notificationB));
    		menu.add(0, 3, 0, getResources().getString(R.string.alarmB));
    		menu.add(0, 4, 0, getResources().getString(R.string.EditButton));
    		menu.add(0, 5, 0, getResources().getString(R.string.hideB));
    	}else if(v instanceof LinearLayout){
    		LinearLayout tabLayout = (LinearLayout) v;
    		selectedCategoryView = (TextView) tabLayout.getChildAt(0);
    		menu.add(0, 6, 0, getResources().getString(R.string.EditCat));
    		menu.add(0, 7, 0, getResources().getString(R.string.hideC));
    	}
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	// Items 1 to 3 set the pressed button's sound as ringtone, notification or alarm and show
    	// a toast whether this works or fails. Items 4 and 6 open the editors under request codes
    	// 2 and 3, and categories are looked up by the tab's text. Unknown ids return false so
    	// other handlers can take them.
    	switch (item.getItemId()){
    		case 1:
    			 try{
    				  SoundManager.getInstance(getApplicationContext()).setAsRingtone(selectedButton.getText().toString(),SoundManager.getInstance(getApplicationContext()).getSoundUri(selectedButton.getId()).toString(),RingtoneManager.TYPE_RINGTONE);
    				  Toast.makeText(getApplicationContext(), "Ringtone Set", Toast.LENGTH_SHORT).show();
    			 }catch(Exception e){
    				 Toast.makeText(getApplicationContext(), "Failed while setting the sound as Ringtone", Toast.LENGTH_SHORT).show();
    			 }
    			 
    			break;
    		case 2:
    			 try{
   				  SoundManager.getInstance(getApplicationContext()).setAsRingtone(selectedButton.getText().toString(),SoundManager.getInstance(getApplicationContext()).getSoundUri(selectedButton.getId()).toString(),RingtoneManager.TYPE_NOTIFICATION);
   				  Toast.makeText(getApplicationContext(), "Notification Set", Toast.LENGTH_SHORT).show();
   			 }catch(Exception e){
   				 Toast.makeText(getApplicationContext(), "Failed while setting the sound as Notification", Toast.LENGTH_SHORT).show();
   			 }
    			break;
    		case 3:
    			 try{
   				  SoundManager.getInstance(getApplicationContext()).setAsRingtone(selectedButton.getText().toString(),SoundManager.getInstance(getApplicationContext()).getSoundUri(selectedButton.getId()).toString(),RingtoneManager.TYPE_ALARM);
   				  Toast.makeText(getApplicationContext(), "Alarm Set", Toast.LENGTH_SHORT).show();
   			 }catch(Exception e){
   				 Toast.makeText(getApplicationContext(), "Failed while setting the sound as Alarm", Toast.LENGTH_SHORT).show();
   			 }
    			break;
    		case 4:
    			Intent i = new Intent(selectedButton.getContext(), CustomizeB.class);
            	i.putExtra("clicked", selectedButton.getId());
            	startActivityForResult(i, 2);
    			break;
    		case 5:
    			this.confirmDeleteButton(selectedButton.getId());
    			break;
    		case 6:
    			Intent j = new Intent(selectedCategoryView.getContext(), CustomizeC.class);
            	j.putExtra("clicked", SoundBoardDatabase.getInstance(getApplicationContext()).getCategoryIdByName(selectedCategoryView.getText().toString()));
            	startActivityForResult(j, 3);
    			break;
    		case 7:
    			this.confirmDeleteCategory(SoundBoardDatabase.getInstance(getApplicationContext()).getCategoryIdByName(selectedCategoryView.getText().toString()));
    			break;
    		default:
    			return false;
    	}
    	return true;
    	
    }
    
 	/**
 	 * The button id goes to HideButtonListener, which is attached only to the positive button.
 	 */
 	public void confirmDeleteButton(final long buttonId) {
 		new AlertDialog.Builder(this)
         .setMessage(getString(R.string.delB))
         .setPositiveButton(getString(R.string.yes), new HideButtonListener(this, buttonId))
         .setNegativeButton("No", new DismissDialogListener(this))
         .show();
 	}
     
    
  	/**
  	 * Same flow as confirmDeleteButton, with HideCategoryListener on the positive button.
  	 */
  	public void confirmDeleteCategory(long categoryId) {
  		new AlertDialog.Builder(this)
          .setMessage(getString(R.string.delC))
          .setPositiveButton(getString(R.string.yes), new HideCategoryListener(this, categoryId))
          .setNegativeButton("No", new CancelDialogListener(this))
          .show();
  		
  	}
    
    /**
     * Clears and refills the tabs, one per category in list order, each tagged with its name. The
     * tab at index currCount is the one just added, so each tab view gets the context menu. An
     * exception stops the loop and leaves only the tabs added so far.
     */
    public void setupTabs() {
        tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        TabWidget tabs = (TabWidget)  this.findViewById(android.R.id.tabs);
        tabHost.setup();
        

        try{
        	tabHost.setCurrentTab(0);
        	tabHost.clearAllTabs();
        	int currCount = 0;
        	for(Category newCategory : categories){
        		View tabview = this.createTabView(tabHost.getContext(), newCategory.getName());
        		TabHost.TabSpec tabSpec = tabHost.newTabSpec(newCategory.getName()).setIndicator(tabview).setContent(new DummyTabFactory(this, this));
                tabHost.addTab(tabSpec);
                this.registerForContextMenu(tabs.getChildTabViewAt(currCount));
                currCount++;
        	}
        	
        	tabScroll = (HorizontalScrollView) this.findViewById(R.id.hscrollViewTabs);
        	tabHost.setOnTabChangedListener(this);
        }catch(Exception e){
        	Log.d("CARAJO","ddd");
        }
     }

   
	@Override
	public void onTabChanged(String id) {
		// Keeps the pager on the same index as the selected tab.
		int currentTab = tabHost.getCurrentTab();
		viewPager.setCurrentItem(currentTab);
	}
	
	/**
	 * Clamps the scroll at 0. On a 720 px display, a tab at left 900 with width 200 has its center
	 * at 1000, giving a scroll of 640; a tab at left 100 gives -160, so the scroll is 0.
	 */
	public void scrollToTab(int tabIndex) {
		tabHost.setCurrentTab(tabIndex);
		TabWidget tabWidget = tabHost.getTabWidget();
		int scrollPos = tabWidget.getChildTabViewAt(tabIndex).getLeft();
		Display display = getWindowManager().getDefaultDisplay();

		int displayWidth = display.getWidth();
		int tabWidgetWidth = tabWidget.getChildTabViewAt(tabIndex).getWidth();

		// Center the selected tab on screen
		int displayCenter = displayWidth / 2;
		int tabPosition = scrollPos + (tabWidgetWidth / 2);
		int finalTabPosition = tabPosition - displayCenter;
		if(finalTabPosition < 0 ){
			finalTabPosition = 0;
		}
		tabScroll.scrollTo(finalTabPosition, 0);
	}
   
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The loading screen is posted first, and on the UI thread runOnUiThread runs it at once;
        // InitTask is started after that.
        runOnUiThread(new ShowLoadingRunnable(this));
        
        new InitTask(this, this, this).execute(new String[0]);
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	// Deletes .packs.txt here as well, since onPause removes it only when the activity is
    	// finishing.
    	SoundManager.getInstance(this.getApplicationContext()).deleteFile(".packs.txt");
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		
		// Force the overflow menu even on devices with a hardware menu key
		try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // If the field does not exist, getDeclaredField throws, the catch ignores it, and the
	        // menu is still inflated.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	        // Ignore
	    }
    	getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	        boolean result = true;
	        switch (item.getItemId()) {
	            // Adding a button uses request code 2, the same as editing one, so either result
	            // reloads the board.
	            case R.id.newButton:
	                Intent i = new Intent(this, CustomizeB.class);
	                startActivityForResult(i, 2);
	                break;
	            case R.id.action_settings:
	            	this.openSettings();
	            	break;
	            case R.id.rate:
	                this.openMarketPage();
	                break;
	            default:
	                result = super.onOptionsItemSelected(item);
	        }
	        return result;
	    }
}
