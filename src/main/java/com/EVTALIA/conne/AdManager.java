/*
 * Sets up the ad SDK's local state on construction. It stores the app id in a static field and in
 * a file, creates the score, storage and app-file helpers, and writes default values to score.set
 * and app.set when those files do not exist. init() then starts an InitTask with the app id, the
 * current S_urls and DeviceInfo.configUrl as its single parameter.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.score.AppManager;
import com.EVTALIA.score.ScoreManager;
import com.EVTALIA.score.StorageHelper;
import com.EVTALIA.score.appidManager;

import java.io.File;

/**
 * 广告管理
 */
public class AdManager {
	public static AdManager getIns() {
		return mAdmanager;
	}

	public ScoreManager sm;			//积分管理
	public StorageHelper fh;
	public AppManager aM;				//APP文件管理
	public static AdManager mAdmanager;			//广告管理单例
	private Context context;					//Context
	

	private String osVersion = DeviceInfo.getOsVersion().replace(".", "");
	private int retryCount;
	public static String S_urls;
	private String key;
	public static String appids;
	
	
	/**
	 * 广告管理构造
	 * @param c 应用上下文
	 * @param appid 应用的ID
	 */
	public AdManager(Context c, String appid) {
		context = c;
		AdManager.appids = appid;
		appidManager genID = new appidManager(c);
		genID.writeFiles(appids);
		fh = new StorageHelper(context);
		sm = new ScoreManager(context);
		aM = new AppManager(c);
		File sfile = new File(context.getFilesDir() + "/score.set");
		Log.i("!!!",context.getFilesDir() + "/score.set");
		
		// A first run with no score file starts with a score of "0".
		if (!sfile.exists()) {
			sm.writeFiles("0");
		}
		
//		APP
		File appfile = new File(Environment.getExternalStorageDirectory()+ "/app.set");
		// When app.set already exists its content is only read and logged; otherwise it is created
		// holding "s".
		if(appfile.exists()){
			String i = aM.readFiles();
			Log.i("1", "i="+i);
		} else {
			String s = "s";
			System.out.println("Success!"+"s");
			aM.writeFiles(s);
		}
	}
	
	/**
	 * 开始执行APPID与连接的初始化
	 */
	public void init() {
		// S_urls is passed as it stands at call time, so it may still be null here.
		new InitTask(context, appids, S_urls)
				.execute(new String[] { DeviceInfo.configUrl });
	}
}
