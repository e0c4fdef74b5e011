/*
 * Posts an ad request with the ad type, the ad size and AdManager.S_urls to a fixed URL and
 * returns the response body as one string. It returns an empty string when no network is available
 * or S_urls is not yet set. It returns null on a non-200 status or on an I/O or protocol error, so
 * callers must tell these two results apart.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AdFetcher {
	private String requestUrl = "http://ads.example/sys/v.php";
	public static String defaultUrl;

	public String requestAd(Context mContext, AdSize adSize, int adType) {
		int adWidth = adSize.getAdWidth();
		int adHeight = adSize.getAdHeight();
		ConnectivityManager connManager = (ConnectivityManager) (mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return "";
		}

		if (AdManager.S_urls == null) {
			return "";

		}

		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect timeout and the read timeout are 10 seconds (10000 ms).
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(requestUrl);
			httpPost.setParams(httpParameters);
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("t", String.valueOf(adType)));
			nvp.add(new BasicNameValuePair("w", String.valueOf(adWidth)));
			nvp.add(new BasicNameValuePair("h", String.valueOf(adHeight)));
			nvp.add(new BasicNameValuePair("s", AdManager.S_urls));
			httpPost.setEntity(new UrlEncodedFormEntity(nvp, "utf-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				StringBuilder result1 = new StringBuilder();

				InputStream in = response.getEntity().getContent();
				InputStreamReader sr = new InputStreamReader(in);
				BufferedReader reader = new BufferedReader(sr);

				// Lines are joined without separators, so line breaks in the body are dropped; a
				// body of "a", newline, "b" yields "ab".
				String line = reader.readLine();
				while (line != null) {
					result1.append(line);
					line = reader.readLine();
				}

				return result1.toString();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached on a non-200 status and after a caught exception; the exception is only printed.
		return null;
	}

}
