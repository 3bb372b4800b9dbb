/*
 * Holds one paper entry: its id, category, list position, display name, feed URL, icon URL and
 * favourite flag. The adapter reads these values and, when the user toggles a favourite, updates
 * only the flag.
 */
package alnovel.com.newshunters.india;

public class PapersListitems {
	int paper_id, category,position;
	String paperName, feedUrl,icon;
	/**
	 * The adapter treats 1 as favourite and 0 as not, and toggles only between these two values.
	 */
	int favourite;

	/**
	 * Parameter order differs from field order: the list position comes first, and the icon URL is
	 * passed before the feed URL.
	 */
	public PapersListitems(int pos,int paper_id, int category, String paperName, String icon, String feedUrl, int fav) {
		this.paper_id = paper_id;
		this.position=pos;
		this.icon = icon;
		this.feedUrl = feedUrl;
		this.paperName = paperName;
		this.category = category;
		this.favourite = fav;
	}

	public int getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(int paper_id) {
		this.paper_id = paper_id;
	}

	public int getFavourite() {
		return favourite;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getFeedUrl() {
		return feedUrl;
	}

	public void setFeedUrl(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	

}
