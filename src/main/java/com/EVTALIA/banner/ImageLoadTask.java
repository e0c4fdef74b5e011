/*
 * Downloads one image on a background thread and stores it in GetBanner's static cache, keyed by
 * its URL. It then posts message 0 to the adapter's handler to refresh the gallery, and on
 * completion puts the bitmap in the target view's tag.
 */
package com.EVTALIA.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageLoadTask extends AsyncTask {
	private View view;
	final GalleryAdapter adapter;


	ImageLoadTask(GalleryAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}

	protected Bitmap loadBitmap(String... strings) {
	       Bitmap bmp = null;
			try {
				URL url = new URL(strings[0]);
				URLConnection conn = url.openConnection();
				conn.connect();
				InputStream in = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(in);			
				in.close();
				// The bitmap is cached even when decoding returned null, so a later lookup for
				// this URL finds null and starts a new load.
				GetBanner.imagesCache.put(strings[0], bmp);			
				Message msg = new Message();
				msg.what = 0;
				adapter.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return bmp;
	}

	protected void showBitmap(Bitmap bmp) {
		view.setTag(bmp);

	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast holds because GalleryAdapter passes a String array to execute; only the first
		// URL is used.
		return loadBitmap((String[]) params);
	}

	protected void onPostExecute(Object result) {
		// Runs on the UI thread; a failed load gives null.
		showBitmap((Bitmap) result);
	}
}
