package com.EVTALIA.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdSize;
import com.RalneVex.bylzd.Host;
import com.RalneVex.bylzd.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	MainActivity activity;
	LinearLayout layout;

	@Before
	public void start() throws Exception {
		Host.server();
		activity = Robolectric.setupActivity(MainActivity.class);
		Host.waitFor(() -> AdManager.S_urls != null);
		layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
	}

	@Test
	public void bannerShowsTheServersAdsScrollsAndOpensTheClickedOne() throws Exception {
		GetBanner banner = new GetBanner(activity, AdSize.SIZE_300x250);
		banner.create(layout);
		Host.waitFor(() -> layout.getChildCount() == 1);
		assertEquals(250, layout.getLayoutParams().height);
		assertEquals(2, banner.urls.size());
		int selected = banner.gallery.getSelectedItemPosition();
		banner.scrollTask.run();
		Host.waitFor(() -> banner.gallery.getSelectedItemPosition() == selected + 1);

		banner.gallery.performItemClick(null, 3, 3);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://ads.example/files/app.apk?two", opened.getDataString());
		banner.stopped = true;
		banner.timer.cancel();
	}

	@Test
	public void bannerWithNoAdsLaysOutEmpty() throws Exception {
		File inventory = Files.createTempDirectory("inventory").toFile();
		Files.writeString(new File(inventory, "banner.json").toPath(), "{\"normalad\":[]}");
		Host.server(inventory.getPath());
		GetBanner banner = new GetBanner(activity, AdSize.SIZE_300x250);
		banner.create(layout);
		Host.waitFor(() -> layout.getChildCount() == 1);
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 300, 250);
		assertEquals(0, banner.gallery.getChildCount());
		banner.stopped = true;
		banner.timer.cancel();
	}

	@Test
	public void singleBannerShowsTheLastAdsPictureAndOpensItsUrl() throws Exception {
		GetBanners banners = new GetBanners(activity, AdSize.SIZE_300x250);
		Thread thread = new Thread(() -> banners.create(layout));
		thread.start();
		thread.join();
		Host.waitFor(() -> layout.getChildCount() == 1);
		ImageView image = (ImageView) banners.galleryContainer.getChildAt(0);
		assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		assertEquals("http://ads.example/files/app.apk?two", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
