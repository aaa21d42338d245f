package solvavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import solvavia.Objects.Button2;
import solvavia.Objects.Category;
import solvavia.Objects.Pack;

/**
 * Class that creates the database and reads and writes its Buttons, Categories, Packs and properties.
 * A single shared instance of the class is used.
 */
public class SoundBoardDatabase extends SQLiteOpenHelper {
    private static SoundBoardDatabase instance = null;
    private Context context;

    /**
     * The order here must match the positional cursor reads below: 0 IdBoton, 1 NombreBoton, 2
     * MediaPath, 3 Categoria, 4 NombreOriginal, 5 Posicion, 6 Estado. It also matches the column
     * order of CREATE TABLE Boton, which getInactiveButtons relies on because it reads "SELECT *"
     * with the same indices.
     */
    private static final String[] buttonColumns = new String[]{"IdBoton", "NombreBoton", "MediaPath", "Categoria","NombreOriginal", "Posicion", "Estado"};
    private static final String[] categoryColumns = new String[]{"IdCategoria", "Categoria", "NombreOriginal","Posicion"};

    public SoundBoardDatabase(Context context) {
        // Raising the version number from 6 makes SQLiteOpenHelper call onUpgrade, which drops
        // every table, so all buttons, categories, packs and properties are lost.
        super(context, "SoundBoardDB", null, 6);
    }


    /**
     * Method to get the single instance of this class. The database of the soundboard package is used when
     * that package is installed, otherwise the one of the given context.
     * @param context Context of the caller
     * @return The shared instance.
     */
    public static SoundBoardDatabase getInstance(Context context) {

        if(instance == null)
        {
            try {
                // The database file is resolved under the given context, so when the soundboard
                // package is installed every caller works on that package's database rather than
                // its own copy.
                Context externalContext = context.createPackageContext("solvavia.master.soundboard",Context.CONTEXT_INCLUDE_CODE);
                instance = new SoundBoardDatabase(externalContext);
                // The caller's own context is kept only in this branch. In the fallback below the
                // field stays null.
                instance.context = context;

            } catch (PackageManager.NameNotFoundException e) {
                instance = new SoundBoardDatabase(context);
            }

        }
        return instance;
    }

    /**
     * onCreate and onUpgrade only run on the first getReadableDatabase or getWritableDatabase
     * call, so the created and upgraded flags are meaningful only after some database method has
     * been used.
     */
    public static boolean initialized = false;

    public boolean upgraded = false;
    public boolean created = false;



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Propiedades(PropertyID INTEGER PRIMARY KEY AUTOINCREMENT, KeyName TEXT, KeyValue TEXT)");

        // The primary key is NombreOriginal, not IdCategoria. Ids are whatever the caller passes
        // to insertCategory, and a second category with the same original name is rejected.
        db.execSQL("CREATE TABLE Categoria(IdCategoria INTEGER," +
                "Categoria TEXT," +
                "NombreOriginal TEXT PRIMARY KEY," +
                "Posicion INTEGER)");

        // SQLite checks this foreign key only when foreign key enforcement is turned on for the
        // connection. Every query in this class compares Categoria with a category id.
        db.execSQL("CREATE TABLE Boton(IdBoton INTEGER PRIMARY KEY AUTOINCREMENT, NombreBoton TEXT, MediaPath TEXT, Categoria TEXT NOT NULL," +
                "NombreOriginal TEXT," +
                "Posicion INTEGER, " +
                "Estado INTEGER, " +
                "FOREIGN KEY (Categoria) References Categoria(NombreOriginal))");

        db.execSQL("CREATE TABLE Pack(IdPack INTEGER PRIMARY KEY AUTOINCREMENT, PackName TEXT,type TEXT,idioma TEXT,Installed TEXT,Version INTEGER)");


        // Supports the per-category filters used by getButtonsByCategory, the position shifts and
        // deleteButtonsByCategory.
        db.execSQL("CREATE INDEX CategoriaIndex ON Boton(Categoria)");

        created = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade is handled here. A lower newVersion goes to SQLiteOpenHelper's
        // onDowngrade.
        if(newVersion > oldVersion) {
            Log.w("MyAppTag",
                    "Updating database from version " + oldVersion + " to "
                            + newVersion + " .Existing data will be lost.");
            db.execSQL("DROP TABLE IF EXISTS Categoria");
            db.execSQL("DROP TABLE IF EXISTS Boton");
            db.execSQL("DROP TABLE IF EXISTS Propiedades");
            db.execSQL("DROP TABLE IF EXISTS Pack");
            // The same schema as a fresh install is rebuilt, so created is set as well as
            // upgraded, and callers can treat both cases as an empty database.
            onCreate(db);

            upgraded = true;
            created = true;

        }
    }

    /**
     * Method to add a new button into the database. We insert the Button's values into a ContentValues object and add them into the database.
     * @param button Button to insert
     */
    public void insertButton(Button2 button) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("NombreBoton", button.getName());
        values.put("MediaPath", button.getMediaPath());
        values.put("Categoria", button.getCategoryId());
        values.put("NombreOriginal",button.getOriginalName());
        values.put("Posicion", button.getPosition());
        values.put("Estado", button.getState());

        // IdBoton is left out so AUTOINCREMENT assigns it. insert returns -1 instead of throwing
        // when the row is rejected.
        db.insert("Boton", null, values);
        db.close();
    }

    /**
     * Method to add a new Category into the database. The Category is also inserted into a ContentValues object and into the database.
     * @param category Category to insert
     */
    public void insertCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IdCategoria", category.getId());
        values.put("Categoria", category.getName());
        // NombreOriginal starts as the current name. updateCategory only changes Categoria, so
        // NombreOriginal keeps the first name given, which is what getCategoryIdByOriginalName
        // looks up.
        values.put("NombreOriginal",category.getName());
        values.put("Posicion", category.getPosition());
        // A duplicate NombreOriginal breaks the primary key. insert then returns -1 and no row is
        // added.
        db.insert("Categoria", null, values);
        db.close();
    }

    public void insertPack(Pack pack) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PackName", pack.getName());
        values.put("type", pack.getType());
        values.put("idioma", pack.getLanguage());
        values.put("Installed", pack.getInstalled());
        values.put("Version", pack.getVersion());
        db.insert("Pack", null, values);
        db.close();
    }



    /**
     * Method to obtain the highest Category position in the database.
     * @return highest position in the table.
     */
    public int getMaxCategoryPosition() {
        int max = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // MAX always returns exactly one row, NULL when the table is empty, so moveToFirst
        // succeeds even with no categories. Example: positions 1, 2 and 5 give 5.
        Cursor cur = db.rawQuery("SELECT MAX(Posicion) from Categoria", null);
        if (cur != null) {
            cur.moveToFirst();
            max = cur.getInt(0);
            cur.close();
            db.close();
        }
        else {
            db.close();
        }
        return max;
    }

    /**
     * Method to obtain the highest Category id in the database.
     * @return last id in the table.
     */
    public int getMaxCategoryId() {
        int max = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT MAX(IdCategoria) from Categoria", null);
        if (cur != null) {
            cur.moveToFirst();
            max = cur.getInt(0);
            cur.close();
            db.close();
        }
        else {
            db.close();
        }
        return max;
    }

    /**
     * Method to update the database values of a Button. We check for the nullness of all the values of the Button as it's values are not final.
     * @param button Button which values want to be updated
     * @return Always 1.
     */
    public int updateButton(Button2 button) {
        // A null string or a 0 number means "leave unchanged", so this method can never write
        // position 0 or category 0. NombreOriginal is never updated here.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        if(button.getName() != null)
        values.put("NombreBoton", button.getName());

        if(button.getMediaPath() != null)
        values.put("MediaPath", button.getMediaPath());

        if(button.getCategoryId() != 0)
        values.put("Categoria", button.getCategoryId());

        if(button.getPosition() != 0)
        values.put("Posicion", button.getPosition());

        // Estado is always written, so values is never empty and update never rejects it.
        values.put("Estado", button.getState());

        db.update("Boton",
                values,
                "IdBoton" + "=" + button.getId(),
                  null);
        db.close();
        return 1;
    }



    /**
     * Method to update the values of a category in the database. We check the null values.
     * @param cat Cateogry which values want to be updated
     * @return Always 1.
     */
    public int updateCategory(Category cat) {
        // If the name is null and the position is 0, values stays empty and SQLiteDatabase.update
        // throws IllegalArgumentException.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        if(cat.getName() != null)
            values.put("Categoria", cat.getName());

        if(cat.getPosition() != 0)
            values.put("Posicion", cat.getPosition());

        db.update("Categoria",
                values,
                "IdCategoria" + "=" + cat.getId(),
                null);
        db.close();
        return 1;
    }

    /**
     * Method to obtain a Button by its id value in the table.
     * @param id id value of the Button
     * @return Button object if the id given exists in the Table.
     */
    public Button2 getButtonById(long id) {
        Cursor cur = null;
        String[] args = {String.valueOf(id)};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Boton",
                buttonColumns,
                buttonColumns[0] + "=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);
        
        Button2 button = null;

        // Only the first matching row is used. Posicion and Estado must be non-null, because
        // getString returns null for NULL and parseInt then throws NumberFormatException.
        if (cur.moveToFirst()) {
            button = new Button2(
                    Integer.parseInt(cur.getString(0)),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getInt(3),
                    cur.getString(4),
                    Integer.parseInt(cur.getString(5)),
                    Integer.parseInt(cur.getString(6))
                    );
        }

        cur.close();

        db.close();

        return button;
    }

    /**
     * Method to obtain a Button by its audio file's filepath.
     * @param path MediaPath value.
     * @return Button object found in the table.
     */
    public Button2 getButtonByMediaPath(String path) {
        Cursor cur = null;
        // MediaPath is not unique, so with duplicates the first row found is returned.
        String[] args = {path};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Boton",
                buttonColumns,
                buttonColumns[2] + "=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);

        Button2 button = null;

        if (cur.moveToFirst()) {
            button = new Button2(
                    Integer.parseInt(cur.getString(0)),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getInt(3),
                    cur.getString(4),
                    Integer.parseInt(cur.getString(5)),
                    Integer.parseInt(cur.getString(6))
            );
        }

        cur.close();

        db.close();

        return button;
    }

    /**
     * Method to obtain a Button by its position in the view and the category id to which it belongs.
     * @param posicion Position value
     * @param categoryId Category id of the button
     * @return Button object retrieved from the table.
     */
    public Button2 getButtonByPositionAndCategory(String posicion, long categoryId) {
        // Position and category id are both bound as text. The INTEGER affinity of the columns
        // still lets them compare as numbers.
        String[] args = {posicion, String.valueOf(categoryId)};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.query("Boton",
                buttonColumns,
                buttonColumns[5] + "=? and Categoria=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);

        Button2 button = null;

        if (cur.moveToFirst()) {
            button = new Button2(
                    Integer.parseInt(cur.getString(0)),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getInt(3),
                    cur.getString(4),
                    Integer.parseInt(cur.getString(5)),
                    Integer.parseInt(cur.getString(6))
            );
        }

        cur.close();
        db.close();

        return button;
    }


    /**
     * Method to obtain a Category's object by its id value.
     * @param id Id value of the Category
     * @return Category object retrieved from the table.
     */
    public Category getCategoryById(long id) {
        Cursor cur = null;
        String[] args = {String.valueOf(id)};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Categoria",
                categoryColumns,
                categoryColumns[0] + "=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);

        Category category = null;

        if (cur.moveToFirst()) {
            category = new Category(
                    cur.getInt(0),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getInt(3)
            );
        }

        cur.close();
        db.close();

        return category;
    }

    /**
     * Method to obtain a Category's object by its position in the view.
     * @param posicion Position value
     * @return Category object retrieved from the table..
     */
    public Category getCategoryByPosition(String posicion) {
        Cursor cur = null;
        String[] args = {posicion};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Categoria",
                categoryColumns,
                categoryColumns[3] + "=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);

        Category category = null;

        if (cur.moveToFirst()) {
            category = new Category(
                    cur.getInt(0),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getInt(3)
            );
        }

        cur.close();
        db.close();

        return category;
    }


    /**
     * Method to decrement the position values in the table for the categories.
     * @param posicion Position from which we want to update the categores.
     */
    public void decrementCategoryPositions(int posicion) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Update Categoria set Posicion=Posicion-1 where Posicion>=" + posicion);
        db.close();
    }

    /**
     * Method to decrement the position values of the buttons in a category.
     * @param categoryPos Id of the category
     * @param posicion Position from which we want to update the buttons.
     */
    public void decrementButtonPositions(long categoryPos, int posicion) {
        // Call this after the button is deleted, so the remaining positions close the gap. Only
        // buttons of the given category move.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Update Boton set Posicion=Posicion-1 where Categoria=" + categoryPos + " and Posicion>=" + posicion);
        db.close();
    }

    /**
     * Method to update a key-value property.
     * @param keyName Key of the property
     * @param keyValue New value of the property
     */
    public void updateProperty(String keyName, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Rows with this key are only changed, never created, so a missing key is left missing.
        // Because KeyName is not unique, every row with this key gets the value.
        values.put("KeyValue", keyValue);

        db.update("Propiedades",
                values,
                "KeyName=?",
                new String[]{String.valueOf(keyName)});
        db.close();
    }

    public void updatePack(Pack pack) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        if(pack.getType() != null)
            values.put("type", pack.getType());

        // Installed is always written, so values is never empty. Pack rows are matched by name,
        // and every pack with that name is changed.
        values.put("Installed", pack.getInstalled());

        if(pack.getVersion() != null)
            values.put("Version", pack.getVersion());

        db.update("Pack",
                values,
                "PackName=?",
                new String[]{String.valueOf(pack.getName())});
        db.close();
    }



    /**
     * Method to obtain all the Categories in the table. Returns a list of Category objects.
     * @return ArrayList of categories
     */
    public ArrayList getAllCategories() {
        ArrayList categories = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.query("Categoria",
                categoryColumns,
                null,
                null,
                null, // don't group the rows
                null, // don't filter by row groups
                "Posicion", null);
        if (cur.moveToFirst()) {
            do {
                Category nueva = new Category(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getString(2),
                        cur.getInt(3)
                );
                categories.add(nueva);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return categories;
    }

    /**
     * Method to get all the active buttons from a Category.
     * @param cat Category id to which the Buttons belong.
     * @return ArrayList of active buttons.
     */
    public ArrayList getButtonsByCategory(long cat) {
        // Estado 1 marks an active button and Estado 0 an inactive one, as getInactiveButtons
        // shows. Results follow Posicion order.
        ArrayList buttons = new ArrayList();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.query("Boton",
                buttonColumns,
                buttonColumns[3] + "=? and Estado=1",
                new String[] {String.valueOf(cat)},
                null, // don't group the rows
                null, // don't filter by row groups
                "Posicion", null);
        if (cur.moveToFirst()) {
            do {
                Button2 nuevo = new Button2(
                        cur.getInt(0),
                        cur.getString(1),
                        cur.getString(2),
                        cur.getInt(3),
                        cur.getString(4),
                        cur.getInt(5),
                        cur.getInt(6)
                        );
                buttons.add(nuevo);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return buttons;
    }

    public Pack getPackByName(String name) {
        Pack pack;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from Pack where PackName = ?";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(name)});
        if (cur.moveToFirst()) {
            // SELECT * yields IdPack, PackName, type, idioma, Installed, Version, so index 4 is
            // Installed and 5 is Version. The two nulls fill constructor arguments that are not
            // stored in the table. The result is null when no pack has this name.
            pack = new Pack(
                    cur.getInt(0),
                    cur.getString(1),
                    cur.getString(2),
                    cur.getString(3),
                    null,
                    null,
                    cur.getString(4),
                    cur.getInt(5)
            );
        } else
            pack = null;
        cur.close();
        db.close();
        return pack;
    }

    public int getMaxButtonPositionInCategory(long id) {
        int max = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // The result is the same single MAX row as above, so an empty category still returns one
        // row. The next position to append at is this value plus one.
        Cursor cur = db.rawQuery("SELECT MAX(Posicion) from Boton where Categoria=" + id, null);
        if (cur != null) {
            cur.moveToFirst();
            max = cur.getInt(0);
            cur.close();
            db.close();
        }
        else {
            db.close();
        }
        return max;
    }

    /**
     * Method to get the categoryId value from its name
     * @param catName Name of the category
     * @return Id of the given category name
     */
    public int getCategoryIdByName(String catName) {
        Cursor cur = null;
        // 0 is returned when nothing matches. Categoria is the display name and is not unique, so
        // the first match wins.
        int id = 0;
        String[] args = {catName};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Categoria",
                new String[]{"IdCategoria"},
                "Categoria=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);
        if (cur.moveToFirst())
            id = cur.getInt(0);
        cur.close();
        db.close();
        return id;
    }

    /**
     * Unlike getCategoryIdByName, this matches the name given at insert, which stays the same when
     * the category is renamed.
     */
    public int getCategoryIdByOriginalName(String catName) {
        Cursor cur = null;
        int id = 0;
        String[] args = {catName};
        SQLiteDatabase db = this.getReadableDatabase();
        cur = db.query("Categoria",
                new String[]{"IdCategoria"},
                "NombreOriginal=?",
                args,
                null, // don't group the rows
                null, // don't filter by row groups
                null, null);
        if (cur.moveToFirst())
            id = cur.getInt(0);
        cur.close();
        db.close();
        return id;
    }

    /**
     * Method to obtain an ArrayList of the Category names in the database.
     * @return ArrayList of Strings.
     */
    public ArrayList getCategoryNames() {
        ArrayList categories = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("Select Categoria from Categoria order by Posicion", null);
        if(cur.moveToFirst())
        {
            do{
                categories.add(cur.getString(0));
            }while(cur.moveToNext());
        }
        cur.close();
        db.close();
        return categories;
    }



    /**
     * Method to obtain an ArrayList of all the inactive buttons.
     * @return ArrayList of inactive buttons.
     */
    public ArrayList getInactiveButtons() {
        ArrayList botones = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "Select * from Boton where Estado=0 order by Posicion";
        Cursor cur = db.rawQuery(query, null);
        if(cur.moveToFirst())
        {
            do{
                // SELECT * relies on Boton's column order matching buttonColumns. Estado is read
                // with getInt, while Posicion must be non-null for parseInt.
                Button2 nuevo = new Button2
                        (Integer.parseInt(cur.getString(0)),
                         cur.getString(1),
                         cur.getString(2),
                         cur.getInt(3),
                         cur.getString(4),
                         Integer.parseInt(cur.getString(5)),
                         cur.getInt(6)
                         );
                botones.add(nuevo);
            }while(cur.moveToNext());
        }
        cur.close();
        db.close();
        return botones;
    }

    /**
     * Method to delete a Button by its id value.
     * @param id Id of the button
     */
    public void deleteButton(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from Boton where IdBoton =" + id);
        db.close();
    }

    public ArrayList getAllPacks() {
        ArrayList packs = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from Pack";
        Cursor cur = db.rawQuery(query, null);
        if (cur.moveToFirst()) {
            do {
                // A pack stored with a NULL Version is listed with a null version.
                Pack pack = new Pack(
                        Integer.parseInt(cur.getString(0)),
                        cur.getString(1),
                        cur.getString(2),
                        cur.getString(3),
                        null,
                        null,
                        cur.getString(4),
                        cur.isNull(5) ? null : cur.getInt(5)
                );
                packs.add(pack);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return packs;
    }

    /**
     * Method to delete all the buttons from a category.
     * @param id Category's id value.
     */
    public void deleteButtonsByCategory(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Category ids are stored in Boton.Categoria, so this removes every button of the category
        // whatever its Estado.
        db.execSQL("delete from Boton where Categoria = " + id);
        db.close();
    }

    /**
     * Method to delete a Button by its Original Audio File's Name.
     * @param nombreOriginal Name used when importing it.
     */
    public void deleteButtonByOriginalName(String nombreOriginal) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Boton", "NombreOriginal =?", new String[]{String.valueOf(nombreOriginal)});
        db.close();
    }

    /**
     * Method to get the value of a property.
     * @param propertyName Name of the property from which we want to get its value.
     * @return String value of the property requested, null if the property is not found.
     */
    public String getProperty(String propertyName) {
        String property = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select KeyValue from Propiedades where KeyName = ?";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(propertyName)});
        if(cur.moveToFirst())
        {
            // KeyName is not unique, so when saveProperty has stored a key twice only the first
            // row's value is returned.
            property = cur.getString(0);
        }
        cur.close();
        db.close();
        return property;
    }

    /**
     * Method to delete a category from the table given its id.
     * @param id Id of the category that will b deleted.
     */
    public void deleteCategory(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The category's buttons are not touched here. They are removed separately through
        // deleteButtonsByCategory.
        db.delete("Categoria", "IdCategoria = " + id, null);
        db.close();
    }

    /**
     * Method to increment the position value of every Category with a position higher than or equal to the given Position parameter.
     * @param posicion Position value to which we want to apply the increment.
     */
    public void incrementCategoryPositions(int posicion) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Update Categoria set Posicion=Posicion+1 where Posicion>=" + posicion);
        db.close();
    }

    /**
     * Method to increment the position value of every Button in a category with a Position value higher than or equal to the one given.
     * @param categoria Id of the category which buttons we want to update.
     * @param posicion Position value to which the increment is applied.
     */
    public void incrementButtonPositions(long categoria, int posicion) {
        // Same rule as incrementCategoryPositions, limited to buttons of one category. Call it
        // before inserting the new button.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Update Boton set Posicion=Posicion+1 where Categoria=" + categoria + " and Posicion>=" + posicion);
        db.close();
    }

    /**
     * Method to insert a new property in the properties table.
     * @param keyName Key of the property
     * @param keyValue Value of the property
     * @return The row ID of the inserted row
     */
    public long saveProperty(String keyName, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("KeyName", keyName);
        values.put("KeyValue", keyValue);

        // PropertyID is the column set to NULL if values were ever empty. Nothing stops a key from
        // being saved twice, which creates a second row; use updateProperty for existing keys. A
        // failed insert returns -1.
        long value = db.insert("Propiedades", "PropertyID", values);
        db.close();
        return value;
    }


}
