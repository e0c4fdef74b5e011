package com.EVTALIA.PushMessage;

import android.content.Context;
import android.widget.Toast;

import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.AdTask;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.insert.GetInsert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息：向服务器请求消息（广告类型 0），收到后显示给用户
 */
public class GetMessage {
	private static GetMessage instance;
	private Context context;

	public GetMessage(Context context) {
		this.context = context;
		instance = this;
	}

	public static GetMessage getIns() {
		return instance;
	}

	public void create() {
		new AdTask(context, AdSize.SIZE_0x0, 0).execute(DeviceInfo.versionUrl);
	}

	public void setStr(String str) {
		try {
			String msg = new JSONObject(GetInsert.stripBom(str)).getString("msg");
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
