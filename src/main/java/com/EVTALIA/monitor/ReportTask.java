package com.EVTALIA.monitor;

import android.content.Context;
import android.os.AsyncTask;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.device.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 向给定的地址报告一个应用（包名）和它的值（积分或广告的 key），返回服务器的应答
 */
public class ReportTask extends AsyncTask<String, Void, String> {
	protected Context context;
	private List<NameValuePair> nvp = new ArrayList<NameValuePair>();

	public ReportTask(Context context, String packageName, String value) {
		this.context = context;
		nvp.add(new BasicNameValuePair("appid", AdManager.appids));
		nvp.add(new BasicNameValuePair("imei", DeviceInfo.getImei(context)));
		nvp.add(new BasicNameValuePair("p", packageName));
		nvp.add(new BasicNameValuePair("v", value));
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpPost httpPost = new HttpPost(params[0]);
			httpPost.setEntity(new UrlEncodedFormEntity(nvp, "utf-8"));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
