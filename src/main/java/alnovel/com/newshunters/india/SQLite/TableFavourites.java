/*
 * Schema of the FAV table: an autoincrement id and a paper_id, reached in the provider through
 * index 2. Nothing stops the same paper_id from being stored more than once.
 */
package alnovel.com.newshunters.india.SQLite;

import android.net.Uri;

public class TableFavourites {
    public static final String TABLE_NAME = "FAV";
    public static final Uri CONTENT_URI = Uri
            .parse("content://" + DBConstants.AUTHORITY + "/"
                    + TABLE_NAME);
    public static final String FAV_ID = "id";
    public static final String FAV_PAPER_ID = "paper_id";
    public static final int TABLE_INDEX = 2;
    public static final String SQL_CREATE__TABLE = String.format("create table %s(%s integer primary key autoincrement, %s integer)", TABLE_NAME,
            FAV_ID,
            FAV_PAPER_ID
    );
}
