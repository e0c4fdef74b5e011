/*
 * Timer task that SuccessHandler runs every 3000 ms. On the fiftieth tick, about two and a half
 * minutes in, it sends a score query and cancels itself.
 */
package com.EVTALIA.score;

import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.util.TimerTask;

class InstallWaitTask extends TimerTask {
	final SuccessHandler owner;
	InstallWaitTask(SuccessHandler owner)
	{
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.view.waitCount++;
		Log.i("waiting...", owner.owner.view.waitCount + "");

		if (owner.owner.view.waitCount == 50) {
			ScoreRequestTask loadTask = new ScoreRequestTask(owner.owner.view.context, true);
			loadTask.execute(DeviceInfo.scoreQueryUrl);
			this.cancel();
		}
	}
}
