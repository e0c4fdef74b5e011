/*
 * Loads images into ImageViews through three levels: an in-memory cache, a file cache, then the
 * network, with downloads run on a pool of five threads. imageViews maps each view to the URL it
 * was last asked to show. Workers check this map before and after loading, so a view rebound to
 * another URL never gets a stale image. Finished bitmaps are posted to the UI thread through the
 * view's Activity.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaders {
	public FileCache fileCache;
	public ExecutorService executorService;
	public MemoryCache memoryCache;
	public Map<ImageView, String> imageViews;

	public ImageLoaders(Context context) {
		super();
		this.memoryCache = new MemoryCache();
		// Weak keys let views be collected while still mapped; the map is synchronized because
		// pool threads read it.
		this.imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
		this.fileCache = new FileCache(context);
		this.executorService = Executors.newFixedThreadPool(5);
	}

	public void DisplayImage(String url, ImageView imageView) {
		// The view's latest URL is recorded first, so any earlier load for this view sees the
		// mismatch and discards its result.
		this.imageViews.put(imageView, url);
		Bitmap bitmap = this.memoryCache.get(url);
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		else {
			this.queuePhoto(url, imageView);
		}
	}

	public void queuePhoto(String url, ImageView imageView) {
		PhotoToLoad photoToLoad = new PhotoToLoad(url, imageView);
		this.executorService.submit(new PhotosLoader(photoToLoad));
	}

	/**
	 * A file that is missing or fails to decode falls through to a download into that same cache
	 * file, which is then decoded.
	 */
	public Bitmap getBitmap(String url) {
		File file = this.fileCache.getFile(url);
		Bitmap cached = this.decodeFile(file);
		if(cached != null) {
			return cached;
		}
		else {
			try {
				HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setInstanceFollowRedirects(true);
				InputStream input = connection.getInputStream();
				OutputStream output = new FileOutputStream(file);
				// CopyStream ends quietly on a read error, so the decode below sees whatever bytes
				// were written.
				ImageLoaders.CopyStream(input, output);
				output.close();
				return this.decodeFile(file);
			}
			catch(Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	// decodes the file scaled down while both sides stay at least 70 pixels
	public Bitmap decodeFile(File file) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeStream(in, null, boundsOptions);
			}
			// Halves both sides until the next halving would drop either below 70; a 1000 by 800
			// image goes 500x400, 250x200, 125x100 and stops, giving inSampleSize 8.
			int requiredSize = 70;
			int width = boundsOptions.outWidth;
			int height = boundsOptions.outHeight;
			int scale = 1;
			while((width / 2 >= requiredSize) && (height / 2 >= requiredSize)) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(file)) {
				bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
			}
		}
		catch(IOException e) {
		}

		return bitmap;
	}

	public boolean imageViewReused(PhotoToLoad photoToLoad) {
		boolean reused = false;
		String url = this.imageViews.get(photoToLoad.imageView);
		// A view counts as reused when it has no URL mapped or has been rebound to a different
		// one.
		if((url == null) || (!url.equals(photoToLoad.url))) {
			reused = true;
		}

		return reused;
	}

	public void clearCache() {
		this.memoryCache.clear();
		this.fileCache.clear();
	}

	public static void CopyStream(InputStream input, OutputStream output) {
		try {
			byte[] buffer = new byte[1024];
			while(true) {
				// Copies in 1024-byte blocks until read returns -1.
				int count = input.read(buffer, 0, 1024);
				if(count == -1) {
					return;
				}

				output.write(buffer, 0, count);
			}
		}
		catch(Exception e) {
			return;
		}
	}

	public class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		PhotoToLoad photoToLoad;

		public BitmapDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad) {
			super();
			this.bitmap = bitmap;
			this.photoToLoad = photoToLoad;
		}

		@Override
		public void run() {
			// Checked again on the UI thread, because the view may have been rebound while this
			// task was queued.
			if((!ImageLoaders.this.imageViewReused(this.photoToLoad)) && (this.bitmap != null)) {
				this.photoToLoad.imageView.setImageBitmap(this.bitmap);
			}
		}
	}

	public class PhotoToLoad {
		public String url;
		public ImageView imageView;

		public PhotoToLoad(String url, ImageView imageView) {
			super();
			this.url = url;
			this.imageView = imageView;
		}
	}

	public class PhotosLoader implements Runnable {
		PhotoToLoad photoToLoad;

		PhotosLoader(PhotoToLoad photoToLoad) {
			super();
			this.photoToLoad = photoToLoad;
		}

		@Override
		public void run() {
			// The first check skips the download for views already rebound; the second avoids
			// posting a stale image.
			if(!ImageLoaders.this.imageViewReused(this.photoToLoad)) {
				Bitmap bitmap = ImageLoaders.this.getBitmap(this.photoToLoad.url);
				// The result is cached even when it is null.
				ImageLoaders.this.memoryCache.put(this.photoToLoad.url, bitmap);
				if(!ImageLoaders.this.imageViewReused(this.photoToLoad)) {
					BitmapDisplayer displayer = new BitmapDisplayer(bitmap, this.photoToLoad);
					((Activity)this.photoToLoad.imageView.getContext()).runOnUiThread(displayer);
				}
			}
		}
	}
}
