package alnovel.com.newshunters.india.rss;

public class RSSItem {

	// needed for parsing
	public String title;           // article title
	public String description;     // article description
	public String link;            // article link
    /**
     * Date is the reformatted pubDate, or its raw text when unparsable.
     */
    public String date;
    public String img;
	public RSSItem( ) {
	}
}
