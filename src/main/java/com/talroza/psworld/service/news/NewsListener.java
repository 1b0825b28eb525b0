/*
 * Callbacks telling observers a news fetch has started and finished.
 */
package com.talroza.psworld.service.news;

import com.talroza.psworld.data.News;

import java.util.List;

public interface NewsListener {
	
	public void inProgress();
	public void dataReceived(List<News> news);

}
