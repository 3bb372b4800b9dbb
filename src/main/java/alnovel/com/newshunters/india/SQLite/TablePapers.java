/*
 * Schema of the PAPER_LIST table, reached in the provider through index 0. The feed URL is stored
 * in hd_link and the logo in logo_small, and favourite is an integer the adapter sets to 1 or 0.
 * The create statement lists the columns in a different order from these constants.
 */
package alnovel.com.newshunters.india.SQLite;

import android.net.Uri;

public class TablePapers {
	
	
	public static final String TABLE_NAME = "PAPER_LIST";
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ DBConstants.AUTHORITY + "/" + TABLE_NAME);
	public static final String PAPER_ID = "id";
	public static final String PAPER_FEED_URL = "hd_link";
	public static final String PAPER_NAME = "name";
	public static final String PAPER_LOGO = "logo_small";
	public static final String PAPER_FAVOURITE = "favourite";
	public static final String PAPER_CATEGORY_ID = "category_id";
	public static final int TABLE_INDEX = 0;
	public static final String SQL_CREATE__TABLE = String.format(
			"create table %s(%s integer , %s text,%s integer,%s text,%s text,%s integer)",
			TABLE_NAME, PAPER_ID, PAPER_NAME, PAPER_CATEGORY_ID, PAPER_LOGO,
			PAPER_FEED_URL, PAPER_FAVOURITE);

}
