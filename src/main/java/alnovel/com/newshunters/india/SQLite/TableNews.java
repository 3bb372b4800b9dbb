/*
 * Schema of the NEWS table, reached in the provider through index 1. The id column is a plain
 * integer with no key constraint, and the title, description, image, link and publication date are
 * all stored as text, including the date.
 */
package alnovel.com.newshunters.india.SQLite;

import android.net.Uri;

public class TableNews {

    public static final String TABLE_NAME = "NEWS";
    public static final Uri CONTENT_URI = Uri
            .parse("content://" + DBConstants.AUTHORITY + "/" + TABLE_NAME);
    public static final String NEWS_ID = "id";
    public static final String NEWS_TITLE = "title";
    public static final String NEWS_DESCRIPTION = "description";
    public static final String NEWS_IMG = "img";
    public static final String NEWS_LINK = "link";
    public static final String NEWS_PUB_DATE = "date";
    public static final int TABLE_INDEX = 1;
    public static final String SQL_CREATE__TABLE = String.format(
            "create table %s(%s integer , %s text,%s text,%s text,%s text,%s text)", TABLE_NAME,
            NEWS_ID, NEWS_TITLE, NEWS_DESCRIPTION, NEWS_IMG, NEWS_LINK, NEWS_PUB_DATE
    );
}
