package com.EVTALIA.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在线程池中载入一张 banner 图片，并把它交回图片缓存
 */
class BannerLoader {
	static final Executor poolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(10), new TaskThreadFactory());

	final AtomicBoolean taskInvoked = new AtomicBoolean();

	/**
	 * params[0] 为图片地址；失败时返回 null
	 */
	Object doInBackground(Object[] params) {
		try {
			InputStream in = new URL((String) params[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			GetBanner.imagesCache.put(params[0], bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	Object setBanner(Object result) {
		return result;
	}
}
