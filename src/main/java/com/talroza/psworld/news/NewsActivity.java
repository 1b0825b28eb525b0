/*
 * Shows one news item: it reads the "news.index" extra, looks that position up in the shared
 * NewsProvider list and fills the title, author, date and HTML body views.
 */
package com.talroza.psworld.news;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.talroza.psworld.R;
import com.talroza.psworld.data.News;
import com.talroza.psworld.service.news.NewsProvider;

public class NewsActivity extends Activity {

	News news;
	int news_index=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
			
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			news_index = extras.getInt("news.index");
			// The index is a position in the provider's list as it stood when the row was tapped.
			// An index beyond the current list size makes List.get throw. Without extras, every
			// view keeps its layout default.
			news = NewsProvider.getNewsProvider().getNews().get(news_index);
			
			if(news != null){
				
				TextView title = (TextView) findViewById(R.id.news_title_text);
				title.setText(news.getTitle());
				
				TextView author = (TextView) findViewById(R.id.news_author_text);
				author.setText("Author: "+news.getAuthor());
				
				TextView date = (TextView) findViewById(R.id.news_date_text);
				date.setText(news.getDate());
				
				WebView content = (WebView) findViewById(R.id.news_content_webview);
				// The item text is shown as HTML, as is: loadData would read "%" and "#" as URL escapes.
				content.loadDataWithBaseURL(null, news.getText(), "text/html", "utf-8", null);
			}
			
		}
		
	}
	
}
