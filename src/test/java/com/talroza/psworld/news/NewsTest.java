/*
 * Tests of the news feed: the list screen and item page, the provider's listener handling during a
 * fetch, and the feed parser. The list test steps the main looper one task at a time so it can see
 * the progress view while the fetch runs, then waits for it to hide before reading rows. The
 * listener test holds two listeners inside inProgress until a list screen has started, then checks
 * that both still receive data. The parser tests build the parser through a private subclass and
 * check fallback fields and that failures yield an empty list.
 */
package com.talroza.psworld.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.talroza.psworld.AppTest;
import com.talroza.psworld.R;
import com.talroza.psworld.data.News;
import com.talroza.psworld.service.news.DomFeedParser;
import com.talroza.psworld.service.news.NewsListener;
import com.talroza.psworld.service.news.NewsProvider;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class NewsTest extends AppTest {

	@Test
	public void listShowsTheFeedAndAnItemOpensWithItsText() throws Exception {
		final NewsListActivity news = start(NewsListActivity.class, new Intent());
		final ListView list = news.getListView();
		news.findViewById(R.id.button_refresh).performClick();
		// Runs the main looper one message at a time, to catch the progress indicator shown.
		final View progress = news.findViewById(R.id.news_progress_view);
		// At most 1000 steps: an idle looper means nothing has been posted yet, so sleep 10 ms;
		// otherwise run one task, and stop as soon as progress is visible.
		for (int i = 0; i < 1000 && progress.getVisibility() != View.VISIBLE; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The end of the fetch is shown by INVISIBLE, not GONE.
		waitUntil(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(3, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("New instructors announced", text(second, R.id.news_title_text));
		assertEquals("Ben Brooks", text(second, R.id.news_author_text));

		shadowOf(list).performItemClick(0);
		NewsActivity item = follow(news, NewsActivity.class);
		View root = item.getWindow().getDecorView();
		assertEquals("Schedule posted", text(root, R.id.news_title_text));
		assertEquals("Author: Ann Archer", text(root, R.id.news_author_text));
		// The date is shown as the feed's own string, with no reformatting.
		assertEquals("Mon, 03 Jan 2033 10:00:00 +0000", text(root, R.id.news_date_text));
		// The body is handed to the WebView as HTML data with a base URL, so the markup is
		// compared verbatim.
		assertEquals("<p>The <b>full class schedule</b> is online.</p>",
				shadowOf((WebView) item.findViewById(R.id.news_content_webview)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void aScreenOpenedDuringAFetchDoesNotStopIt() throws Exception {
		// fetching is released once a listener sees the fetch in progress; opened holds the
		// listeners there until the screen has started, so the start happens mid-fetch.
		final CountDownLatch fetching = new CountDownLatch(1);
		final CountDownLatch opened = new CountDownLatch(1);
		final AtomicInteger received = new AtomicInteger();
		NewsListener[] waiting = new NewsListener[2];
		for (int i = 0; i < waiting.length; i++) {
			waiting[i] = new NewsListener() {
				public void inProgress() {
					fetching.countDown();
					try {
						// Each listener waits up to 5 seconds here, which keeps the fetch at its
						// in-progress point while the screen opens.
						opened.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}

				public void dataReceived(List<News> news) {
					received.incrementAndGet();
				}
			};
			NewsProvider.addListener(waiting[i]);
		}
		NewsProvider.getNewsProvider().refresh();
		// The screen is started only after a listener has reported the fetch in progress, then the
		// held listeners are released.
		fetching.await(5, TimeUnit.SECONDS);
		start(NewsListActivity.class, new Intent());
		opened.countDown();

		// Both listeners must still receive data, showing the screen opened mid-fetch did not cut
		// them off.
		waitUntil(() -> received.get() == 2);
		// addListener is static, so these listeners are removed to keep them out of later tests.
		for (NewsListener listener : waiting) {
			NewsProvider.removeListener(listener);
		}
	}

	@Test
	public void parserReadsEachItemsFieldsWithFallbacks() {
		// The parser gets the stub feed's URL from a system property and fetches it inside parse.
		List<News> items = new Parser(System.getProperty("psworld.news.url")).parse();
		assertEquals(3, items.size());
		assertEquals("<p>Four instructors join the line-up.</p>", items.get(1).getText());
		// Item 2 exercises the fallbacks: its author is kept as the full address-and-name string
		// and its date as given.
		assertEquals("news@127.0.0.1 (Cara Cole)", items.get(2).getAuthor());
		assertEquals("Mon, 17 Jan 2033 10:00:00 +0000", items.get(2).getDate());
	}

	@Test
	public void anUnreachableOrBrokenFeedGivesAnEmptyList() {
		// Port 1 refuses the connection and a PNG file is not a feed; both must end as an empty
		// list rather than an exception.
		assertTrue(new Parser("http://127.0.0.1:1/feed/").parse().isEmpty());
		assertTrue(new Parser(System.getProperty("psworld.api.url") + "/files/ann.png").parse().isEmpty());
	}

	/**
	 * DomFeedParser is built through this subclass, which only passes the URL on.
	 */
	private static class Parser extends DomFeedParser {
		Parser(String url) {
			super(url);
		}
	}
}
