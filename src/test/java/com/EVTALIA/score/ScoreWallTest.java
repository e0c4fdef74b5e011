package com.EVTALIA.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import adserver.AdServer;

import com.RalneVex.bylzd.Host;
import com.RalneVex.bylzd.MainActivity;
import com.RalneVex.bylzd.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreWallTest {
	AdServer server;

	@Before
	public void start() throws Exception {
		server = Host.server();
	}

	/** The wall as MainActivity's button opens it, once its lists have come. */
	ScoreListPanel openWall() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.hqjf).performClick();
		Intent load = shadowOf(main).getNextStartedActivity();
		assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
		LoadActivity splash = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
		Host.waitFor(splash::isFinishing);
		Intent wall = shadowOf(splash).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), wall.getComponent().getClassName());
		Robolectric.buildActivity(ScoreActivity.class, wall).setup();
		ScoreListPanel panel = ScoreListPanel.getInstance();
		Host.waitFor(() -> panel.firstList != null && panel.secondList != null
				&& panel.firstList.getParent() != null && panel.secondList.getParent() != null);
		return panel;
	}

	/** Lays the list out tall enough to show its end, then stops scrolling there. */
	void scrollToEnd(ListView list, AbsListView.OnScrollListener listener) {
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 20000);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void wallShowsBothListsFromTheServer() throws Exception {
		ScoreListPanel panel = openWall();
		assertEquals(5, panel.firstAdapter.getCount());
		assertEquals(5, panel.secondAdapter.getCount());
		DownloadView row = ((Holder) panel.secondAdapter.getView(1, null, panel.secondList).getTag()).view;
		assertEquals("应用1-2", row.titleText.getText().toString());
		assertEquals("安装即得10积分", row.subtitleText.getText().toString());
		assertEquals("+10积分", row.installLabel.getText().toString());
		Host.waitFor(() -> row.iconView.getDrawable() != null);
		ImageView image = new ImageView(panel.context);
		new ImageLoadTask(image).execute("http://ads.example/files/icon.png");
		Host.waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void scrollingTheFirstListToItsEndAppendsPagesUntilOneIsEmpty() throws Exception {
		ScoreListPanel panel = openWall();
		scrollToEnd(panel.firstList, new FirstListScrollListener(panel));
		Host.waitFor(() -> panel.firstAdapter.getCount() == 7);
		assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&l=5&c=0"));
		assertEquals("应用0-7", ((ScoreItem) panel.firstAdapter.getItem(6)).getTitle());
		scrollToEnd(panel.firstList, new FirstListScrollListener(panel));
		Host.waitFor(() -> !panel.canLoadMore);
		assertEquals("别划了,真没有了!", ShadowToast.getTextOfLatestToast());
		int requests = server.requests.size();
		scrollToEnd(panel.firstList, new FirstListScrollListener(panel));
		Host.run(300);
		assertEquals(requests, server.requests.size());
		assertEquals(7, panel.firstAdapter.getCount());
	}

	@Test
	public void theSecondListsLoadMoreButtonAppendsItsChannelsNextPage() throws Exception {
		ScoreListPanel panel = openWall();
		((ViewGroup) panel.firstFooterView).getChildAt(0).performClick();
		Host.waitFor(() -> panel.firstAdapter.getCount() == 7);
		View footer = panel.secondList.getAdapter().getView(5, null, panel.secondList);
		View button = ((ViewGroup) footer).getChildAt(0);
		button.performClick();
		Host.waitFor(() -> panel.secondAdapter.getCount() == 6);
		assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&l=5&c=1"));
		assertEquals("应用1-6", ((ScoreItem) panel.secondAdapter.getItem(5)).getTitle());
		button.performClick();
		Host.waitFor(() -> !ScoreListLoader.getInstance().canLoadMore);
		assertEquals("别划了,真没有了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadReportsInstallsAndOnceRunningReportsAndRefreshesTheScore() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScoreListPanel panel = openWall();
		View rowView = panel.firstAdapter.getView(0, null, panel.firstList);
		DownloadView row = ((Holder) rowView.getTag()).view;
		row.buttonLayout.performClick();
		Host.waitFor(() -> "下载完成".equals(row.statusText.getText().toString()));
		assertEquals(20480, new File(Environment.getExternalStorageDirectory(), "com.example.c0n1.apk").length());
		Intent install = shadowOf((Activity) panel.context).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		Host.waitFor(() -> server.requests.contains("/sys/d.php appid=YOUR_AD_APP_ID&imei&p=com.example.c0n1&v=5"));

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName("com.example.c0n1", "Main");
		shadowOf((ActivityManager) row.context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
		Host.waitFor(() -> ShadowToast.showedToast("Success!"));
		Host.waitFor(() -> server.requests.contains("/sys/r.php appid=YOUR_AD_APP_ID&imei&p=com.example.c0n1&v=5"));
		server.setScore(20);
		row.waitCount = 49;
		Host.waitFor(() -> "20.0".equals(new ScoreManager(row.context).readFiles()));
	}

	@Test
	public void aDownloadThatFailsSaysSoAndCanBeStartedAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScoreListPanel panel = openWall();
		DownloadView missing = ((Holder) panel.firstAdapter.getView(0, null, panel.firstList).getTag()).view;
		missing.item.setUrl("http://ads.example/files/missing.apk");
		missing.buttonLayout.performClick();
		Host.waitFor(() -> "下载失败".equals(missing.statusText.getText().toString()));
		assertTrue(missing.buttonLayout.isClickable());

		DownloadView offline = ((Holder) panel.firstAdapter.getView(1, null, panel.firstList).getTag()).view;
		shadowOf((ConnectivityManager) panel.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		offline.buttonLayout.performClick();
		Host.waitFor(() -> "下载失败".equals(offline.statusText.getText().toString()));
		assertTrue(offline.buttonLayout.isClickable());
	}

	@Test
	public void aWallAnswerThatIsNotItsJsonLeavesTheListsEmptyAndUsable() throws Exception {
		File inventory = Files.createTempDirectory("inventory").toFile();
		Files.writeString(new File(inventory, "scorelist-0.jsonl").toPath(), "<html>busy</html>\n");
		server = Host.server(inventory.getPath());
		ScoreListPanel panel = openWall();
		assertEquals(0, panel.firstAdapter.getCount());
		assertEquals(0, panel.secondAdapter.getCount());
		int requests = server.requests.size();
		((ViewGroup) panel.firstFooterView).getChildAt(0).performClick();
		Host.waitFor(() -> server.requests.size() > requests);
		Host.run(300);
		assertEquals(0, panel.firstAdapter.getCount());
		assertTrue(panel.canLoadMore);
	}
}
