/*
 * Defines the schema of the single SQLite table "data" and a plain record that mirrors one of its
 * rows. The column-name constants feed both CREATE_TABLE and the insert code in sqliteDatabase, so
 * renaming a constant renames the column in new databases and in inserts together. Every column
 * except id and timestamp is TEXT, so numeric-looking values such as salary or employment year are
 * stored as strings. The record's fields are filled through the full constructor, and only id and
 * timestamp have accessors.
 */
package tormetra.mobile.apps.titape.thirdparty.database;

public class model {

    /**
     * This name is shared by CREATE_TABLE and by the drop and insert statements in sqliteDatabase.
     */
    public static final String TABLE_NAME = "data";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OCCUPATION = "occupation";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_IDNO = "idno";
    public static final String COLUMN_CORDINATES = "cordinates";
    public static final String COLUMN_USERNAME = "username";
    /**
     * sqliteDatabase.insert leaves this column out, so the CREATE_TABLE default fills it.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String COLUMN_EMPLOYERNO = "employerNo";
    public static final String COLUMN_COMPANY= "company";
    public static final String COLUMN_EMPLOYMENTYEAR = "employmentYear";
    public static final String COLUMN_HRID = "hrid";
    public static final String COLUMN_SALARY = "salary";
    public static final String COLUMN_FIRSTNAME = "firstname";
    public static final String COLUMN_LASTNAME = "lastname";
    /**
     * Raw name without quotes; code that builds SQL from it, as CREATE_TABLE and
     * sqliteDatabase.insert do, adds the double quotes itself.
     */
    public static final String COLUMN_GROUP = "group";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_DATE = "date";



    /**
     * Mirrors the AUTOINCREMENT key; it stays 0 after the no-argument constructor until setId is
     * called.
     */
    private int id;
    private String occupation;
    private String description;
    private String location;
    private String idno;
    private String cordinates;
    private String username;
    /**
     * Text form of the row's creation time; SQLite's CURRENT_TIMESTAMP default writes it in UTC as
     * "YYYY-MM-DD HH:MM:SS".
     */
    private String timestamp;


    private String employerNo;
    private String company;
    private String employmentYear;
    private String hrid ;
    private String salary ;
    private String firstname;
    private String lastname;
    private String group;
    private String level;
    private String date;

    // Create table SQL query; "group" is an SQL keyword and must be quoted
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_OCCUPATION + " TEXT,"
                    + COLUMN_DESCRIPTION + " TEXT,"
                    + COLUMN_LOCATION + " TEXT,"
                    + COLUMN_IDNO + " TEXT,"
                    + COLUMN_CORDINATES + " TEXT,"
                    + COLUMN_USERNAME + " TEXT,"

                    + COLUMN_EMPLOYERNO + " TEXT,"
                    + COLUMN_COMPANY + " TEXT,"
                    + COLUMN_EMPLOYMENTYEAR + " TEXT,"
                    + COLUMN_HRID + " TEXT,"
                    + COLUMN_SALARY + " TEXT,"
                    + COLUMN_FIRSTNAME + " TEXT,"
                    + COLUMN_LASTNAME + " TEXT,"
                    + "\"" + COLUMN_GROUP + "\" TEXT,"
                    + COLUMN_LEVEL + " TEXT,"
                    + COLUMN_DATE + " TEXT,"


                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    /**
     * Leaves id at 0 and every String field null.
     */
    public model() {
    }

    /**
     * Takes the values in the same order as the columns in CREATE_TABLE, with id first and
     * timestamp last; each is stored as given, nulls included, without checks.
     */
    public model(int id, String occupation, String description, String location, String idno, String cordinates, String username
             , String employerNo , String company , String employmentYear, String hrid, String salary, String firstname , String lastname , String group, String level, String date,String timestamp ) {
        this.id = id;
        this.occupation = occupation;
        this.description = description;
        this.location = location;
        this.idno = idno;
        this.cordinates = cordinates;
        this.username = username;

        this.employerNo = employerNo;
        this.company = company;
        this.employmentYear = employmentYear;
        this.hrid = hrid;
        this.salary = salary;
        this.firstname = firstname;
        this.lastname = lastname;
        this.group = group;
        this.level = level;
        this.date = date;

        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
