/*
 * Runs one ad request off the main thread and routes the response to a display component chosen by
 * the ad type. doInBackground posts the type, size, stored score, posX and channel to the URL
 * given as the first parameter. It returns the body, an empty string when there is no network, or
 * null on failure. onPostExecute drops null and dispatches on adType: 0 goes to GetMessage, 1 to
 * GetBanner, 2 to GetInsert, 3 to ScoreListLoader or ScoreListPanel, and 6 to ShowView; any other
 * type is ignored. The constructors differ only in which request and display fields they set.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.banner.GetBanner;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.iclick.ShowView;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.score.ScoreListLoader;
import com.EVTALIA.score.ScoreListPanel;
import com.EVTALIA.score.ScoreManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求广告数据并交给对应的显示组件
 */
public class AdTask extends AsyncTask<String, Void, String> {

	public static String defaultUrlTask;

	private Context context;					//Context
	private int adWidth;
	private int adHeight;
	private int adType = 0;						//广告类型
	private int posX = 0;
	private int channel = 0;					//广告位标识
	private int mode = 0;						//显示方式
	private int flags = 0;						//显示积分类型
	private int pushType;						//推送类型
	/**
	 * Read once from the score file in each constructor and sent as the "s" parameter.
	 */
	public String scores;
	private String osVersion = DeviceInfo.getOsVersion().replace(".", "");

	int retry = 0;
	public ScoreManager scoreManager;
	String key;

	/**
	 * 广告服务初始化
	 * @param c 上下文
	 * @param size 广告尺寸
	 * @param type 广告类型
	 */
	public AdTask(Context c, AdSize size, int type) {
		context = c;
		adWidth = size.getAdWidth();
		adHeight = size.getAdHeight();
		adType = type;
		scoreManager = new ScoreManager(c);
		scores = scoreManager.readFiles();
	}
	
	/**
	 * 积分墙服务初始化
	 * @param c 上下文
	 * @param size Banner尺寸
	 * @param type 广告类型
	 * @param PushType 推送类型
	 * @param Posx 积分墙积分数值标识
	 */
	public AdTask(Context c, AdSize size, int type, int PushType, int Posx) {
		context = c;
		adWidth = size.getAdWidth();
		adHeight = size.getAdHeight();
		adType = type;
		// Only this constructor sets pushType; with any other constructor it stays 0.
		pushType = PushType;
		posX = Posx;
		// 翻页的只有第二个列表（广告位 1）
		channel = 1;
		scoreManager = new ScoreManager(c);
		scores = scoreManager.readFiles();
	}
	
	/**
	 * 积分墙请求服务
	 * @param c 上下文
	 * @param size Banner尺寸
	 * @param type 广告类型
	 * @param layout 积分墙布局
	 * @param posX2 积分墙积分数值标识
	 * @param channel2 广告位标识
	 */
	public AdTask(Context c, AdSize size, int type, LinearLayout layout,
			int posX2, int channel2) {
		context = c;
		adWidth = size.getAdWidth();
		adHeight = size.getAdHeight();
		adType = type;
		posX = posX2;
		channel = channel2;
		scoreManager = new ScoreManager(c);
		scores = scoreManager.readFiles();
	}
	
	/**
	 * 自定义Bar
	 * @param c 上下文
	 * @param size Banner尺寸
	 * @param type 广告类型
	 * @param layout 积分墙布局
	 * @param posX2 积分墙积分数值标识
	 * @param channel2 广告位标识
	 * @param mode2 积分墙显示方式
	 * @param flags2 显示积分类型
	 */
	public AdTask(Context c, AdSize size, int type, LinearLayout layout,
			int posX2, int channel2, int mode2, int flags2) {
		context = c;
		adWidth = size.getAdWidth();
		adHeight = size.getAdHeight();
		adType = type;
		posX = posX2;
		channel = channel2;
		mode = mode2;
		flags = flags2;
		scoreManager = new ScoreManager(c);
		scores = scoreManager.readFiles();
	}

	@Override
	protected String doInBackground(String... params) {
		ConnectivityManager connManager = (ConnectivityManager) (context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return "";
		}

		try {

			HttpClient httpClient = new DefaultHttpClient();

			// execute must be called with at least one argument, the request URL.
			HttpPost httpPost = new HttpPost(params[0]);
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("t", String.valueOf(adType)));
			nvp.add(new BasicNameValuePair("w", String.valueOf(adWidth)));
			nvp.add(new BasicNameValuePair("h", String.valueOf(adHeight)));
			nvp.add(new BasicNameValuePair("s", scores));
			// posX and channel keep their default of 0 unless a constructor sets them.
			nvp.add(new BasicNameValuePair("l", String.valueOf(posX)));
			nvp.add(new BasicNameValuePair("c", String.valueOf(channel)));

			httpPost.setEntity(new UrlEncodedFormEntity(nvp, "utf-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				StringBuilder result1 = new StringBuilder();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String line = reader.readLine();
				// Lines are concatenated with no separator between them.
				while (line != null) {
					result1.append(line);
					line = reader.readLine();
				}
				Log.i("cat", ">>>>>>" + result1.toString());
				return result1.toString();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Null marks a failed request and is dropped; the empty no-network string still goes
		// through the dispatch below.
		if (result == null) {
			return;
		}

		switch (adType) {
		case 0:
			GetMessage.getIns().setStr(result);
			break;
		case 1:
		// A response containing "ERR:8" is not handed to GetBanner.
		if(result.contains("ERR:8")){
			
	        LinearLayout adBar = new LinearLayout(context);
            adBar.setVisibility(android.view.View.INVISIBLE);
		}else{
			GetBanner.getIns().getData(result);
		}
			break;
		case 2:
			GetInsert.getIns().setData(result);
			break;
		case 3:
			// Only a pushType of 2 sends the data to ScoreListLoader. Otherwise mode picks the
			// panel view: 0 shows the list for channel, and any other mode shows the custom bar
			// using flags.
			if (pushType == 2) {
				ScoreListLoader.getInstance().setData(result);
			} else {
				if (mode == 0) {
					ScoreListPanel.getInstance().showList(result,channel);
				} else {

					ScoreListPanel.getInstance().showCustomBar(result,flags);
				}
			}
			break;
		case 6:
			ShowView.getIns().initData(result);
			break;
		default:
			break;
		}

	}
}
