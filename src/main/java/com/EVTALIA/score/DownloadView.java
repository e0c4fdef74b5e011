/*
 * Builds a download card for one ScoreItem and holds the state its helpers share. The click
 * listeners, DownloadThread, ProgressHandler and the timer tasks all read and write its
 * package-private fields. A click runs startDownload, which saves the APK to the external storage
 * root. Progress comes back through progressHandler; on completion, openApk launches the installer
 * while startSearch polls for the app to start. The caller constructs it and attaches the result
 * of getView to its own layout.
 */
package com.EVTALIA.score;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadView {
	/**
	 * Set by startDownload from the item; it stays null until the first download starts.
	 */
	public String apkUrl;
	/**
	 * ProgressHandler assigns this at 100 %; AppSearchTask sends it an empty message once the app
	 * is seen running.
	 */
	public Handler completeHandler;
	public String apkName;
	/**
	 * Created by SuccessHandler to run InstallWaitTask every 3000 ms.
	 */
	public Timer timer;
	public TimerTask waitTask;
	/**
	 * Replaced on every getView call.
	 */
	public LinearLayout rootLayout;
	public LinearLayout topLayout;
	public LinearLayout infoLayout;
	public LinearLayout iconLayout;
	public LinearLayout textLayout;
	/**
	 * A vertical column holding statusText, progressBar, downloadImage and installButton; the
	 * whole column is the download click target.
	 */
	public LinearLayout buttonLayout;
	public LinearLayout progressRow;
	public LinearLayout installRow;
	
	public TextView titleText;
	public TextView subtitleText;
	public TextView progressLabel;
	public TextView installLabel;
	public ProgressBar progressBar;
	
	public ImageView iconView;
	public ImageView downloadImage; 
	
	/**
	 * Supplies the download URL, package name and score used across the download, search and
	 * report steps.
	 */
	ScoreItem item;
	Context context;
	
	AppManager appManager;
	private ScoreManager scoreManager;
	
	/**
	 * Written by AppSearchTask on the timer's thread.
	 */
	boolean appFound;
	/**
	 * DownloadThread writes these two counters on its own thread, and ProgressHandler reads them
	 * on the handler's thread to compute the percentage.
	 */
	int downloadedBytes = 0;
	int totalBytes = 0;
	/**
	 * Counts AppSearchTask ticks since construction; at 90 the search is cancelled.
	 */
	int searchCount = 0;
	/**
	 * Counts InstallWaitTask ticks; at 50 a score query is sent.
	 */
	int waitCount = 0;
	
	/**
	 * Field initializers run before the constructor body, so the listeners only store this; they
	 * touch the child views only when clicked.
	 */
	private View.OnClickListener installClickListener = new InstallClickListener(this);
	
	private View.OnClickListener downloadClickListener = new DownloadClickListener(this);
	
	/**
	 * Non-null only between startSearch and cancelSearch.
	 */
	private TimerTask searchTask;
	private Timer searchTimer;
	private ScoreRequestTask loadTask;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so constructing on the
	 * main thread makes its messages run there.
	 */
	Handler progressHandler = new ProgressHandler(this);
	
	public DownloadView(Context context,ScoreItem info){
		this.item = info;
		this.context = context;
		appManager = new AppManager(context);	
		scoreManager = new ScoreManager(context);
		
		// The top row is one eighth of the screen height and holds the icon, text and button
		// columns from left to right.
		topLayout = new LinearLayout(context);
		topLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,DeviceInfo.getScreenHeight(context)/8);
		topLayoutParam.gravity = Gravity.CENTER;
		topLayout.setLayoutParams(topLayoutParam);
		
		// The info row below is one eighteenth of the screen height and holds progressRow and
		// installRow.
		infoLayout = new LinearLayout(context);
		infoLayout.setBackgroundColor(Color.parseColor("#E5E6E6"));
		LinearLayout.LayoutParams infoLayoutParam = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,DeviceInfo.getScreenHeight(context)/18);
		infoLayout.setLayoutParams(infoLayoutParam);
		
		LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		iconLayoutParam.weight = 1.0f;
		iconLayoutParam.gravity = Gravity.CENTER;
		
		LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams( DeviceInfo.getScreenWidth(context)/4,LayoutParams.FILL_PARENT);
		iconLayoutParam.weight = 1.0f;
		iconLayoutParam.gravity = Gravity.CENTER;
		
		iconLayout = new LinearLayout(context);
		textLayout = new LinearLayout(context);
		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		
		// iconLayout takes the quarter-width params and textLayout the weighted FILL_PARENT ones,
		// so the text column stretches between the fixed icon and button columns.
		iconLayout.setLayoutParams(textLayoutParam);
		iconLayout.setGravity(Gravity.CENTER);
		textLayout.setLayoutParams(iconLayoutParam);
		textLayout.setGravity(Gravity.CENTER);
		buttonLayout.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/4,LayoutParams.FILL_PARENT));
		buttonLayout.setGravity(Gravity.CENTER);
		
		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconViewParam = new LinearLayout.LayoutParams( DeviceInfo.getScreenWidth(context)/6,DeviceInfo.getScreenHeight(context)/10);
		iconViewParam.gravity = Gravity.CENTER;
		iconView.setLayoutParams(iconViewParam);
		iconLayout.addView(iconView);
		
		titleText = new TextView(context);
		subtitleText = new TextView(context);
		titleText.setTextSize(20);
		titleText.getPaint().setFakeBoldText(true);
		subtitleText.setTextSize(10);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.addView(titleText);
		textLayout.addView(subtitleText);
		
		downloadImage = new ImageView(context);
		// The button image is read from the APK's assets; try-with-resources closes the stream,
		// and a failed read only leaves the image empty.
		try (InputStream inputStream = context.getResources().getAssets().open("xiazai1.png")) {
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			downloadImage.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LinearLayout.LayoutParams downloadImageParam = new LinearLayout.LayoutParams( DeviceInfo.getScreenWidth(context)/5,DeviceInfo.getScreenHeight(context)/25);
		downloadImageParam.gravity = Gravity.CENTER;
		// Fixed 100 by 35 pixel size for the two hidden input fields.
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams( 100,35);
		downloadImage.setLayoutParams(downloadImageParam);
		
		statusText = new TextView(context);
		// Horizontal style with a maximum of 100, so ProgressHandler can pass its percentage
		// straight to setProgress.
		progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		progressBar.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/5,DeviceInfo.getScreenHeight(context)/100));
		statusText.setTextSize(10);
		statusText.setTextColor(Color.parseColor("#fe7c00"));
		statusText.setVisibility(View.GONE);
		statusText.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/5,DeviceInfo.getScreenHeight(context)/20));
		
		// The name and thread-count inputs are never shown; the thread-count text stays empty, so
		// startDownload uses one thread.
		nameInput = new EditText(context);
		nameInput.setLayoutParams(textParam);	
		nameInput.setVisibility(View.GONE);

		threadCountInput = new EditText(context);
		threadCountInput.setLayoutParams(textParam);	
		threadCountInput.setVisibility(View.GONE);
		
		// Stays hidden until ProgressHandler reports 100 %; a tap calls openApk.
		installButton = new TextView(context);
		installButton.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/5,DeviceInfo.getScreenHeight(context)/20));
		installButton.setGravity(Gravity.CENTER);
		installButton.setBackgroundColor(Color.parseColor("#9d9595"));
		installButton.setTextColor(Color.WHITE);
		installButton.setText("安装");
		installButton.setOnClickListener(installClickListener);
		installButton.setVisibility(View.GONE);
	
		// Adding them in this order puts the status text and progress bar above the download image
		// in the vertical column.
		buttonLayout.addView(statusText);
		buttonLayout.addView(progressBar);
		buttonLayout.addView(downloadImage);
		buttonLayout.addView(installButton);
		buttonLayout.setOnClickListener(downloadClickListener);
		
		topLayout.addView(iconLayout);
		topLayout.addView(textLayout);
		topLayout.addView(buttonLayout);
		
		progressRow = new LinearLayout(context);
		installRow = new LinearLayout(context);
		// progressRow takes three quarters and installRow one quarter of the screen width, filling
		// the info row.
		progressRow.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/4*3,DeviceInfo.getScreenHeight(context)/18));
		progressRow.setGravity(Gravity.CENTER);
		progressLabel = new TextView(context);
		LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		textViewParam.leftMargin=DeviceInfo.getScreenWidth(context)/30;
		progressLabel.setLayoutParams(textViewParam);
		progressLabel.setTextSize(12);
		progressLabel.setGravity(Gravity.CENTER_VERTICAL);
		progressLabel.setTextColor(Color.parseColor("#fe7c00"));
		progressRow.addView(progressLabel);
		progressRow.setBackgroundColor(Color.parseColor("#E5E6E6"));
		
		installRow.setLayoutParams(new LayoutParams(DeviceInfo.getScreenWidth(context)/4,DeviceInfo.getScreenHeight(context)/18));
		installRow.setGravity(Gravity.CENTER);
		installLabel = new TextView(context);
		installLabel.setLayoutParams(iconLayoutParam);
		installLabel.setGravity(Gravity.CENTER);
		installLabel.setTextColor(Color.WHITE);
		installLabel.setTextSize(15);
		installRow.addView(installLabel);
		installRow.setBackgroundColor(Color.parseColor("#fe7c00"));
		
		infoLayout.addView(progressRow);
		infoLayout.addView(installRow);

	}
	
	/**
	 * Returns true only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and
	 * returns false.
	 */
	public static boolean isExternalStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	

	/**
	 * Saves to the external storage root as the package name plus ".apk"; openApk rebuilds the
	 * same path, so the two must stay in step.
	 */
	final void startDownload() {
		
		String path = Environment.getExternalStorageDirectory()+"/";
		File apkPath = new File(path);
		if (!apkPath.exists()) {
			apkPath.mkdirs();
		}
		
		// An empty field means one thread; any other text is parsed, and text that is not a number
		// throws NumberFormatException here on the click thread.
		int threadCount = Integer.valueOf(""
				.equals(threadCountInput.getText().toString()) ? "1"
				: threadCountInput.getText().toString());
		// 获取下载路径  
		apkUrl = item.getDownloadUrl();  
		apkUrl.lastIndexOf("/");
        // 获取文件名 
		apkName = item.getPackageName()+".apk";
		// Clicks are disabled here so a second tap cannot start a parallel download;
		// ProgressHandler enables them again on failure or completion.
		downloadImage.setClickable(false);
		buttonLayout.setClickable(false);
		progressBar.setProgress(0);
		DownloadThread downloadThread = new DownloadThread(
				this, apkUrl, threadCount, path + apkName);
		downloadThread.start();
		System.out.println("第一次地址:" + path + apkName);
	}
	/**
	 * The null check makes repeated calls do nothing; AppSearchTask can call this twice in one
	 * tick when the app is found on the ninetieth attempt.
	 */
	final void cancelSearch() {
		if (searchTask != null) {
			searchTask.cancel();
			searchTask=null;
			searchTimer.cancel();
		}
	}
	/**
	 * topLayout and infoLayout can have only one parent, so a second call makes addView throw
	 * IllegalStateException; call this once.
	 */
	public LinearLayout getView(){
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(topLayout);
		rootLayout.addView(infoLayout);
		return rootLayout;
	}
	/**
	 * The first check runs at once, and later checks run every 2000 ms on the Timer's own thread.
	 */
	public void startSearch(String packname){
		System.out.println("find method");
		searchTimer = new Timer();
		searchTask = new AppSearchTask(this, packname);
		searchTimer.schedule(searchTask, new Date(), 2000);
	}
	/**
	 * Matches the package against the top or base activity of up to 100 running tasks, and returns
	 * true if any task matches.
	 */
	public boolean isAppRunning(Context context, String packageName) {  
        boolean isAppRunning = false;     
        //获取ActivityManager     
        ActivityManager am = (ActivityManager)   
        context.getSystemService(Context.ACTIVITY_SERVICE);     
        //获得当前运行的task(任务)     
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        //遍历task     
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {     
        	if (taskInfo.topActivity.getPackageName().equals(packageName) || taskInfo.baseActivity.getPackageName().equals(packageName)) 
			{
				isAppRunning = true;     
				Log.i("TAG", taskInfo.topActivity.getPackageName()+"info.baseActivity.getPackageName()="+taskInfo.baseActivity.getPackageName());     
			}
		}  
        return isAppRunning;     
        }
	
	/**
	 * Starts the system installer with a file URI for the downloaded APK; the path has to match
	 * the one startDownload wrote.
	 */
	public void openApk() { // 打开apk  
		String path = Environment.getExternalStorageDirectory() + "/" + apkName;
		System.out.println("第二次地址:" + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);  
	    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");  
	    context.startActivity(intent);
	}
	
	
	
	private EditText nameInput;
	private EditText threadCountInput;
	/**
	 * Package-private so DownloadClickListener and ProgressHandler can toggle their visibility and
	 * text.
	 */
	TextView statusText;
	TextView installButton;
}
