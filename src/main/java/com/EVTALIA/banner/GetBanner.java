/*
 * Fetches ad data, turns the "normalad" entries into parallel lists, and shows them in a gallery
 * inside a caller's layout. The constructor starts RefreshThread and publishes the instance.
 * create sizes the layout and starts an AdTask; getData parses a response and then calls getView.
 * getView schedules the scroll task on the shared timer, attaches the adapter and the click
 * listener, and posts ShowBannerRunnable to the UI thread. Static fields hold the last parsed
 * values and the image cache shared with GalleryAdapter and ImageLoadTask.
 */
package com.EVTALIA.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.monitor.AppMonitor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类封装了与服务器交互的操作以及banner的显示。
 */
public class GetBanner {
	public WebView mWebView;
	public boolean timeFlag = true;
	private Thread refreshThread = null;
	public GalleryScrollTask scrollTask = null;
	boolean stopped = false;
	Context context;
	Gallery gallery;

	/**
	 * urls, appNames and keys are filled in step with images, so the same index refers to one ad.
	 */
	List urls;
	List appNames;
	List keys;

	private List images;
	/**
	 * Set by each constructor call, so getIns returns the most recently built banner.
	 */
	private static GetBanner instance;
	private int requestType = 1;
	static LinearLayout container;

	/**
	 * Maps an image URL to its decoded bitmap; ImageLoadTask fills it and GalleryAdapter reads it.
	 */
	public static HashMap imagesCache = new HashMap();
	public static String img;
	public static String url;
	public static String appname;
	public static String key;
	public static String strJson;

	long tickCount = 0;
	private TimerTask readyTask;

	private String osVersion = DeviceInfo.getOsVersion().replace(".", "");

	AppMonitor helper;
	LinearLayout galleryContainer;
	Intent intent;

	/**
	 * Number of ads in the last parsed response. It is static, so every instance's toNum uses it.
	 */
	private static int count;

	private AdSize adSize;
	boolean inBackground;

	final Handler handler = new BannerHandler(this);

	Timer timer = new Timer();

	public GetBanner(Context context, AdSize size) {
		this.context = context;
		this.adSize = size;

		this.requestType = 1;

		instance = this;
		gallery = new Gallery(context);

		images = new ArrayList();
		urls = new ArrayList();
		appNames = new ArrayList();
		keys = new ArrayList();

		refreshThread = new RefreshThread(this);
		refreshThread.start();

		scrollTask = new GalleryScrollTask(this);
		helper = new AppMonitor();
		galleryContainer = new LinearLayout(context);
		this.intent = new Intent();
	}

	public static GetBanner getIns() {
		return instance;
	}

	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the package of the top activity in the most recent task with this app's
		// package; an empty task list counts as foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public int toNum(int index) {
		// Wraps an index onto the ad count: for example, 7 with 3 ads gives 1. A count of zero
		// throws ArithmeticException.
		return index % count;
	}

	public static String toUtf8(String str) throws UnsupportedEncodingException {
		return new String(str.getBytes("UTF-8"), "UTF-8");
	}

	public static String stripBom(String in) {
		// Removes one leading U+FEFF byte order mark so JSONObject can parse the text; null is
		// returned unchanged.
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
	 * 此方法请求服务器传递来的JSON数据包
	 */
	public void create(LinearLayout layout) {
		// 版本号须为纯数字，否则此处抛出异常
		Integer.parseInt(this.osVersion);
		AdTask req = new AdTask(this.context, adSize, requestType);
		if (DeviceInfo.versionUrl != null)
			req.execute(new String[] { DeviceInfo.versionUrl });

		// The layout must already have LayoutParams; its height is fixed to the ad size.
		layout.getLayoutParams().height = adSize.getAdHeight();

		layout.setGravity(Gravity.CENTER);
		container = layout;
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
			// Each entry needs img, url, appname and key. A missing key throws JSONException,
			// which stops the loop and skips getView while leaving earlier entries in the lists.
			for (int i = 0; i < count; i++) {
				JSONObject ad = ads.getJSONObject(i);
				img = ad.getString("img");
				// The lists are not cleared here, so a second call appends to the ads already
				// held.
				images.add(img);
				url = ad.getString("url");
				urls.add(url);
				appname = ad.getString("appname");
				appNames.add(appname);
				key = ad.getString("key");
				keys.add(key);
			}
			getView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 此方法用于构建并显示banner界面
	 */
	public void getView() {
		// With no JSON, or with JSON containing the text ERR:8, nothing is scheduled or added.
		if (strJson == null || strJson.contains("ERR:8")) {
			new LinearLayout(context).setVisibility(View.INVISIBLE);
			return;
		}
		// A TimerTask can be scheduled only once, so a second getView on the same instance throws
		// IllegalStateException here. The first scroll comes 15 s after this call, then one every
		// 15 s.
		timer.scheduleAtFixedRate(scrollTask, 15000, 15000);
		GalleryAdapter adapter = new GalleryAdapter(images, context);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new BannerItemClickListener(this));
		// context must be an Activity for the post below, which attaches the view to container on
		// the UI thread.
		galleryContainer.addView(gallery, adSize.getAdWidth(), adSize.getAdHeight());
		((Activity) context).runOnUiThread(new ShowBannerRunnable(this));
	}

	public void readyData() {
		Timer time = new Timer();
		readyTask = new BackgroundCheckTask(this);
		// Runs BackgroundCheckTask at once and then every 5 s, on a timer of its own.
		time.schedule(readyTask, new Date(), 5000);
	}

}
