package com.EVTALIA.monitor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import adserver.AdServer;

import com.RalneVex.bylzd.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMonitorTest {

	@Test
	public void reportsTheAppOnceItIsInstalled() throws Exception {
		AdServer server = Host.server();
		Application app = RuntimeEnvironment.getApplication();
		new AppMonitor().startMonitoring(app, "com.example.watched", "w1");
		Host.run(2500);
		assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/sys/r.php")));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.watched";
		shadowOf(app.getPackageManager()).installPackage(info);
		Host.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/sys/r.php") && r.endsWith("p=com.example.watched&v=w1")));
	}
}
