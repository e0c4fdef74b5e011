/*
 * Splash screen: it loads point.png from the assets, shows it centred on a grey background
 * spinning for three seconds, and then schedules LaunchActivityTask with an intent for
 * ScoreActivity. The 3000 ms timer delay matches the animation length, so the switch comes as the
 * spin ends.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.EVTALIA.conne.AdManager;

import java.io.IOException;
import java.util.Timer;

public class LoadActivity extends Activity {
	private Bitmap logoBitmap;
	private ImageView logoView;
	private RelativeLayout layout;

	public void showLogo(Bitmap bitmap) {
		this.layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 15);
		this.layout.setLayoutParams(layoutParams);
		this.layout.setBackgroundColor(Color.parseColor("#E5E6E6"));
		this.setContentView(this.layout);
		this.logoView = new ImageView(this);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		this.logoView.setLayoutParams(logoParams);
		this.logoView.setImageBitmap(bitmap);
		// Rotates from 1080 to 0 degrees, three full turns, about the image's own centre.
		Animation animation = new RotateAnimation(1080f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(3000);
		this.logoView.setAnimation(animation);
		// The animation is attached and started before the view is added, so it runs from the
		// first frame.
		animation.startNow();
		this.layout.addView(this.logoView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in showLogo, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// If the asset fails to open, logoBitmap stays null and the splash shows only the grey
			// background.
			this.logoBitmap = BitmapFactory.decodeStream(this.getResources().getAssets().open("point.png"));
		}
		catch(IOException e) {
			e.printStackTrace();
		}

		this.showLogo(this.logoBitmap);
		Log.i("ScoreActivity", "this Surl" + AdManager.S_urls);
		Intent intent = new Intent();
		intent.setClass(this, ScoreActivity.class);
		// CLEAR_TOP removes any activities above an existing ScoreActivity instead of stacking a
		// new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// open the score screen once the splash animation is over
		new Timer().schedule(new LaunchActivityTask(this, intent), 3000);
	}
}
