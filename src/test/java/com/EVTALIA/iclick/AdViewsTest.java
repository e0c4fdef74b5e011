package com.EVTALIA.iclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.insert.GetInsert;
import com.RalneVex.bylzd.Host;
import com.RalneVex.bylzd.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		Host.server();
		activity = Robolectric.setupActivity(MainActivity.class);
		Host.waitFor(() -> AdManager.S_urls != null);
	}

	void touch(View view, int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void interstitialClosesByItsIconAndOpensItsUrlOnATouch() throws Exception {
		GetInsert insert = new GetInsert(activity);
		insert.create();
		Host.waitFor(() -> insert.webView != null && Host.windows().contains(insert.webView));
		insert.closeIcon.performClick();
		assertFalse(Host.windows().contains(insert.webView));

		insert.webView = null;
		insert.create();
		Host.waitFor(() -> insert.webView != null && Host.windows().contains(insert.webView));
		touch(insert.webView, MotionEvent.ACTION_DOWN, 150, 150);
		assertEquals("http://ads.example/files/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(Host.windows().contains(insert.webView));
	}

	@Test
	public void iconIsDraggedSnapsToASideFollowsTheForegroundAndDownloadsOnATap() throws Exception {
		ShowView icon = new ShowView(activity);
		icon.create();
		Host.waitFor(() -> icon.btn_floatView != null);
		assertTrue(Host.windows().contains(icon.btn_floatView));
		assertEquals(-(icon.iconSize / 2), icon.params.x);

		touch(icon.btn_floatView, MotionEvent.ACTION_DOWN, 10, 200);
		touch(icon.btn_floatView, MotionEvent.ACTION_MOVE, 210, 260);
		assertEquals(-(icon.iconSize / 2) + 200, icon.params.x);
		assertEquals(60, icon.params.y);
		touch(icon.btn_floatView, MotionEvent.ACTION_UP, 210, 260);
		assertEquals(icon.screenWidth - icon.iconSize / 2, icon.params.x);
		touch(icon.btn_floatView, MotionEvent.ACTION_DOWN, 300, 260);
		touch(icon.btn_floatView, MotionEvent.ACTION_UP, 100, 262);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity.getPackageName(), "Main");
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(List.of(task));
		Host.waitFor(() -> icon.btn_floatView.getVisibility() == View.GONE);
		task.topActivity = new ComponentName("com.example.other", "Main");
		Host.waitFor(() -> icon.btn_floatView.getVisibility() == View.VISIBLE);

		touch(icon.btn_floatView, MotionEvent.ACTION_DOWN, 300, 260);
		touch(icon.btn_floatView, MotionEvent.ACTION_UP, 300, 262);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		Host.waitFor(() -> "下载完成".equals(icon.progressText.getText().toString()));
		assertEquals(100, icon.progressBar.getProgress());
		assertEquals(20480, new File(Environment.getExternalStorageDirectory(), "com.example.four.apk").length());
	}

	@Test
	public void iconDownloadSplitAcrossThreadsFetchesTheWholeFile() throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), "three.apk");
		new DownloadThread(new ShowView(activity), "http://ads.example/files/app.apk", 3, apk.getPath()).run();
		assertEquals(20480, apk.length());
	}

	@Test
	public void pushedMessageIsShown() throws Exception {
		new GetMessage(activity).create();
		Host.waitFor(() -> ShadowToast.showedToast("欢迎使用悬浮按键"));
	}
}
