/*
 * Builds an interstitial ad shown as a WindowManager overlay. create() starts an AdTask with
 * DeviceInfo.versionUrl, but only when AdManager.S_urls and that URL are both set; the response
 * comes back through setData, which filters it and passes it to getInsert. getInsert parses the
 * JSON fields, loads the video URL in a WebView with a close icon on top, and adds it to the
 * window. InsertTouchListener and IconClickListener read the public and package fields set here.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsert {
	public static WindowManager.LayoutParams params;
	private static GetInsert instance;
	String appKey;
	String appName;
	private int adType;
	private AdSize adSize;
	String clickUrl;
	public View.OnClickListener closeListener;
	Context context;
	public ImageView closeIcon;
	private int iconRes;
	Intent intent;
	public int insertWidth;
	private WebView spareWebView;
	private String videoUrl;
	public WindowManager mWm;
	public WebView webView;

	public GetInsert(Context context) {
		super();
		this.adType = 2;
		this.iconRes = android.R.drawable.presence_offline;
		this.closeListener = new IconClickListener(this);
		this.context = context;
		this.adSize = AdSize.SIZE_300x250;
		// The static instance is overwritten by each new object, so getIns returns the most
		// recently built one.
		instance = this;
		this.intent = new Intent();
		// For a 1080-pixel screen this gives 972; the overlay height in getInsert is then 5/6 of
		// that, 810.
		this.insertWidth = (DeviceInfo.getScreenWidth(context)) / 10 * 9;
	}

	// strips a leading byte order mark
	public static String stripBom(String text) {
		// A leading byte order mark would make JSONObject reject the text.
		if((text != null) && (text.startsWith("\ufeff"))) {
			return text.substring(1);
		}
		else {
			return text;
		}
	}

	public static GetInsert getIns() {
		return instance;
	}

	public InputStream Bitmap2InputStream(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps detail but drops any transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		return new ByteArrayInputStream(output.toByteArray());
	}

	public void create() {
		AdTask task = new AdTask(this.context, this.adSize, this.adType);
		String url = DeviceInfo.versionUrl;
		if((AdManager.S_urls != null) && (url != null)) {
			task.execute(url);
		}
	}

	public void getInsert(String data) {
		try {
			// A missing key throws before any view is created, though fields read from earlier
			// keys keep their new values.
			JSONObject json = new JSONObject(stripBom(data));
			this.videoUrl = json.getString("vurl");
			this.clickUrl = json.getString("url");
			this.appName = json.getString("appname");
			this.appKey = json.getString("key");
		}
		catch(JSONException e) {
			e.printStackTrace();
			return;
		}

		this.webView = new WebView(this.context);
		this.webView.setWebViewClient(new InsertWebViewClient(this));
		this.webView.loadUrl(this.videoUrl);
		this.webView.requestFocus();
		this.webView.setFocusable(true);
		this.webView.setFocusableInTouchMode(true);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		this.closeIcon = new ImageView(this.context);
		this.closeIcon.setImageResource(android.R.drawable.presence_offline);
		this.closeIcon.setOnClickListener(this.closeListener);
		// The close icon is a 40 by 40 child of the WebView, so its own click listener gets taps
		// on it.
		this.webView.addView(this.closeIcon, 40, 40);
		WebSettings layoutSettings = this.webView.getSettings();
		layoutSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.mWm = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = this.insertWidth;
		layoutParams.height = ((this.insertWidth * 5) / 6);
		this.webView.setOnTouchListener(new InsertTouchListener(this));
		// The layout params keep their default window type and flags; only the size is set.
		this.mWm.addView(this.webView, layoutParams);
	}

	public void setData(String data) {
		// Responses that are null, empty, or contain the text "ERR:8" are dropped without showing
		// anything.
		if((data != null) && (!data.isEmpty()) && (!data.contains("ERR:8"))) {
			this.getInsert(data);
		}
	}
}
