package com.talroza.psworld.data;

/*
 * One item of the news feed
 */
public class News {

	private String title;
	private String author;
	private String date;
	private String text;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getDate() {
		return date;
	}

	/**
	 * @return The item's HTML text
	 */
	public String getText() {
		return text;
	}

	public News(String title, String author, String date, String text) {
		this.title = title;
		this.author = author;
		this.date = date;
		this.text = text;
	}
}
