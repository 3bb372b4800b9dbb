/*
 * Database file name, schema version and provider authority, shared by the provider and the table
 * classes.
 */
package alnovel.com.newshunters.india.SQLite;

public class DBConstants {
    public static final String DB_NAME = "news.db";
    public static final int DB_VERSION = 3;
    public static final String AUTHORITY = "alnovel.com.newshunters.india.DataBaseProvider";
}
