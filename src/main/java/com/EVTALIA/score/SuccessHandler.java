/*
 * Handler that runs when AppSearchTask sees the downloaded app running. It shows a toast, reports
 * the item's package and score to the stats URL, then stores a new timer in the view that runs
 * InstallWaitTask every 3000 ms.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.monitor.ReportTask;

import java.util.Date;
import java.util.Timer;

class SuccessHandler extends Handler {
	final ProgressHandler owner;
	SuccessHandler(ProgressHandler owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast.makeText(owner.view.context, "Success!", Toast.LENGTH_SHORT).show();
		
		String url = DeviceInfo.statUrl;
		ReportTask task = new ReportTask(owner.view.context, owner.view.item.getPackageName(), owner.view.item.getScore());
		task.execute(url);
		
		System.out.println("#####" + owner.view.item.getAppName());
		owner.view.waitTask = new InstallWaitTask(this);
		owner.view.timer = new Timer();
		owner.view.timer.schedule(owner.view.waitTask, new Date(), 3000);
	}
}
