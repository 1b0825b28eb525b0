/*
 * Lazily created singleton that reads the news feed through the inherited parse(), using the URL
 * from the psworld.news.url system property or a default. getNews returns the last fetched list,
 * or an empty list while it starts the first fetch. Each fetch runs on a new thread and calls
 * every registered listener with inProgress, then dataReceived with the result.
 */
package com.talroza.psworld.service.news;

import com.talroza.psworld.data.News;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NewsProvider extends DomFeedParser {

	/**
	 * Copy-on-write lets listeners be added or removed while a notification loop is iterating.
	 */
	private static Set<NewsListener> listeners = new CopyOnWriteArraySet<NewsListener>();

	private volatile List<News> news;
	
	private volatile boolean getting_news = false;
	
	private static NewsProvider singleton;
	
	public static NewsProvider getNewsProvider() {
		if(singleton == null) {
			singleton = new NewsProvider();
		} 
		return singleton;
	}
	
	private NewsProvider() {
		super(System.getProperty("psworld.news.url", "http://photoshopworld.com/feed/"));
		
	}
	
	public List<News> getNews() {
		if(news == null) {
			if(!getting_news) {
				startGetNewsThread();	
			}
			// A fresh empty list; callers get the real items through dataReceived.
			return new ArrayList<News>();
		}
		return news;
	}
	
	public void refresh() {
		startGetNewsThread();
	}
	
	private void startGetNewsThread() {
	
		getting_news = true;
		
		Thread t = new Thread() {
			public void run() {
				callListenersProgress();
				
				news = parse();
				
				callListenersDone(news);
				
				// Cleared only after every listener has returned from dataReceived.
				getting_news = false;
			}
		};
		t.start();		
	}
	
	
	public static void addListener(NewsListener listener) {
		listeners.add(listener);
	}
	
	public static void removeListener(NewsListener listener) {
		listeners.remove(listener);
	}
	
	private static void callListenersProgress() {
		for(NewsListener listener : listeners) {
			listener.inProgress();
		}
	}
	
	private static void callListenersDone(List<News> news) {
		for(NewsListener listener : listeners) {
			listener.dataReceived(news);
		}
	}
}
