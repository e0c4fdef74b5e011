package com.RalneVex.bylzd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.score.GetScoreWall;
import com.EVTALIA.score.ScoreManager;
import com.EVTALIA.score.ScoreManagers;

import unnamed.LogCatBroadcaster;

public class MainActivity extends Activity {

	/**
	 * Last score reported by a query callback; it stays 0 until a callback runs.
	 */
	double points = 0;
	private String TAG;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button startServiceButton = findViewById(R.id.start_float_window);
		Button btn_hqjf = findViewById(R.id.hqjf);
		Button btn_jf = findViewById(R.id.jf);
		AdManager manager = new AdManager(this, "YOUR_AD_APP_ID");
		manager.init();


		// points is still 0 during onCreate, so this toast shows every time.
		if (points < 15) {
			Toast.makeText(this, "15积分即可激活本软件！\n感谢您的下载！", Toast.LENGTH_SHORT).show();
		}

		startServiceButton.setOnClickListener(new ScoreQueryClickListener());
		btn_hqjf.setOnClickListener(new ScoreWallClickListener());
		btn_jf.setOnClickListener(new RefreshScoreClickListener(btn_jf));
	}

	class StartServiceClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			if (points < 10) {
				Toast.makeText(MainActivity.this, "您的积分不足15，请获取积分！", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(MainActivity.this,
                        FloatWindowService.class);
				startService(intent);
				Toast.makeText(MainActivity.this, "感谢您的支持！", Toast.LENGTH_SHORT).show();
				// The started service keeps running after the activity finishes.
				finish();
			}
		}

	}

	class ScoreQueryClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			ScoreManager scoreManager = new ScoreManager(MainActivity.this);
			// Unless the callback has already run, the check below uses points from an earlier
			// query.
			scoreManager.queryScore(new ScoreCallback());
			if (points < 10) {
				Toast.makeText(MainActivity.this, "您的积分不足15，请获取积分！", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(MainActivity.this,
						FloatWindowService.class);
				startService(intent);
				Toast.makeText(MainActivity.this, "感谢您的支持！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		/**
		 * The parameter shadows the outer field, so the activity's field is written through
		 * MainActivity.this.
		 */
		class ScoreCallback implements ScoreManagers {

			@Override
			public void query(double points) {
				MainActivity.this.points = points;
				Log.i(TAG, "收到积分" + points);
			}
		}
	}

	class ScoreWallClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			GetScoreWall getScoreWall = new GetScoreWall();
			getScoreWall.get(MainActivity.this);

		}
	}

	class RefreshScoreClickListener implements View.OnClickListener {

		private Button jf;

		public RefreshScoreClickListener(Button jf) {
			this.jf = jf;
		}

		@Override
		public void onClick(View v) {
			ScoreManager scoreManager = new ScoreManager(MainActivity.this);
			scoreManager.queryScore(new ScoreCallback());
			// May show the previous score if the callback has not run yet; the next click shows
			// the update.
			jf.setText("我的积分(点击刷新):" + points);
		}

		class ScoreCallback implements ScoreManagers {

			@Override
			public void query(double points) {
				MainActivity.this.points = points;
				Log.i(TAG, "收到积分" + points);
			}
		}
	}

}
