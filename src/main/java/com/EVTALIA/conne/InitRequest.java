/*
 * Sends a registration POST to the URL given at construction. It carries the app id, the package
 * name and device details taken from DeviceInfo: IMEI, IMSI, manufacturer, model, device type,
 * platform name, OS version, language, MAC address and screen size. requestInit returns the body
 * on HTTP 200 and an empty string when no network is available. It returns null on any other
 * status and after any exception, which is swallowed without logging.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class InitRequest {
	private String url;
	private Context context;
	private String appId;

	public InitRequest(Context mContext, String initUrl, String Appid) {
		context = mContext;
		url = initUrl;
		appId = Appid;
		Log.i("Appid", "Appid=" + Appid);
	}

	public String requestInit() {
		ConnectivityManager connManager = (ConnectivityManager) (context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return "";
		}
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(url);
			// The timeouts are set on the client's own parameters: 6 seconds (6000 ms) to read and
			// 3 seconds (3000 ms) to connect.
			HttpParams httpParameters = httpClient.getParams();

			httpParameters.setIntParameter(HttpConnectionParams.SO_TIMEOUT,
					6000);
			httpParameters.setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 3000);
			// Keys are short form names: "n" carries the manufacturer, "t" the model, "lt" the
			// device type, "m" the MAC address, "w" and "h" the screen size, and "p" the package
			// name.
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			String imei = DeviceInfo.getImei(context);
			nvp.add(new BasicNameValuePair("imei", imei));
			String imsi = DeviceInfo.getSubscriberId2(context);
			nvp.add(new BasicNameValuePair("imsi", imsi));

			String n = DeviceInfo.getManufacturer();
			nvp.add(new BasicNameValuePair("n", n));
			nvp.add(new BasicNameValuePair("appid", appId));

			String t = DeviceInfo.getModel();
			nvp.add(new BasicNameValuePair("t", t));

			String lt = DeviceInfo.getDeviceType(context);
			nvp.add(new BasicNameValuePair("lt", lt));
			String os = DeviceInfo.getPlatformName();
			nvp.add(new BasicNameValuePair("os", os));

			String osv = DeviceInfo.getOsVersion();
			nvp.add(new BasicNameValuePair("osv", osv));

			String lg = DeviceInfo.getLanguage2();
			nvp.add(new BasicNameValuePair("lg", lg));

			String m = DeviceInfo.getMacAddress2(context);
			nvp.add(new BasicNameValuePair("m", m));

			int w = DeviceInfo.getScreenWidth(context);
			nvp.add(new BasicNameValuePair("w", String.valueOf(w)));
			int h = DeviceInfo.getScreenHeight(context);
			nvp.add(new BasicNameValuePair("h", String.valueOf(h)));

			String p = context.getPackageName();
			nvp.add(new BasicNameValuePair("p", p));

			httpPost.setEntity(new UrlEncodedFormEntity(nvp, "utf-8"));
			HttpResponse response = httpClient.execute(httpPost);
			// The status code is read once here for logging and again in the test below.
			int l = response.getStatusLine().getStatusCode();
			Log.i("init", l + "");
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("com.EVTALIA", "init success!");
				System.out.println(p);
				StringBuilder result1 = new StringBuilder();

				InputStream in = response.getEntity().getContent();
				InputStreamReader sr = new InputStreamReader(in);
				BufferedReader reader = new BufferedReader(sr);

				// Lines are appended with no separator, so the body comes back as a single line.
				String line = reader.readLine();
				while (line != null) {
					result1.append(line);
					line = reader.readLine();
				}

				if (result1.toString() == null) {
					return "";
				} else {
					Log.i(">>>", ":" + result1.toString());
					return result1.toString();
				}

			} else {

				Log.i("!!", "初始化失败！");
			}

		} catch (ClientProtocolException e) {
			// Do Nothing......
		} catch (IOException e) {
			// Do Nothing......
		} catch (Exception e) {
		}
		return null;
	}

}
