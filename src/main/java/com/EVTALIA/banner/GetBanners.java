/*
 * Shows a single ad image inside a caller's layout. create fetches the response through AdFetcher
 * and passes it to getData, which parses the "normalad" array into static fields and calls
 * getView. getView downloads the image on the calling thread, wires up the click listener and
 * posts ShowBannersRunnable to the UI thread.
 */
package com.EVTALIA.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EVTALIA.conne.AdFetcher;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.monitor.AppMonitor;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBanners {
	public WebView mWebView;
	public boolean timeFlag = true;
	private boolean stopped;
	Context context;

	private String response;

	private static GetBanners instance;
	private int requestType = 1;
	static LinearLayout container;

	public static HashMap imagesCache = new HashMap();
	public static String img;
	public static String url;
	public static String appname;
	public static String key;
	public static String strJson;

	private long counter = 0;
	private ImageView imageView;
	

	AppMonitor helper;
	LinearLayout galleryContainer;
	Intent intent;

	/**
	 * Number of ads in the last parsed response, shared by all instances for toNum.
	 */
	private static int count;

	private AdSize adSize;

	public GetBanners(Context context, AdSize size) {
		this.context = context;
		this.adSize = size;

		this.requestType = 1;

		imageView = new ImageView(context);
		helper = new AppMonitor();
		galleryContainer = new LinearLayout(context);
		this.intent = new Intent();

	}

	public static String toUtf8(String str) throws UnsupportedEncodingException {
		return new String(str.getBytes("UTF-8"), "UTF-8");
	}

	public static String stripBom(String in) {
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return in;
	}

	protected void onBannerShown() {
	}

	protected void onBannerHidden() {
	}

	/**
	 * 此方法获取服务器传递来的JSON数据包
	 */
	public void create(LinearLayout layout) {
		container = layout;
		AdFetcher fetcher = new AdFetcher();
		// The response is handled right away in this call, so the fetch and the image download
		// both run on the thread that calls create.
		response = fetcher.requestAd(context, adSize, requestType);
		getData(response);

	}

	/**
	 * 此方法用于解析JSON数据包，并将数据保存至本地
	 */
	public void getData(String strJson) {
		try {
			if (strJson == null) {
				return;
			}
			
			this.strJson = strJson;
			JSONObject json = new JSONObject(stripBom(strJson));
			JSONArray ads = json
					.getJSONArray("normalad");
			count = ads.length();
			// Each pass overwrites the static fields, so only the last entry's values remain. An
			// empty array leaves the earlier values in place, or null on a first call, in which
			// case getImage returns null.
			for (int i = 0; i < count; i++) {
				JSONObject ad = ads.getJSONObject(i);
				img = ad.getString("img");
				url = ad.getString("url");
				appname = ad.getString("appname");
				key = ad.getString("key");
			}
			getView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the URL is malformed, the connection fails or the stream is not an image.
	 * The 6 s timeout bounds only the connect step, not the read.
	 */
	public Bitmap getImage(String imageUrl) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);// 设置超时时间为6秒
			conn.setDoInput(true);
			conn.setUseCaches(false);// 不缓存
			InputStream inputStream = conn.getInputStream();// 下载图片
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 以上是取图片的代码
		return bitmap;
	}

	/**
	 * 此方法用于构建并显示banner界面
	 */
	public void getView() {
		// With no JSON, or with text containing ERR:8, the layout is left untouched.
		if (strJson == null || strJson.contains("ERR:8")) {
			new LinearLayout(context).setVisibility(View.INVISIBLE);
			return;
		}
		
		// img is the static field holding the last entry's picture.
		Bitmap bitmap = getImage(img);
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new BannersClickListener(this));
		// context must be an Activity, because it is cast for the UI-thread post that follows.
		galleryContainer.addView(imageView, adSize.getAdWidth(), adSize.getAdHeight());
		((Activity) context).runOnUiThread(new ShowBannersRunnable(this));
	}

	public int toNum(int index) {
		// For example, 5 with 2 ads gives 1; a count of zero throws ArithmeticException.
		return index % count;
	}

}
