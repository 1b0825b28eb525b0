package com.github.droidfu.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Part of the droid-fu replacement: an ImageView that downloads its image off the UI thread and
 * shows it on the UI thread. An empty URL, or one that fails, leaves the view empty.
 */
public class WebImageView extends ImageView {

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	private String imageUrl;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void loadImage() {
		final String url = imageUrl;
		setImageDrawable(null);
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					uiHandler.post(new Runnable() {
						public void run() {
							if (url.equals(imageUrl)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					Log.w("WebImageView", "Could not load " + url, e);
				}
			}
		}.start();
	}
}
