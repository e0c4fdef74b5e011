package com.RalneVex.bylzd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 小悬浮窗：显示内存占用，点击后换成大悬浮窗
 */
public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;

	public FloatWindowSmallView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		TextView percentView = findViewById(R.id.percent);
		percentView.setText(MyWindowManager.getUsedPercentValue());
		setOnClickListener(new OpenBigWindowListener(context));
	}

	class OpenBigWindowListener implements OnClickListener {
		Context context;

		public OpenBigWindowListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			MyWindowManager.createBigWindow(context);
			MyWindowManager.removeSmallWindow(context);
		}
	}
}
