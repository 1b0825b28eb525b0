package com.talroza.psworld.service.news;

import android.util.Log;

import com.talroza.psworld.data.News;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an RSS 2.0 feed from its URL with the platform's DOM parser. Each item gives a News of its
 * title, author (dc:creator, else author), pubDate and HTML text (content:encoded, else
 * description).
 */
public class DomFeedParser implements FeedParser {

	private final String feedUrl;

	protected DomFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * Never returns null: a feed that cannot be read or parsed gives an empty list.
	 */
	public List<News> parse() {
		List<News> items = new ArrayList<News>();
		try {
			InputStream in = new URL(feedUrl).openStream();
			try {
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("item");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element item = (Element) nodes.item(i);
					items.add(new News(getText(item, "title"), getText(item, "dc:creator", "author"),
							getText(item, "pubDate"), getText(item, "content:encoded", "description")));
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("News", "Could not read feed " + feedUrl, e);
		}
		return items;
	}

	/**
	 * Text of the first of the named child elements that the item has, or "".
	 */
	private static String getText(Element item, String... tags) {
		for (String tag : tags) {
			NodeList nodes = item.getElementsByTagName(tag);
			if (nodes.getLength() > 0) {
				return nodes.item(0).getTextContent().trim();
			}
		}
		return "";
	}
}
