package com.RalneVex.bylzd;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

public class InputService {
	protected static final String TAG = "MenuDemoActivity";
	String commandPrefix = "input keyevent ";

	public static int A() {
		return KeyEvent.KEYCODE_A;
	}

	public static void YBWQ() {
	}

	/**
	 * Sends one key down and up off the main thread, where Instrumentation refuses to inject.
	 */
	class KeySenderThread extends Thread {
		public KeySenderThread(int click) {
			this.click = click;
		}

		private int click;

		public void run() {
			try {
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(click);

			} catch (Exception ex) {
				Log.e("Exception when sendPointerSync", ex.toString());
			}

		}
	}
}
