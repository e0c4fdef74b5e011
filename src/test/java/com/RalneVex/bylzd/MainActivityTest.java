package com.RalneVex.bylzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import adserver.AdServer;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.score.ScoreManager;
import com.EVTALIA.score.appidManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	AdServer server;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		AdManager.S_urls = null;
		server = Host.server();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void launchShowsButtonsAndToastWritesFilesAndKeepsTheSession() throws Exception {
		assertEquals("开启悬浮窗", ((Button) activity.findViewById(R.id.start_float_window)).getText().toString());
		assertEquals("获取积分", ((Button) activity.findViewById(R.id.hqjf)).getText().toString());
		assertEquals("我的积分(点击刷新)", ((Button) activity.findViewById(R.id.jf)).getText().toString());
		assertEquals("15积分即可激活本软件！\n感谢您的下载！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", new ScoreManager(activity).readFiles());
		assertEquals("YOUR_AD_APP_ID", new appidManager(activity).readFiles());
		Host.waitFor(() -> AdManager.S_urls != null);
		assertTrue(AdManager.S_urls.startsWith("session"));
		assertTrue(server.requests.get(0).contains("appid=YOUR_AD_APP_ID"));

		new ScoreManager(activity).writeFiles("25.0");
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("25.0", new ScoreManager(activity).readFiles());
	}

	@Test
	public void gateStaysClosedBelowTenPoints() throws Exception {
		server.setScore(9);
		activity.findViewById(R.id.start_float_window).performClick();
		Host.waitFor(() -> activity.points == 9);
		activity.findViewById(R.id.start_float_window).performClick();
		assertEquals("您的积分不足15，请获取积分！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gateOpensWithTheScoreTheServerReports() throws Exception {
		server.setScore(10);
		activity.findViewById(R.id.start_float_window).performClick();
		Host.waitFor(() -> activity.points == 10);
		activity.findViewById(R.id.start_float_window).performClick();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
		assertEquals("感谢您的支持！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void myPointsShowsTheReportedScore() throws Exception {
		Button jf = (Button) activity.findViewById(R.id.jf);
		server.setScore(7);
		jf.performClick();
		Host.waitFor(() -> activity.points == 7);
		jf.performClick();
		assertEquals("我的积分(点击刷新):7.0", jf.getText().toString());
	}

	@Test
	public void pointsStayWhenTheServerDoesNotAnswer() throws Exception {
		Host.stop();
		activity.points = 3;
		Button jf = (Button) activity.findViewById(R.id.jf);
		jf.performClick();
		Host.run(1000);
		jf.performClick();
		assertEquals("我的积分(点击刷新):3.0", jf.getText().toString());
	}

	@Test
	public void wordKeyMapsCapitalLettersToKeyCodes() {
		for (char c = 'A'; c <= 'Z'; c++) {
			assertEquals(String.valueOf(29 + c - 'A'), FloatWindowBigView.wordKey(String.valueOf(c)));
		}
		assertNull(FloatWindowBigView.wordKey("a"));
		assertNull(FloatWindowBigView.wordKey("AB"));
		assertNull(FloatWindowBigView.wordKey(""));
	}
}
