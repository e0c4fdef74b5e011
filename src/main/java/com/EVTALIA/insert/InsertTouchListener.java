/*
 * Turns the first press on the ad WebView into a click-through: it starts AppMonitor with the ad's
 * app name and key, opens clickUrl with an ACTION_VIEW intent, and removes the overlay.
 */
package com.EVTALIA.insert;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.EVTALIA.monitor.AppMonitor;

class InsertTouchListener implements View.OnTouchListener {
	final GetInsert owner;

	InsertTouchListener(GetInsert owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only a press counts, and only once getInsert has parsed a click URL; the shared intent
		// object is reused for each click.
		if((event.getAction() == MotionEvent.ACTION_DOWN) && (this.owner.clickUrl != null)) {
			new AppMonitor().startMonitoring(this.owner.context, this.owner.appName, this.owner.appKey);
			this.owner.intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(this.owner.clickUrl);
			this.owner.intent.setData(uri);
			this.owner.context.startActivity(this.owner.intent);
			this.owner.mWm.removeView(this.owner.webView);
		}

		// Returning false lets the WebView still handle the event.
		return false;
	}
}
