package solvavia.master.soundboard;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
  
  public SoundManager(Context paramContext)
  {
    // dataDir ends with a slash, so callers append bare names such as ".packs.txt", "Usuario" or
    // "Categories/" directly.
    this.dataDir = (Environment.getExternalStorageDirectory().getAbsolutePath()+"/.MasterSoundboardBk/");
    this.autoPlay = true;
    this.busy = false;
    this.context = paramContext;
    this.soundCache = new ArrayList();
  }
  
  /**
   * Returns the shared instance, updating the context it uses on every call.
   */
  public static SoundManager getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new SoundManager(paramContext);
    }
    // The context is replaced on every call, so dialogs and database lookups use the most recent
    // caller's context rather than the first one.
    instance.context = paramContext;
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
    String[] arrayOfString1 = context.getString(R.string.Audio_extensions).split(",");
    ArrayList localArrayList = new ArrayList();
    for (int i = 0;; i++)
    {
      if (i >= arrayOfString1.length) {
        return localArrayList;
      }
      localArrayList.add(arrayOfString1[i]);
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
   * Downloads paramString1 into dataDir/paramString2 and returns the absolute path. On a URL or
   * I/O failure it deletes the partial file and returns null.
   */
  public String downloadFile(String paramString1, String paramString2, ProgressBar progressBar)
  {
    String str = null;
    URL localURL;
	try {
		File localFile3 = new File(dataDir);
		if (!localFile3.isDirectory()) {
			localFile3.mkdirs();
		}
		localURL = new URL(paramString1);
		URLConnection localURLConnection = localURL.openConnection();
		InputStream localInputStream = localURLConnection.getInputStream();
		int i = localURLConnection.getContentLength();
		byte[] arrayOfByte = new byte[1024];
		File localFile2 = new File(localFile3 + "/" + paramString2);
		// A local file whose length equals the reported content length is reused without
		// downloading. An unknown length of -1 never matches, so such a file is always fetched
		// again.
		if (i != localFile2.length()) {
			if (localFile2.exists()) {
				localFile2.delete();
			}
			FileOutputStream localFileOutputStream = new FileOutputStream(
					localFile2);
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
					progressBar.setProgress((int) (50L * j / i));
				}
			}
			localFileOutputStream.close();
		}
		localInputStream.close();
		str = localFile2.getAbsolutePath();
	} catch (FileNotFoundException e) {
		new File(dataDir + "/" + paramString2).delete();
	} catch (MalformedURLException e) {
		new File(dataDir + "/" + paramString2).delete();
	} catch (IOException e) {
		new File(dataDir + "/" + paramString2).delete();
	}
    return str;
  }
  
  /**
   * The in-memory cache is checked first. The database is queried only when no cached button has
   * the id.
   */
  public Button2 findSound(long paramInt)
  {
    Iterator localIterator = soundCache.iterator();
    Button2 button;
    do
    {
      if (!localIterator.hasNext()) {
        return solvavia.database.SoundBoardDatabase.getInstance(context).getButtonById(paramInt);
      }
      button = (Button2)localIterator.next();
    } while (button.getId() != paramInt);
    return button;
  }
  
  /**
   * Fills description, URL, entry count and version from fields 3, 4, 5 and 9 of the
   * '#'-separated line whose first field equals the pack name, as loadPackList reads them. On any
   * exception the pack is returned unchanged.
   */
  public Pack loadPackInfo(Pack paramPack, String lenguage)
  {
    
    try
    {
      ArrayList localArrayList = new ArrayList();
      File localFile = new File(dataDir + ".packs.txt");
      if (!localFile.exists())
      {
    	  // Any language other than "Spanish" gets the English list.
    	  if(lenguage.equals("Spanish")){
    		  SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packES.txt", ".packs.txt", null);
    	  }else{
    		SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packEN.txt", ".packs.txt", null);
    	  }
      }
      BufferedReader localBufferedReader = new BufferedReader(new FileReader(localFile));
      while (true)
      { 
        String str = localBufferedReader.readLine();
        if (str == null)
        {
          localBufferedReader.close();
          // The list is deleted after reading, so the next call downloads it again.
          localFile.delete();
          break;
        }
        String[] arrayOfString = str.split("#");
        if (paramPack.getName().equals(arrayOfString[0]))
        {
          paramPack.setDescription(arrayOfString[3]);
          paramPack.setUrl(arrayOfString[4]);
          paramPack.setArchiveInfo(Integer.valueOf(Integer.parseInt(arrayOfString[5])));
          paramPack.setVersion(Integer.valueOf(Integer.parseInt(arrayOfString[9].replace(";", ""))));
        }
      }
      return paramPack;
    }
    catch (Exception localException)
    {
    	Log.i("Couldn't get pack list", "");
    }
    return paramPack;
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
      // 3 is AudioManager.STREAM_MUSIC.
      player.setAudioStreamType(3);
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
      this.player.setAudioStreamType(3);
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
  public void deleteFile(String paramString)
  {
    File localFile = new File(dataDir + paramString);
    if (localFile.exists()) {
      localFile.delete();
    }
  }
  
  public void deletePath(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists()) {
      localFile.delete();
    }
  }
  
  /**
   * Media files are deleted while the button rows still hold their paths, then the buttons are
   * removed, then the category.
   */
  public void deletePack(long paramLong)
  {
    SoundBoardDatabase localSoundBoardDatabase = new SoundBoardDatabase(context);
    Category localCategory = localSoundBoardDatabase.getCategoryById(paramLong);
    Iterator localIterator = localSoundBoardDatabase.getButtonsByCategory(paramLong).iterator();
    while (localIterator.hasNext())
    {
      deletePath(((Button2)localIterator.next()).getMediaPath());
    }
    localSoundBoardDatabase.deleteButtonsByCategory(localCategory.getId());
    localSoundBoardDatabase.deleteCategory(localCategory.getId());
  }
  
  public void showAlert(String paramString1, String paramString2)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    localBuilder.setCancelable(true);
    localBuilder.setTitle(paramString1);
    if (paramString2 != null) {
      localBuilder.setMessage(paramString2);
    }
    localBuilder.setInverseBackgroundForced(true);
    localBuilder.setPositiveButton("Ok", new DismissAlertListener(this));
    localBuilder.create().show();
  }
  
  /**
   * Compares the text after the last dot with the extension list, case-sensitively. A name without
   * a dot is compared whole.
   */
  public boolean isAudioFile(File paramFile)
  {
    String str = null;
    Iterator localIterator = null;
    if (paramFile != null)
    {
      String[] arrayOfString = paramFile.getName().split("\\.");
      str = arrayOfString[(-1 + arrayOfString.length)];
      localIterator = getAudioExtensions(context).iterator();
    }
    while (localIterator.hasNext()) {
      if (str.equals(localIterator.next())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Copies the file into dataDir/Usuario under the same name, overwriting any file of that name,
   * and returns the new path.
   */
  public String copyToUserFolder(File paramFile)
    throws IOException
  {
    File localFile = new File(dataDir + "Usuario");
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    InputStream localInputStream = new FileInputStream(paramFile);
    OutputStream localOutputStream = new FileOutputStream(localFile + "/" + paramFile.getName());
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
    return localFile + "/" + paramFile.getName();
  }
  
  public String stripExtensions(String paramString)
  {
    return paramString.replace(".ogg", "").replace(".mp3", "").replace(".wav", "").replace(".mp4", "").replaceAll("\\}", "?");
  }
  
  public void setButton(Button paramButton)
  {
    this.button = paramButton;
  }
  
  public boolean isNetworkAvailable()
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    // A connection that is still being set up already counts as available.
    return (localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting());
  }
  
  public Button getButton()
  {
    return this.button;
  }
  
  /**
   * Writes paramString2 to dataDir/paramString1, appending when paramBoolean is true. A newline
   * follows only non-empty text.
   */
  public void writeTextFile(String paramString1, String paramString2,
			boolean paramBoolean) {
		try {
			File localFile1 = new File(dataDir);
			File localFile2 = new File(localFile1, paramString1);
			FileWriter localFileWriter = new FileWriter(localFile2,
					paramBoolean);
			BufferedWriter localBufferedWriter = new BufferedWriter(
					localFileWriter);
			localBufferedWriter.append(paramString2);
			if (!paramString2.equals("")) {
				localBufferedWriter.newLine();
			}
			localBufferedWriter.close();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return;
		}
	}
  
  public void showMessage(String paramString)
  {
    DialogInterface.OnClickListener local4 = new NoOpClickListener(this);
    new AlertDialog.Builder(context).setMessage(paramString).setPositiveButton("Ok", local4).show();
  }
  
  /**
   * Downloads the pack list for the language and builds one Pack per '#'-separated line. Each pack
   * is stored in the database and also returned; the result is null on any failure.
   */
  public ArrayList loadPackList(String lenguage)
  {
    try
    {
      ArrayList localArrayList = new ArrayList();
      Object localObject = null;
      
      /*
       * Establece la URL hacia la que reflejar la lista de los packs y sus datos
       * 
       */
      
      if(lenguage.equals("Spanish")){
    	  // downloadFile reuses an existing .packs.txt whose length matches the server's content
    	  // length.
    	  localObject = new File(SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packES.txt",".packs.txt", null));
     }else{
    	 localObject = new File(SoundManager.getInstance(this.context).downloadFile(SoundManager.packsUrl() + "packEN.txt",".packs.txt", null));
     }
      
      
      BufferedReader localBufferedReader = new BufferedReader(new FileReader((
          File)localObject));
      while (true)
      {
        String str = localBufferedReader.readLine();
        if (str == null)
          break;
        String[] arrayOfString = str.split("#");
        Pack localPack = new Pack(0, arrayOfString[0], arrayOfString[1],
                arrayOfString[2], arrayOfString[4], Integer.parseInt(arrayOfString[5]), "no", 0);
        // Only "Principal" packs take a version, from field 9 with ';' removed.
        if (arrayOfString[1].equals("Principal"))
        	localPack.setVersion(Integer.valueOf(Integer
        			.parseInt(arrayOfString[9].replace(";", ""))));
        localObject = SoundBoardDatabase.getInstance(context);
        ((SoundBoardDatabase) localObject).insertPack(localPack);
        localArrayList.add(localPack);
      }
      localBufferedReader.close();
      return localArrayList;
    }
    catch (Exception localException)
    {
    	Log.i("Couldn't get pack list", "");
    }
    return null;
  }
  
  /**
   * Extracts zip paramString into dataDir/Categories. Directory entries select the current
   * category, and file entries go into it. The zip is deleted afterwards whether extraction
   * succeeds or fails, and the result tells which.
   */
  public boolean extractPack(String paramString, SoundBoardDatabase paramSoundBoardDatabase, boolean isUpgrade, ProgressBar progressBar, Integer totalSize){
	  int i = 0;
	  String categoryFileDir = null;
	  String categoryName = null;
	  byte[] arrayOfByte = new byte[1024];
	  
	  try{
		//Obtenemos el nombre de la carpeta destino de los archivos
		  
		File localFile = new File(dataDir + "Categories/");
          
	      String categoriesRootdir = (localFile.getAbsolutePath() + "/");
	    if (!localFile.exists()) {
	        localFile.mkdir();
	      }
	    ZipInputStream localZipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(paramString)));
	    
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
            	File localFile2 = new File(categoryFileDir);
            	// Canonical paths resolve "..", so an entry cannot land outside Categories.
            	if (!isInsideDirectory(localFile, localFile2)) {
            		throw new IOException("Zip entry outside target directory: " + localZipEntry.getName());
            	}
                 if (isUpgrade)
                 {
                   // i holds the current category id for the file entries that follow. It is set
                   // only during an upgrade, which is also the only time buttons are inserted.
                   i = paramSoundBoardDatabase.getCategoryIdByOriginalName(categoryName);
                   if (i == 0)
                   {
                     Integer localInteger = Integer.valueOf(paramSoundBoardDatabase.getMaxCategoryPosition()+1);
                     //Los ids de las categorías nuevas empiezan en 1000000001
                     int maxCategoryId = paramSoundBoardDatabase.getMaxCategoryId();
                     if (maxCategoryId == 0)
                       i = 1000000001;
                     else
                       i = maxCategoryId + 1;
                     paramSoundBoardDatabase.insertCategory(new Category(i,categoryName,"",localInteger.intValue()));
                   }
                     
                 }
            	 if (!localFile2.isDirectory()) localFile2.mkdir();
          }
        else
          {
            //Obtenemos el nombre del archivo
            String fileNameWithoutPath = localZipEntry.getName().replace(categoryName + "/", "");
            String targetPath = categoryFileDir + fileNameWithoutPath;
            File localFile3 = new File(targetPath);
            if (!isInsideDirectory(localFile, localFile3)) {
              throw new IOException("Zip entry outside target directory: " + localZipEntry.getName());
            }
            // getSize is -1 when unknown, which never passes the 900-byte test below. A missing
            // target has length 0, so new files over 900 bytes are extracted.
            long l1 = localZipEntry.getSize();
            if (!fileNameWithoutPath.contains("1aborrararchivo")){
              //Si estamos actualizando, buscamos si existe el archivo, debe estar en el button view
              if (isUpgrade){
                // Lookup is by full target path, so a file moved to another category counts as
                // new.
                Button2 localButton2 = paramSoundBoardDatabase.getButtonByMediaPath(targetPath);
                  if(localButton2 == null){
		            //Si este archivo no lo encontramos en la base de datos procedemos a insertarlo, no se va a repetir
		            Integer localInteger = Integer.valueOf(paramSoundBoardDatabase.getMaxButtonPositionInCategory(i));
		            //Incrementamos la posición máxima de la categoría para el nuevo botón
		            localInteger = Integer.valueOf(localInteger.intValue() + 1);
		            paramSoundBoardDatabase.insertButton(new Button2(0L, this.stripExtensions(fileNameWithoutPath), targetPath, i, fileNameWithoutPath, localInteger.intValue(), 1));	  
		          }
                  else{
                  //El archivo existe, por lo tanto dejamos el valor pero actualizamos su estado a tipo predefinido(1). Se va a re-poner por si le han cambiado el estado
                   localButton2.setState(1);
                   paramSoundBoardDatabase.updateButton(localButton2);
                  }
                 
                }
                
                //Solo se extrae el archivo si su tamaño supera en más de 900b al del archivo ya existente
                if (l1 - localFile3.length() > 900L)
                  {
                    if (localFile3.exists()) {
                      localFile3.delete();
                    }
                    // Entries of 10 KiB or more are copied through a 1024-byte buffer. Example:
                    // 10240 bytes gives 10240/1024 = 10.
                    if (l1 / 1024L >= 10L)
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
                	paramSoundBoardDatabase.deleteButtonByOriginalName(fileNameWithoutPath.substring(16));
                }
          }
        }
	    localZipInputStream.close();
	    new File(paramString).delete();
	    return true;
	  }catch (Exception localException){
			localException.printStackTrace();
			new File(paramString).delete();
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
   * paramString1 is the title and paramString2 the file path. paramInt 1 sets the ringtone flag, 2
   * the notification flag and any other value the alarm flag. The same value goes to
   * setActualDefaultRingtoneUri, where 1 and 2 are TYPE_RINGTONE and TYPE_NOTIFICATION.
   */
  public void setAsRingtone(String paramString1, String paramString2, int paramInt)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("_data", paramString2);
    localContentValues.put("title", paramString1);
    localContentValues.put("_size", Integer.valueOf(215454));
    localContentValues.put("mime_type", "audio/mpeg");
    localContentValues.put("artist", "Master SoundBoard");
    localContentValues.put("duration", Integer.valueOf(230));
    if (paramInt == 1)
    {
      localContentValues.put("is_ringtone", Boolean.valueOf(true));
      
      localContentValues.put("is_notification", Boolean.valueOf(false));
      localContentValues.put("is_alarm", Boolean.valueOf(false));
    }
    else if (paramInt == 2)
    {
      localContentValues.put("is_ringtone", Boolean.valueOf(false));
      localContentValues.put("is_notification", Boolean.valueOf(true));
      localContentValues.put("is_alarm", Boolean.valueOf(false));
    }
    else
    {
      localContentValues.put("is_ringtone", Boolean.valueOf(false));
      localContentValues.put("is_notification", Boolean.valueOf(false));
      localContentValues.put("is_alarm", Boolean.valueOf(true));
    }
    localContentValues.put("is_music", Boolean.valueOf(false));
    Uri localUri1 = MediaStore.Audio.Media.getContentUriForPath(paramString2);
    // Removing any existing row for the path first leaves a single row carrying the new flags.
    context.getContentResolver().delete(localUri1, "_data=?", new String[] { paramString2 });
    Uri localUri2 = context.getContentResolver().insert(localUri1, localContentValues);
    RingtoneManager.setActualDefaultRingtoneUri(context, paramInt, localUri2);  
  }
}
