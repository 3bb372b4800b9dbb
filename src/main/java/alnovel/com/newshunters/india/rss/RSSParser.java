package alnovel.com.newshunters.india.rss;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//SAX parser
public class RSSParser extends DefaultHandler {

	/**
	 * Order must match the E* index constants below; matching ignores case.
	 */
	private static final String[] xmltags = { "title", "link", "pubDate",
		      "description", "encoded", "enclosure", "thumbnail" }; // tags we support

	/**
	 * Each constant is a position in xmltags, so reordering either side breaks the mapping.
	 */
	private static final int ETITLE = 0; // Title
	private static final int ELINK = 1; // link
    private static final int EDATE = 2; // date
	private static final int EDESCRIPTION = 3; // description
	private static final int EENCODED = 4; // encoded content
    private static final int EENCLOSURE = 5; // enclosure image
    private static final int ETHUMBNAIL = 6; // thumbnail image

	private static final String TAG_ITEM = "item"; //RSS
	Context mActivity;

    String feedUrl = "";
	private RSSItem currentitem = null; // current item
	private ArrayList<RSSItem> itemarray = null; // all items
	
	private int currentindex = -1; // index to xmltags
	
	/**
	 * Fields are only filled between an item's start and end tags, so channel-level title and link
	 * are ignored.
	 */
	private boolean isParsing = false;  // set to true when in a item
	private StringBuilder builder = new StringBuilder(); // inside tag object


    /**
     * The context must be an Activity because items are added on its UI thread; the caller's list
     * is filled directly.
     */
    public RSSParser (Context newsListActivity, ArrayList<RSSItem> itemarray, String urlToRssFeed) {
		this.mActivity = newsListActivity;
        this.itemarray = itemarray;
        this.feedUrl=urlToRssFeed;
	}

	// SAX parser calls this for each characters of the xml
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (isParsing && -1 != currentindex && this.builder != null)
			this.builder.append(ch, start, length);
	}

	// SAX parser calls this when a new location within xml
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Uses localName, which SAX leaves empty unless the parser is namespace-aware; prefixed
		// tags such as content:encoded match by their local part.
		if (localName.equalsIgnoreCase(TAG_ITEM)) { // found an item
			this.currentitem = new RSSItem(); // create new item
			this.currentindex = -1; // current index = none since not on tag

			this.isParsing = true; // set that item is in work and not done yet

        } else {
			// if it isn't a item (<item>)
			this.currentindex = this.itemIndexFromString(localName); // get
																		// index
			this.builder = null; // reset
			// Unsupported tags leave builder null, so characters() drops their text.
			if (-1 != this.currentindex) // if a proper index
				this.builder = new StringBuilder(); // create new object
			// Enclosure and thumbnail give the image address in their url attribute, not as text.
			String type = attributes.getValue("type");
			if (this.isParsing && (this.currentindex == EENCLOSURE || this.currentindex == ETHUMBNAIL)
					&& attributes.getValue("url") != null && (type == null || type.startsWith("image")))
				this.currentitem.img = attributes.getValue("url");
		}
	}

    /**
     * A null link is never a duplicate; otherwise any stored link, other than null, contained in it
     * counts.
     */
    private boolean isDuplicate(ArrayList<RSSItem> itemArray, String link) {
        boolean status = false;

        for(int i=0; i < itemArray.size(); i++) {
            Log.v("Duplicate Check:", "Duplicate:"+itemArray.get(i).title);

            if(link!=null && itemArray.get(i).link!=null && link.contains(itemArray.get(i).link)) {
                status = true;
                Log.i("Duplicate Check:", "Duplicate:"+itemArray.get(i).title);
                break;
            }

        }

        return status;
    }

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Closing the item stops collection; the item keeps whatever fields were set.
		if (localName.equalsIgnoreCase(TAG_ITEM)) {
			this.isParsing = false; // it is out of item

            Activity activity = (Activity) mActivity;
            final RSSItem item = this.currentitem;

			// List changes are posted to the UI thread rather than made on the parsing thread,
			// once the item is complete, so the duplicate check sees its link.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(!isDuplicate(itemarray, item.link))
						itemarray.add(item); // Add the current item to the list

				}
			});
		} else if (this.currentindex != -1 && this.isParsing) {

            Log.i("Hello:", "End element:" + currentindex);
			switch (this.currentindex) {

            case EDATE:
                currentitem.date = formatTime(builder.toString());
                break;
			case ETITLE:
				currentitem.title = builder.toString().trim();
				break;
			case ELINK:
				currentitem.link = builder.toString().trim();
				break;
			// Description and encoded both write description, so whichever closes last wins.
			case EDESCRIPTION:
				currentitem.description = builder.toString();
                processImageTag(currentitem, currentitem.description);
				break;
			case EENCODED:
				currentitem.description = builder.toString();
                processImageTag(currentitem, currentitem.description);
				break;

            case EENCLOSURE: {
                String img = builder.toString();
                processImageTag(currentitem, img);
                break;
            }
            case ETHUMBNAIL: {
                String img = builder.toString();
                processImageTag(currentitem, img);
                break;
            }
            
			}

		}
	}

    /**
     * Turns a 24-hour time into 12-hour form, e.g. 14:30:00 becomes 02:30 PM; on a parse failure
     * the input is returned unchanged.
     */
    private String formatTime(String dateString) {
        // Feeds write day and month names in English, whatever the device's language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            Date date = sdf.parse(dateString);
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a");
            dateString = sdf1.format(date);
        } catch (ParseException e) {
            Log.e("ERROR", "DATE PARSING ERROR");

        }

        return dateString;
    }

    /**
     * Stores the first token after src=, ended by whitespace or the tag's end, without its quotes;
     * text without <img leaves img unchanged.
     */
    private void processImageTag(RSSItem item, String description) {
        Log.e("Image:Image:", description);

        if (description.contains("<img")) {
            int index = description.indexOf("src=");

            String s = description.substring(index + 4);
            Log.v("Image:", s);

            String stripString[] = s.split("\\s+|/?>");
            String link = stripString[0].replace("\"", "").trim();
            Log.d("Image:", "image link:" + link);

            item.img= link;
        }

    }

    /**
     * Returns the xmltags position, or -1 for unsupported tags.
     */
    private int itemIndexFromString(String tagname) {

		int itemindex = -1;

		Log.v("tag name", "tag name:"+tagname);
		for (int j = 0; j < xmltags.length; ++j) {
			if (tagname.equalsIgnoreCase(xmltags[j])) {
				itemindex = j;
				break;
			}
		}
		return itemindex;
	}

}
