package solvavia.master.soundboard;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.Objects.Pack;
import solvavia.database.SoundBoardDatabase;

/**
 * Central helper for playback, downloads, pack extraction and file handling. Every stored file
 * lives under dataDir on external storage.
 */
public class SoundManager
{
  Button button =null;
  public String dataDir = "";
  private ArrayList soundCache;
  private static SoundManager instance = null;
  private Context context;
  private boolean autoPlay;
  private boolean busy;
  private MediaPlayer player;
  
  public SoundManager(Context context)
  {
    // dataDir ends with a slash, so callers append bare names such as ".packs.txt", "Usuario" or
    // "Categories/" directly.
    this.dataDir = (Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MasterSoundboardBk/");
    this.autoPlay = true;
    this.busy = false;
    this.context = context;
    this.soundCache = new ArrayList();
  }
  
  /**
   * Returns the shared instance, updating the context it uses on every call.
   */
  public static SoundManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new SoundManager(context);
    }
    // The context is replaced on every call, so dialogs and database lookups use the most recent
    // caller's context rather than the first one.
    instance.context = context;
    return instance;
  }
  
  /**
   * Children are deleted before the directory itself because File.delete fails on a non-empty
   * directory. Only the result for dir is returned; failures on children are ignored.
   */
  public static boolean deleteRecursively(File dir) {
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// listFiles gives null when dir is not a directory or cannot be read; dir is then left
			// in place and true is still returned.
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return dir.delete();
	}
  
  /**
   * Splits the comma-separated Audio_extensions resource. Entries are kept exactly as written,
   * with no trimming.
   */
  private ArrayList getAudioExtensions(Context context)
  {
    String[] extensions = context.getString(R.string.Audio_extensions).split(",");
    ArrayList extensionList = new ArrayList();
    for (int i = 0;; i++)
    {
      if (i >= extensions.length) {
        return extensionList;
      }
      extensionList.add(extensions[i]);
    }
  }
  
  /**
   * Base address of the packs server. The system property packs.url points it elsewhere, e.g. at
   * a test server.
   */
  static String packsUrl()
  {
    return System.getProperty("packs.url", "https://packs.example/");
  }
  
  public Uri getSoundUri(int soundId)
  {
    return Uri.parse(new SoundBoardDatabase(context).getButtonById(soundId).getMediaPath());
  }
  
  /**
   * Downloads url into dataDir/fileName and returns the absolute path. On a URL or
   * I/O failure it deletes the partial file and returns null.
   */
  public String downloadFile(String url, String fileName, ProgressBar progressBar)
  {
    String path = null;
    URL localURL;
	try {
		File dir = new File(dataDir);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		localURL = new URL(url);
		URLConnection localURLConnection = localURL.openConnection();
		InputStream localInputStream = localURLConnection.getInputStream();
		int contentLength = localURLConnection.getContentLength();
		byte[] arrayOfByte = new byte[1024];
		File file = new File(dir + "/" + fileName);
		// A local file whose length equals the reported content length is reused without
		// downloading. An unknown length of -1 never matches, so such a file is always fetched
		// again.
		if (contentLength != file.length()) {
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream localFileOutputStream = new FileOutputStream(
					file);
			long j = 0L;
			while (true) {
				int k = localInputStream.read(arrayOfByte);
				if (k <= 0) {
					break;
				}
				localFileOutputStream.write(arrayOfByte, 0, k);
				if (progressBar != null) {
					j += k;
					// Download progress fills only 0 to 50, and extractPack fills the rest.
					// Example: 512 of 1024 bytes gives 50*512/1024 = 25.
					progressBar.setProgress((int) (50L * j / contentLength));
				}
			}
			localFileOutputStream.close();
		}
		localInputStream.close();
		path = file.getAbsolutePath();
	} catch (FileNotFoundException e) {
		new File(dataDir + "/" + fileName).delete();
	} catch (MalformedURLException e) {
		new File(dataDir + "/" + fileName).delete();
	} catch (IOException e) {
		new File(dataDir + "/" + fileName).delete();
	}
    return path;
  }
  
  /**
   * The in-memory cache is checked first. The database is queried only when no cached button has
   * the id.
   */
  public Button2 findSound(long id)
  {
    Iterator localIterator = soundCache.iterator();
    Button2 button;
    do
    {
      if (!localIterator.hasNext()) {
        return SoundBoardDatabase.getInstance(context).getButtonById(id);
      }
      button = (Button2)localIterator.next();
    } while (button.getId() != id);
    return button;
  }
  
  /**
   * Fills description, URL, entry count and version from fields 3, 4, 5 and 9 of the
   * '#'-separated line whose first field equals the pack name, as loadPackList reads them. On any
   * exception the pack is returned unchanged.
   */
  public Pack loadPackInfo(Pack pack, String language)
  {
    
    try
    {
      File listFile = new File(dataDir + ".packs.txt");
      if (!listFile.exists())
      {
    	  // Any language other than "Spanish" gets the English list.
    	  if(language.equals("Spanish")){
    		  SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packES.txt", ".packs.txt", null);
    	  }else{
    		SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packEN.txt", ".packs.txt", null);
    	  }
      }
      BufferedReader localBufferedReader = new BufferedReader(new FileReader(listFile));
      while (true)
      { 
        String line = localBufferedReader.readLine();
        if (line == null)
        {
          localBufferedReader.close();
          // The list is deleted after reading, so the next call downloads it again.
          listFile.delete();
          break;
        }
        String[] fields = line.split("#");
        if (pack.getName().equals(fields[0]))
        {
          pack.setDescription(fields[3]);
          pack.setUrl(fields[4]);
          pack.setArchiveInfo(Integer.parseInt(fields[5]));
          pack.setVersion(Integer.parseInt(fields[9].replace(";", "")));
        }
      }
      return pack;
    }
    catch (Exception localException)
    {
    	Log.i("Couldn't get pack list", "");
    }
    return pack;
  }
  
  public void setPlayer(MediaPlayer player)
  {
    this.player = player;
  }
  
  public void playSound(View view, int soundId)
  {
    try
    {
      // Only a playing player is stopped here. A finished one was already released by its
      // completion listener.
      if ((this.player != null) && (this.player.isPlaying()))
      {
        this.player.stop();
        this.player.release();
      }
      player = MediaPlayer.create(view.getContext(), getSoundUri(soundId));
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setOnCompletionListener(new ReleasePlayerListener(this));
      player.start();
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
      return;
    }
    catch (IllegalStateException localIllegalStateException)
    {
      // This fallback player gets its own listener, which also unselects the button and releases
      // the player.
      this.player = MediaPlayer.create(view.getContext(),getSoundUri(soundId));
      this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.player.setOnCompletionListener(new UnselectCompletionListener(this));
      this.player.start();
    }
    catch (Exception localException)
    {
    	Log.d("ERROR MUSICA", "dd");
    }
  }
  
  /**
   * Takes a name relative to dataDir, whereas deletePath takes a full path.
   */
  public void deleteFile(String name)
  {
    File file = new File(dataDir + name);
    if (file.exists()) {
      file.delete();
    }
  }
  
  public void deletePath(String path)
  {
    File file = new File(path);
    if (file.exists()) {
      file.delete();
    }
  }
  
  /**
   * Media files are deleted while the button rows still hold their paths, then the buttons are
   * removed, then the category.
   */
  public void deletePack(long categoryId)
  {
    SoundBoardDatabase localSoundBoardDatabase = new SoundBoardDatabase(context);
    Category localCategory = localSoundBoardDatabase.getCategoryById(categoryId);
    Iterator localIterator = localSoundBoardDatabase.getButtonsByCategory(categoryId).iterator();
    while (localIterator.hasNext())
    {
      deletePath(((Button2)localIterator.next()).getMediaPath());
    }
    localSoundBoardDatabase.deleteButtonsByCategory(localCategory.getId());
    localSoundBoardDatabase.deleteCategory(localCategory.getId());
  }
  
  public void showAlert(String title, String message)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    localBuilder.setCancelable(true);
    localBuilder.setTitle(title);
    if (message != null) {
      localBuilder.setMessage(message);
    }
    localBuilder.setInverseBackgroundForced(true);
    localBuilder.setPositiveButton("Ok", new DismissAlertListener(this));
    localBuilder.create().show();
  }
  
  /**
   * Compares the text after the last dot with the extension list, case-sensitively. A name without
   * a dot is compared whole.
   */
  public boolean isAudioFile(File file)
  {
    String extension = null;
    Iterator localIterator = null;
    if (file != null)
    {
      String[] parts = file.getName().split("\\.");
      extension = parts[parts.length - 1];
      localIterator = getAudioExtensions(context).iterator();
    }
    while (localIterator.hasNext()) {
      if (extension.equals(localIterator.next())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Copies the file into dataDir/Usuario under the same name, overwriting any file of that name,
   * and returns the new path.
   */
  public String copyToUserFolder(File file)
    throws IOException
  {
    File userDir = new File(dataDir + "Usuario");
    if (!userDir.exists()) {
      userDir.mkdirs();
    }
    InputStream localInputStream = new FileInputStream(file);
    OutputStream localOutputStream = new FileOutputStream(userDir + "/" + file.getName());
    byte[] arrayOfByte = new byte[1024];
    while (true)
    {
      int i = localInputStream.read(arrayOfByte);
      if (i <= 0) {
        break;
      }
      localOutputStream.write(arrayOfByte, 0, i);
    }
    localInputStream.close();
    localOutputStream.close();
    return userDir + "/" + file.getName();
  }
  
  public String stripExtensions(String name)
  {
    return name.replace(".ogg", "").replace(".mp3", "").replace(".wav", "").replace(".mp4", "").replaceAll("\\}", "?");
  }
  
  public void setButton(Button paramButton)
  {
    this.button = paramButton;
  }
  
  public boolean isNetworkAvailable()
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // A connection that is still being set up already counts as available.
    return (localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting());
  }
  
  public Button getButton()
  {
    return this.button;
  }
  
  /**
   * Writes text to dataDir/fileName, appending when append is true. A newline
   * follows only non-empty text.
   */
  public void writeTextFile(String fileName, String text,
			boolean append) {
		try {
			File dir = new File(dataDir);
			File file = new File(dir, fileName);
			FileWriter localFileWriter = new FileWriter(file,
					append);
			BufferedWriter localBufferedWriter = new BufferedWriter(
					localFileWriter);
			localBufferedWriter.append(text);
			if (!text.equals("")) {
				localBufferedWriter.newLine();
			}
			localBufferedWriter.close();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return;
		}
	}
  
  public void showMessage(String message)
  {
    new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Ok", new NoOpClickListener(this)).show();
  }
  
  /**
   * Downloads the pack list for the language and builds one Pack per '#'-separated line. Each pack
   * is stored in the database and also returned; the result is null on any failure.
   */
  public ArrayList loadPackList(String language)
  {
    try
    {
      ArrayList packs = new ArrayList();
      File listFile;
      
      /*
       * Establece la URL hacia la que reflejar la lista de los packs y sus datos
       * 
       */
      
      if(language.equals("Spanish")){
    	  // downloadFile reuses an existing .packs.txt whose length matches the server's content
    	  // length.
    	  listFile = new File(SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packES.txt",".packs.txt", null));
     }else{
    	 listFile = new File(SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packEN.txt",".packs.txt", null));
     }
      
      
      BufferedReader localBufferedReader = new BufferedReader(new FileReader(listFile));
      while (true)
      {
        String line = localBufferedReader.readLine();
        if (line == null)
          break;
        String[] fields = line.split("#");
        Pack pack = new Pack(0, fields[0], fields[1],
                fields[2], fields[4], Integer.parseInt(fields[5]), "no", 0);
        // Only "Principal" packs take a version, from field 9 with ';' removed.
        if (fields[1].equals("Principal"))
        	pack.setVersion(Integer.parseInt(fields[9].replace(";", "")));
        SoundBoardDatabase.getInstance(context).insertPack(pack);
        packs.add(pack);
      }
      localBufferedReader.close();
      return packs;
    }
    catch (Exception localException)
    {
    	Log.i("Couldn't get pack list", "");
    }
    return null;
  }
  
  /**
   * Extracts zip zipPath into dataDir/Categories. Directory entries select the current
   * category, and file entries go into it. The zip is deleted afterwards whether extraction
   * succeeds or fails, and the result tells which.
   */
  public boolean extractPack(String zipPath, SoundBoardDatabase db, boolean isUpgrade, ProgressBar progressBar, Integer totalSize){
	  int categoryId = 0;
	  String categoryFileDir = null;
	  String categoryName = null;
	  byte[] arrayOfByte = new byte[1024];
	  
	  try{
		//Obtenemos el nombre de la carpeta destino de los archivos
		  
		File categoriesDir = new File(dataDir + "Categories/");
          
	      String categoriesRootdir = (categoriesDir.getAbsolutePath() + "/");
	    if (!categoriesDir.exists()) {
	        categoriesDir.mkdir();
	      }
	    ZipInputStream localZipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
	    
	    long FullOK = 0L;
	    
	    //Iniciamos la descompresión
        //Leemos una entrada del fichero zip, si no hay mas que leer retorna null
	    ZipEntry localZipEntry;
	    while ((localZipEntry = localZipInputStream.getNextEntry())!= null) {
        
        //Avanzamos en el progressBar
        FullOK += 1L;
        // Entry count against totalSize moves the bar from 50 to 100. Example: entry 3 of 6 gives
        // 3*50/6+50 = 75.
        progressBar.setProgress((int)((FullOK * 50L) / totalSize.intValue()) + 50);
        
        if (localZipEntry.isDirectory())
          {
            	categoryName = localZipEntry.getName().replaceAll("/", "");
            	//Cambiamos el nombre de la actual carpeta del pack descomprimiendo
            	categoryFileDir = (categoriesRootdir + localZipEntry.getName());
            	//Encontramos la carpeta (su archivo) por el nombre
            	File categoryDir = new File(categoryFileDir);
            	// Canonical paths resolve "..", so an entry cannot land outside Categories.
            	if (!isInsideDirectory(categoriesDir, categoryDir)) {
            		throw new IOException("Zip entry outside target directory: " + localZipEntry.getName());
            	}
                 if (isUpgrade)
                 {
                   // categoryId holds the category of the file entries that follow. It is set only
                   // during an upgrade, which is also the only time buttons are inserted.
                   categoryId = db.getCategoryIdByOriginalName(categoryName);
                   if (categoryId == 0)
                   {
                     int position = db.getMaxCategoryPosition()+1;
                     //Los ids de las categorías nuevas empiezan en 1000000001
                     int maxCategoryId = db.getMaxCategoryId();
                     if (maxCategoryId == 0)
                       categoryId = 1000000001;
                     else
                       categoryId = maxCategoryId + 1;
                     db.insertCategory(new Category(categoryId,categoryName,"",position));
                   }
                     
                 }
            	 if (!categoryDir.isDirectory()) categoryDir.mkdir();
          }
        else
          {
            //Obtenemos el nombre del archivo
            String fileNameWithoutPath = localZipEntry.getName().replace(categoryName + "/", "");
            String targetPath = categoryFileDir + fileNameWithoutPath;
            File targetFile = new File(targetPath);
            if (!isInsideDirectory(categoriesDir, targetFile)) {
              throw new IOException("Zip entry outside target directory: " + localZipEntry.getName());
            }
            // getSize is -1 when unknown, which never passes the 900-byte test below. A missing
            // target has length 0, so new files over 900 bytes are extracted.
            long entrySize = localZipEntry.getSize();
            if (!fileNameWithoutPath.contains("1aborrararchivo")){
              //Si estamos actualizando, buscamos si existe el archivo, debe estar en el button view
              if (isUpgrade){
                // Lookup is by full target path, so a file moved to another category counts as
                // new.
                Button2 localButton2 = db.getButtonByMediaPath(targetPath);
                  if(localButton2 == null){
		            //Si este archivo no lo encontramos en la base de datos procedemos a insertarlo, no se va a repetir
		            int position = db.getMaxButtonPositionInCategory(categoryId);
		            //Incrementamos la posición máxima de la categoría para el nuevo botón
		            position = position + 1;
		            db.insertButton(new Button2(0L, this.stripExtensions(fileNameWithoutPath), targetPath, categoryId, fileNameWithoutPath, position, 1));	  
		          }
                  else{
                  //El archivo existe, por lo tanto dejamos el valor pero actualizamos su estado a tipo predefinido(1). Se va a re-poner por si le han cambiado el estado
                   localButton2.setState(1);
                   db.updateButton(localButton2);
                  }
                 
                }
                
                //Solo se extrae el archivo si su tamaño supera en más de 900b al del archivo ya existente
                if (entrySize - targetFile.length() > 900L)
                  {
                    if (targetFile.exists()) {
                      targetFile.delete();
                    }
                    // Entries of 10 KiB or more are copied through a 1024-byte buffer. Example:
                    // 10240 bytes gives 10240/1024 = 10.
                    if (entrySize / 1024L >= 10L)
                    {
                      //Abrimos el flujo de salida
                      //Proporcionamos el directorio destino  y el archivo ya descomprimido
                      FileOutputStream localFileOutputStream = new FileOutputStream(targetPath, false);
                      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream, 1024);
                      for (int j = localZipInputStream
                          .read(arrayOfByte, 0, 1024);; j = localZipInputStream.read(arrayOfByte, 0, 1024))
                      {
                        if (j == -1)
                        {
                          localBufferedOutputStream.close();
                          break;
                        }
                        localBufferedOutputStream.write(arrayOfByte, 0, j);
                      }
                    }
                    else
                    {
                    //Si este archivo es menor de 10k se procede a abrir el archivo con el flujo de salida, se realiza la escritura y se cierra
                    FileOutputStream localFileOutputStream = new FileOutputStream(targetPath, false);
                    for (int k = localZipInputStream.read();; k = localZipInputStream.read())
                    {
                      if (k == -1)
                      {
                        localFileOutputStream.close();
                        break;
                      }
                      localFileOutputStream.write(k);
                    }
                    }
                    //despues se cierra la entrada zip
                    localZipInputStream.closeEntry();
                    }
                }
                //El archivo tiene el prefijo para borrarlo
                else{
                	// For marked names, the button whose original name is the name minus its first
                	// 16 characters is deleted instead of extracting the file.
                	db.deleteButtonByOriginalName(fileNameWithoutPath.substring(16));
                }
          }
        }
	    localZipInputStream.close();
	    new File(zipPath).delete();
	    return true;
	  }catch (Exception localException){
			localException.printStackTrace();
			new File(zipPath).delete();
	  }
	  return false;
  }
  
  private static boolean isInsideDirectory(File baseDir, File target) throws IOException
  {
    // The trailing separator stops a sibling such as "Categories2" from passing as inside
    // "Categories".
    String basePath = baseDir.getCanonicalPath() + File.separator;
    return target.getCanonicalPath().startsWith(basePath);
  }
  
  public boolean isPlaying()
  {
    if (player != null)
    	return player.isPlaying();
    return false;
  }
  
  public void stopPlayer()
  {
    try
    {
      // A paused player is neither stopped nor released.
      if ((this.player != null) && (this.player.isPlaying()))
      {
        this.player.stop();
        this.player.release();
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }	
  }
  
  /**
   * type 1 sets the ringtone flag, 2 the notification flag and any other value the alarm flag.
   * The same value goes to setActualDefaultRingtoneUri, where 1 and 2 are TYPE_RINGTONE and
   * TYPE_NOTIFICATION.
   */
  public void setAsRingtone(String title, String path, int type)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("_data", path);
    localContentValues.put("title", title);
    localContentValues.put("_size", 215454);
    localContentValues.put("mime_type", "audio/mpeg");
    localContentValues.put("artist", "Master SoundBoard");
    localContentValues.put("duration", 230);
    if (type == 1)
    {
      localContentValues.put("is_ringtone", true);
      
      localContentValues.put("is_notification", false);
      localContentValues.put("is_alarm", false);
    }
    else if (type == 2)
    {
      localContentValues.put("is_ringtone", false);
      localContentValues.put("is_notification", true);
      localContentValues.put("is_alarm", false);
    }
    else
    {
      localContentValues.put("is_ringtone", false);
      localContentValues.put("is_notification", false);
      localContentValues.put("is_alarm", true);
    }
    localContentValues.put("is_music", false);
    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
    // Removing any existing row for the path first leaves a single row carrying the new flags.
    context.getContentResolver().delete(contentUri, "_data=?", new String[] { path });
    Uri ringtoneUri = context.getContentResolver().insert(contentUri, localContentValues);
    RingtoneManager.setActualDefaultRingtoneUri(context, type, ringtoneUri);  
  }
}
