/*
 * Holds the text of one feed item; XmlHandler fills it through the setters while parsing, and the
 * blog screen reads it back through the getters.
 */
package com.torvefen.android.adapter;

/**
 * One item of the blog feed: its title, link, publication date and description.
 */
public class RssFeedStructure {

	/**
	 * Each field starts empty, so a getter returns null only after its setter was given null.
	 */
	private String title = "";
	private String url = "";
	private String pubDate = "";
	private String description = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
