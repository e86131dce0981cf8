/*
 * Opens the app's local "datacollection_db" database and writes collected records into the model
 * table. SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when
 * DATABASE_VERSION is higher than the stored version. insert opens a writable handle, adds one row
 * and closes the handle again.
 */
package tormetra.mobile.apps.titape.thirdparty.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class sqliteDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "datacollection_db";
    /**
     * Raising this runs onUpgrade on existing installs, which drops the table and every stored row
     * before recreating it empty.
     */
    private static final int DATABASE_VERSION = 1;

    public sqliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(model.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if exists
        db.execSQL("DROP TABLE IF EXISTS " + model.TABLE_NAME);
        // Create tables again
        onCreate(db);
    }


    /**
     * Returns the new row id, or -1 when SQLite rejects the row; null arguments are stored as NULL
     * because no column is NOT NULL. The database is closed before returning, so each call reopens
     * it.
     */
    public long insert(String occupation, String description, String location, String idno, String cordinates,String username
            , String employerNo , String company , String employmentYear, String hrid, String salary, String firstname , String lastname , String group, String level, String date) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // `id` and `timestamp` will be inserted automatically.
        // no need to add them
        values.put(model.COLUMN_OCCUPATION, occupation);
        values.put(model.COLUMN_DESCRIPTION, description);
        values.put(model.COLUMN_LOCATION, location);
        values.put(model.COLUMN_IDNO, idno);
        values.put(model.COLUMN_CORDINATES, cordinates);
        values.put(model.COLUMN_USERNAME, username);

        values.put(model.COLUMN_EMPLOYERNO, employerNo);
        values.put(model.COLUMN_COMPANY, company);
        values.put(model.COLUMN_EMPLOYMENTYEAR,employmentYear);
        values.put(model.COLUMN_HRID,hrid);
        values.put(model.COLUMN_SALARY,salary);
        values.put(model.COLUMN_FIRSTNAME,firstname);
        values.put(model.COLUMN_LASTNAME,lastname);
        // The key keeps its double quotes so the generated INSERT names the column quoted, as the
        // table definition does.
        values.put("\"" + model.COLUMN_GROUP + "\"",group);
        values.put(model.COLUMN_LEVEL,level);
        values.put(model.COLUMN_DATE,date);


        // insert row
        long id = db.insert(model.TABLE_NAME, null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }
}
