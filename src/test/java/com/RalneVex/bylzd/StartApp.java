package com.RalneVex.bylzd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EVTALIA.conne.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): Robolectric hosts the app, which starts as Android starts it,
 * MainActivity first, against the ad server stand-in; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.server(System.getProperty("inventory", "stubs/inventory"));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Host.waitFor(() -> AdManager.S_urls != null);
		System.out.println("== " + activity.getTitle() + " (session " + AdManager.S_urls + ")");
		print(activity.getWindow().getDecorView());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
