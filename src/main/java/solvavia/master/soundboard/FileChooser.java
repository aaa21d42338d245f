/*
 * File browser that starts at the external storage directory and shows one folder at a time:
 * subfolders first, then audio files, each group sorted, with a ".." row for going up. Tapping a
 * folder or ".." updates currentDir and redraws the list. Tapping a file returns currentDir and
 * the file's name as "GetPath" and "GetFileName", then finishes.
 */
package solvavia.master.soundboard;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solvavia.Objects.FileItem;

public class FileChooser extends ListActivity {

	private File currentDir;
	private FileItemAdapter fileAdapter;
	
	private void showDirectory(File dir)
	{
		File[] files = dir.listFiles();
		this.setTitle("Current Dir: "+dir.getName());
		
		List<FileItem> dirItems = new ArrayList<FileItem>();
		List<FileItem> fileItems = new ArrayList<FileItem>();
		FileItem fileItem = null;
		try{
			for(File file:files)
			{
				// The last-modified time is shown as the date, in the default locale's date-time
				// style.
				Date createdDate = new Date(file.lastModified());
				DateFormat dateformat = DateFormat.getDateTimeInstance();
				String dateCreated = dateformat.format(createdDate);
				
				if(file.isDirectory()) {
					File[] fileList = file.listFiles();
					// Folder rows show their entry count, using the singular only for exactly one:
					// 0 gives "0 items" and 1 gives "1 item". A subfolder that cannot be listed
					// counts as 0.
					String numItem = String.valueOf(fileList != null ? fileList.length : 0);
					
					if((fileList != null ? fileList.length : 0) == 1)
					{
						numItem = numItem + " item";
					}
					else
					{
						numItem = numItem + " items";
					}

					fileItem = new FileItem(file.getName(), numItem, dateCreated, file.getAbsolutePath(), "directory_icon");
					dirItems.add(fileItem);
				}
				else {					
					SoundManager manager = SoundManager.getInstance(this.getApplicationContext());
					// A plain file is listed only if SoundManager classifies it as audio; all
					// other files are skipped.
					if (manager.isAudioFile(file)){
						fileItem = new FileItem(file.getName(), file.length() + " Byte", dateCreated, file.getAbsolutePath(), "file_icon");
						fileItems.add(fileItem);
					}
				}
			}
		} catch(Exception e)
		{
			// an unreadable directory (listFiles() returning null) just shows no entries
		}
		
		Collections.sort(dirItems);
		Collections.sort(fileItems);
		// Files are appended after the sorted folders, so folders always come first.
		dirItems.addAll(fileItems);
		// The up row is left out in a folder named "sdcard" (in any case) and at the filesystem
		// root, where getParent is null.
		if(!dir.getName().equalsIgnoreCase("sdcard") && dir.getParent() != null)
			dirItems.add(0, new FileItem("..","Parent Directory","",dir.getParent(),"directory_up"));
		
		fileAdapter = new FileItemAdapter(this, R.layout.file_view, dirItems);
		this.setListAdapter(fileAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/");
		showDirectory(currentDir);
	}
	
	private void returnSelection(FileItem fileItem){
		Intent out = new Intent();
		out.putExtra("GetPath", currentDir.toString());
		out.putExtra("GetFileName", fileItem.getName());
		setResult(RESULT_OK, out);
		finish();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		
		super.onListItemClick(l, v, position, id);
		FileItem fileItem = fileAdapter.getItemAt(position);
		// The icon name decides the action: both folder kinds change directory, and any other row
		// counts as the chosen file.
		if(fileItem.getIconName().equalsIgnoreCase("directory_icon")||fileItem.getIconName().equalsIgnoreCase("directory_up")){
			currentDir = new File(fileItem.getPath());
			showDirectory(currentDir);
		}
		else
		{
			returnSelection(fileItem);			
		}
	}
}
