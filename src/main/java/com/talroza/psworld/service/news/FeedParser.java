/*
 * Contract for reading a feed into a list of News items.
 */
package com.talroza.psworld.service.news;

import com.talroza.psworld.data.News;

import java.util.List;

public interface FeedParser {

	public List<News> parse();

}
