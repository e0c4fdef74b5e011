package com.EVTALIA.iclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.insert.GetInsert;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮图标广告（广告类型 6）：可拖动、松手后靠边的图标，只在其他应用在前台时显示；
 * 点击打开对话框，下载广告的 APK 并显示进度
 */
public class ShowView {
	private static ShowView instance;
	Context context;
	WindowManager wm;
	WindowManager.LayoutParams params;
	ImageView btn_floatView;
	int screenWidth;
	int screenHeight;
	/** 图标的边长 */
	int iconSize;
	int downX;
	int downY;
	boolean isAdded;
	boolean dialogShown;
	volatile int progressTotal;
	volatile int progressValue;
	String title;
	String url;
	String appName;
	String key;
	ProgressBar progressBar;
	TextView progressText;

	/** 0：其他应用在前台，显示图标；1：本应用在前台，隐藏图标 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			btn_floatView.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
		}
	};

	/** 下载进度；消息 1：下载失败 */
	Handler mHand = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progressText.setText("下载失败");
				return;
			}
			int progress = progressTotal > 0 ? (int) (progressValue * 100L / progressTotal) : 0;
			progressBar.setProgress(progress);
			progressText.setText(progress == 100 ? "下载完成" : "进度:" + progress + "%");
		}
	};

	public ShowView(Context context) {
		this.context = context;
		instance = this;
		screenWidth = DeviceInfo.getScreenWidth(context);
		screenHeight = DeviceInfo.getScreenHeight(context);
		iconSize = screenWidth / 8;
	}

	public static ShowView getIns() {
		return instance;
	}

	public void create() {
		new AdTask(context, AdSize.SIZE_0x0, 6).execute(DeviceInfo.versionUrl);
	}

	public void initData(String data) {
		try {
			JSONObject json = new JSONObject(GetInsert.stripBom(data));
			title = json.getString("title");
			url = json.getString("url");
			appName = json.getString("appname");
			key = json.getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		btn_floatView = new ImageView(context);
		try {
			btn_floatView.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().open("left.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		btn_floatView.setOnTouchListener(new FloatTouchListener(this));
		wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(iconSize, iconSize, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		// x 从左边算起，y 从屏幕中线算起；开始时半露在左边
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.x = -(iconSize / 2);
		wm.addView(btn_floatView, params);
		isAdded = true;
		new Timer().schedule(new ForegroundCheckTask(this), 0, 1000);
	}

	public void initDialog(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressText = new TextView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressText);
		layout.addView(progressBar);
		new AlertDialog.Builder(context).setTitle(title).setView(layout).setNegativeButton("关闭", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						dialogShown = false;
					}
				}).show();
		String path = Environment.getExternalStorageDirectory() + "/" + appName + ".apk";
		new DownloadThread(this, url, 1, path).start();
	}
}
