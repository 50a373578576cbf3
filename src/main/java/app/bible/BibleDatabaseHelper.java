package app.bible;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.internal.ads.Iu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Provides the bundled Bible database. On first run it rebuilds the file from zip parts stored as
 * raw resources. onCreate and onUpgrade are empty, so the schema and data come only from that
 * copy.
 */
public final class BibleDatabaseHelper extends SQLiteOpenHelper implements AutoCloseable {
    public static String databaseDirectory = "/data/data/com.example.santabiblia/databases/";
    public static final String DATABASE_NAME = "santabibliagratis.sqlite";
    private static final int DATABASE_VERSION = 2;
    public final Context context;
    public SQLiteDatabase database;

    //Creates a new instance of BibleDatabaseHelper
    public BibleDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        // getDatabasePath of a placeholder name gives the app's databases folder. Splitting on the
        // name keeps the prefix with its trailing separator, which later paths concatenate without
        // adding "/". The field is static, so every new instance overwrites it.
        databaseDirectory = this.context.getDatabasePath("dummy.db").getPath().split("dummy.db")[0];
    }

    //Creates a new instance of BibleDatabaseHelper
    public BibleDatabaseHelper(Activity activity){
        super(activity.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = activity.getApplicationContext();

        databaseDirectory = this.context.getDatabasePath("dummy.db").getPath().split("dummy.db")[0];
    }

    /**
     * The IllegalArgumentException, IllegalAccessException and IOException of prepareDatabase are
     * swallowed here. The Error thrown for a failed copy still propagates to the caller.
     */
    public void initializeDatabase(){
        try{
            prepareDatabase();
        }
        catch (IllegalArgumentException|IllegalAccessException|IOException e){
            e.printStackTrace();
        }
    }

    //Check if database exists. If exists, open it and if not, then create
    public void prepareDatabase() throws IllegalAccessException, IOException{
        // Only existence is checked. Whatever file is present is opened as is, whatever its
        // DATABASE_VERSION.
        boolean dbExist = context.getDatabasePath(DATABASE_NAME).exists();

        // On the first run, getReadableDatabase makes the helper create the databases folder. The
        // helper is then closed so the unzipped copy can be written there.
        if(dbExist){
            openDatabase();
        }
        else{
            //Creates instance in database
            this.getReadableDatabase();

            //Stop database
            this.close();

            try{
                copyAndUnzipDatabase();
            }
            catch (IOException e){
                // The IOException is rethrown as an Error, so initializeDatabase's catch does not
                // stop it.
                throw new Error("Error copying database :" + e.toString());
            }
        }
    }

    public void copyAndUnzipDatabase() throws IOException{
        //Open the zip file as the output stream
        String dbZipFileName = databaseDirectory + DATABASE_NAME + ".zip";
        OutputStream output = null;
        try {
            output = new FileOutputStream(dbZipFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //Transfer bytes from the raw resource parts to the zip file
        byte[] buffer = new byte[1024];

        int databaseResourceID = 0;

        // The six parts are appended in array order into one zip file, so the order of
        // databaseResourceIds must match the order of the split archive. The bound of 6 must equal
        // the array length.
        for(int i=0; i<6; i++){
            databaseResourceID = SerialCodec.databaseResourceIds[i];

            InputStream input = context.getResources().openRawResource(databaseResourceID);

            try {
                // The loop ends when read returns -1 at the end of the resource, or on a read of
                // zero bytes. Only the bytes read are written.
                int length;
                while ((length = input.read(buffer)) > 0){
                    output.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        if(output != null) {
            try {
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Decompress database zip file into databases folder
        String zipFile = dbZipFileName;
        String location = databaseDirectory;

        File locationDirectory = new File(Iu.k(location, ""));
        if(!locationDirectory.isDirectory()) {
            locationDirectory.mkdirs();
        }

        FileInputStream fs = null;
        ZipInputStream zis = null;
        try {
            fs = new FileInputStream(zipFile);
            zis = new ZipInputStream(fs);
            ZipEntry ze = null;

            while (true){
                ze = zis.getNextEntry();
                if (ze == null){
                    zis.close();
                    Log.v("Decompress", "Finished decompressing ");
                    break;
                }
                Log.v("Decompress", "Unzipping " + ze.getName());

                File unzipFile = new File(location, ze.getName());

                try {
                    // Check for Zip Path Traversal Vulnerability
                    String canonPathB = new File(location).getCanonicalPath();
                    String unzipFilePath = unzipFile.getCanonicalPath();

                    if (!unzipFilePath.startsWith(canonPathB)){
                        throw new Exception("Found zip path traversal vulnerability with " + unzipFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                if(ze.isDirectory()){
                    // location already ends with a separator, so plain concatenation forms the
                    // path.
                    File folder = new File(location + ze.getName());
                    if(!folder.isDirectory()) {
                        folder.mkdirs();
                    }
                }
                else{
                    try (FileOutputStream fout = new FileOutputStream(location + ze.getName())) {
                        byte[] bufferAux = new byte[8192];
                        int count;

                        while((count = zis.read(bufferAux)) != -1){
                            fout.write(bufferAux, 0, count);
                        }

                        // The entry is closed before getNextEntry moves on to the next one.
                        zis.closeEntry();
                    }
                }
            }
        } catch(Exception ex) {
            // Extraction failures are only logged. openDatabase still runs afterwards and fails if
            // the database file was not produced.
            Log.e("Decompress", "unzip", ex);
        } finally {
            // Closing the zip stream also closes the file stream under it.
            if (zis != null) {
                zis.close();
            }
        }

        //Open the decompressed database
        openDatabase();
    }

    /**
     * Opens read-write at databaseDirectory + DATABASE_NAME. SQLiteDatabase.openDatabase throws
     * SQLiteException if the file cannot be opened.
     */
    public void openDatabase(){
        String myPath = databaseDirectory + DATABASE_NAME;
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        Log.v("Opening database", "Opened the database");
    }

    /**
     * Needs openDatabase to have run first, because database is null until then. Both arguments
     * are ints, so concatenating them into the SQL needs no quoting. Rows come back in verse
     * order, and the caller closes the cursor.
     */
    public Cursor queryVerses(int bookIndex, int chapterNumber){
        //Use SQL to query verses from source
        String sql = "select " + "numero_versiculo, texto, is_title" + " from " + "versiculos_fts" + " where " + "id_livro" + " = " + bookIndex + " and " + "numero_capitulo" + " = " + chapterNumber + " order by " + "numero_versiculo";

        Cursor cursor = database.rawQuery(sql, null);

        return cursor;
    }

    /**
     * One row per chapter of the book (1-based id), column 0 the chapter number. Values are bound
     * as text, hence the casts to match the integer columns.
     */
    public Cursor getChapters(int bookId){
        return database.rawQuery("select distinct numero_capitulo from versiculos_fts where id_livro = cast(? as integer) order by numero_capitulo", new String[]{String.valueOf(bookId)});
    }

    public int getChapterCount(int bookId){
        return (int) DatabaseUtils.longForQuery(database, "select count(distinct numero_capitulo) from versiculos_fts where id_livro = cast(? as integer)", new String[]{String.valueOf(bookId)});
    }

    @Override
    public synchronized void close(){
        // database is a connection separate from the helper's own, so both are closed here.
        if(database != null){
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db){}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){}
}
