package com.EVTALIA.conne;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 在后台完成初始化请求，并把服务器返回的会话保存到 AdManager.S_urls
 */
public class InitTask extends AsyncTask<String, Void, String> {
	private Context context;
	private String appid;

	/**
	 * S_urls 是请求前的会话；应答会替换它，所以这里不必保留
	 */
	public InitTask(Context c, String appid, String S_urls) {
		context = c;
		this.appid = appid;
	}

	@Override
	protected String doInBackground(String... params) {
		return new InitRequest(context, params[0], appid).requestInit();
	}

	@Override
	protected void onPostExecute(String result) {
		// 没有得到应答时保留原来的会话
		if (result != null && !result.isEmpty()) {
			AdManager.S_urls = result;
		}
	}
}
