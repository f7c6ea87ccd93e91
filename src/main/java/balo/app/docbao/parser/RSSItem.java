/*
 * Holds one feed item's title, description, date, link and image URL as plain strings, with one
 * getter and one setter for each field. get_link and set_link carry the link. Every field is null
 * until it is set.
 */
package balo.app.docbao.parser;

/**
 * One feed item as RssHandler reads it: its title, description, date, link and image URL.
 */
public class RSSItem {
	private String title;
	private String description;
	private String date;
	private String link;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String get_link() {
		return link;
	}

	public void set_link(String link) {
		this.link = link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
