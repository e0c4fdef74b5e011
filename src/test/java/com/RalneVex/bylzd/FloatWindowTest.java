package com.RalneVex.bylzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	Application app = RuntimeEnvironment.getApplication();
	ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class);

	@After
	public void stop() {
		service.destroy();
		MyWindowManager.removeSmallWindow(app);
		MyWindowManager.removeBigWindow(app);
	}

	@Test
	public void serviceShowsOneSmallWindowWithTheUsedMemoryRefreshed() throws Exception {
		service.create().startCommand(0, 1);
		Host.run(1100);
		assertEquals(1, Host.windows().size());
		TextView percent = (TextView) Host.windows().get(0).findViewById(R.id.percent);
		assertTrue(percent.getText().toString().matches("\\d+%"));
		percent.setText("");
		Host.run(1100);
		assertTrue(percent.getText().toString().matches("\\d+%"));
		assertEquals(1, Host.windows().size());
	}

	@Test
	public void smallWindowOpensTheBigOneWhoseButtonSendsTheKeyThroughSu() throws Exception {
		service.create().startCommand(0, 1);
		Host.run(1100);
		Host.windows().get(0).performClick();
		Host.run(1100);
		assertEquals(1, Host.windows().size());
		View big = Host.windows().get(0);
		assertTrue(big instanceof FloatWindowBigView);

		Path log = Paths.get(System.getenv("DEVICE_LOG"));
		Files.deleteIfExists(log);
		big.findViewById(R.id.btn1_1).performClick();
		Host.waitFor(() -> log.toFile().length() > 0);
		assertEquals(List.of("input keyevent tv.getText().toString()"), Files.readAllLines(log));

		big.findViewById(R.id.big_window_layout).performClick();
		assertEquals(1, Host.windows().size());
		assertTrue(Host.windows().get(0) instanceof FloatWindowSmallView);
	}
}
