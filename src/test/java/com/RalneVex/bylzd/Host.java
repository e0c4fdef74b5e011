package com.RalneVex.bylzd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import adserver.AdServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host side of a run: the ad server stand-in on an inventory folder, and waiting while the
 * app's background threads and main looper work.
 */
public class Host {
	private static AdServer server;
	private static File inventory;

	/** The server on this inventory, its score back at 0 and its record empty. */
	public static AdServer server(String dir) throws IOException {
		File folder = new File(dir);
		if (server == null || !folder.equals(inventory)) {
			if (server != null) {
				server.stop();
			}
			server = new AdServer(folder);
			inventory = folder;
		}
		server.setScore(0);
		server.requests.clear();
		return server;
	}

	/** No server: requests to the ad server's hosts are refused. */
	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	public static AdServer server() throws IOException {
		return server("stubs/inventory");
	}

	/** The windows added on the display, the activities' among them. */
	public static List<View> windows() {
		Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for this long while the app's threads work. */
	public static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}
}
