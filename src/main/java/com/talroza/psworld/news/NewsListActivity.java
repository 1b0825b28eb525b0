/*
 * Lists news headlines from the shared NewsProvider and opens one in NewsActivity when tapped. The
 * activity registers as a NewsListener in onCreate and unregisters in onDestroy. The provider's
 * inProgress and dataReceived callbacks post messages to two Handlers: one shows the progress
 * view, the other refreshes the adapter and hides it. The adapter holds no data of its own and
 * reads the provider's list on every getCount and getView, so new items appear only after
 * notifyDataSetChanged.
 */
package com.talroza.psworld.news;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talroza.psworld.R;
import com.talroza.psworld.data.News;
import com.talroza.psworld.service.news.NewsListener;
import com.talroza.psworld.service.news.NewsProvider;

import java.util.List;

public class NewsListActivity extends ListActivity implements NewsListener {

	View progress_view;

	/**
	 * Both Handlers bind to the looper of the thread that constructs the activity, so listener
	 * callbacks, from whatever thread, change views only on that thread.
	 */
	private final Handler handlerShowProgress = new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) {
			if(progress_view != null){
				progress_view.setVisibility(View.VISIBLE);
			}
			return true;
		}
	});

	private final Handler handlerHideProgress = new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) {
			
			// Makes the list call getCount and getView again against the provider's current list.
			BaseAdapter adapter = (BaseAdapter) getListView().getAdapter();
			adapter.notifyDataSetChanged();
			
			if(progress_view != null){
				progress_view.setVisibility(View.INVISIBLE);
			}
			return true;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		
		progress_view = findViewById(R.id.news_progress_view);
		// The progress view stays hidden until the provider reports a fetch through inProgress.
		progress_view.setVisibility(View.INVISIBLE);
		
		// add listener to updates
		NewsProvider.addListener(this);
		
		ListView list = getListView();

		list.setAdapter(new NewsListAdapter());
		
		View refresh_button = findViewById(R.id.button_refresh);
		refresh_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refresh only asks the provider to fetch; the list changes later, through the
				// inProgress and dataReceived callbacks.
				NewsProvider.getNewsProvider().refresh();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// unregister listener
		NewsProvider.removeListener(this);
	}

	// open the selected news item
	public void onListItemClick(ListView l, View v, int position, long id){
		Intent newsIntent = new Intent(this, NewsActivity.class);
		// The row position becomes the index into the provider's list, which NewsActivity reads
		// back under the same "news.index" key.
		newsIntent.putExtra("news.index", position);
		startActivity(newsIntent);
	}

	public void inProgress(){
		// The message code -1 is never read; only the message's arrival on the handler's thread
		// matters.
		handlerShowProgress.sendEmptyMessage(-1);
	}

	public void dataReceived(List<News> news){
		// The list passed in goes unused, because the adapter always reads the provider directly.
		handlerHideProgress.sendEmptyMessage(-1);
	}


	private class NewsListAdapter extends BaseAdapter{

		private LayoutInflater mInflater;

		public NewsListAdapter(){
			mInflater = (LayoutInflater)NewsListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return NewsProvider.getNewsProvider().getNews().size(); 
		}

		/**
		 * No item object is returned, because onListItemClick works from the position alone.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A row is inflated only when none is recycled, and the ViewHolder tag saves repeating
			// findViewById on reused rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.news_listitem, null);
				
				holder = new ViewHolder();
				holder.title = (TextView)convertView.findViewById(R.id.news_title_text);
				holder.author = (TextView)convertView.findViewById(R.id.news_author_text);
				holder.date = (TextView)convertView.findViewById(R.id.news_date_text);
				
				convertView.setTag(holder);
			} 
			else{
				holder = (ViewHolder) convertView.getTag();
			}

			News news = NewsProvider.getNewsProvider().getNews().get(position);
			holder.title.setText(news.getTitle());
			holder.author.setText(news.getAuthor());					
			holder.date.setText(news.getDate());

			return convertView;
		}

		private class ViewHolder {
			TextView title;
			TextView author;
			TextView date;
		}
	}
}
