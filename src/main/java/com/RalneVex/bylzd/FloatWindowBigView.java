package com.RalneVex.bylzd;

import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.DataOutputStream;

/**
 * The expanded floating window. Its size is kept in static fields, so each new instance overwrites
 * the values left by the previous one.
 */
public class FloatWindowBigView extends LinearLayout {

	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录大悬浮窗的高度
	 */
	public static int viewHeight;
	protected static final String TAG = "FloatWindowBigView";

	/**
	 * 大悬浮窗布局
	 */
	public FloatWindowBigView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		View view = findViewById(R.id.big_window_layout);
		// These are the XML layout params, read before any measuring. They hold pixel sizes only
		// if the layout sets fixed values; MATCH_PARENT or WRAP_CONTENT would be stored as
		// negative constants.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		view.setOnClickListener(new BackToSmallWindowListener(context));
		Button btn1_1 = findViewById(R.id.btn1_1);
		btn1_1.setOnClickListener(new RootCmdClickListener());

	}

	/**
	 * 返回字母对应的按键码字符串
	 */
	public static String A() {
		// Android key codes for A to Z run consecutively from 29 to 54. They are returned as
		// strings because they are appended to a shell command line.
		return "29";
	}

	public static String B() {
		return "30";
	}

	public static String C() {
		return "31";
	}

	public static String D() {
		return "32";
	}

	public static String E() {
		return "33";
	}

	public static String F() {
		return "34";
	}

	public static String G() {
		return "35";
	}

	public static String H() {
		return "36";
	}

	public static String I() {
		return "37";
	}

	public static String J() {
		return "38";
	}

	public static String K() {
		return "39";
	}

	public static String L() {
		return "40";
	}

	public static String M() {
		return "41";
	}

	public static String N() {
		return "42";
	}

	public static String O() {
		return "43";
	}

	public static String P() {
		return "44";
	}

	public static String Q() {
		return "45";
	}

	public static String R() {
		return "46";
	}

	public static String S() {
		return "47";
	}

	public static String T() {
		return "48";
	}

	public static String U() {
		return "49";
	}

	public static String V() {
		return "50";
	}

	public static String W() {
		return "51";
	}

	public static String X() {
		return "52";
	}

	public static String Y() {
		return "53";
	}

	public static String Z() {
		return "54";
	}

	/**
	 * Maps one upper-case letter to its key code string. Lower case, multi-character or empty
	 * input returns null, and null input throws NullPointerException.
	 */
	public static String wordKey(String letter) {
		String code = null;

		// "A" is tested on its own. For "A", the chain below reaches the final else, which returns
		// the code already set here.
		if (letter.equals("A")) {
			code = A();
		}
		if (letter.equals("B")) {
			code = B();
		} else if (letter.equals("C")) {
			code = C();
		} else if (letter.equals("D")) {
			code = D();
		} else if (letter.equals("E")) {
			code = E();
		} else if (letter.equals("F")) {
			code = F();
		} else if (letter.equals("G")) {
			code = G();
		} else if (letter.equals("H")) {
			code = H();
		} else if (letter.equals("I")) {
			code = I();
		} else if (letter.equals("J")) {
			code = J();
		} else if (letter.equals("K")) {
			code = K();
		} else if (letter.equals("L")) {
			code = L();
		} else if (letter.equals("M")) {
			code = M();
		} else if (letter.equals("N")) {
			code = N();
		} else if (letter.equals("O")) {
			code = O();
		} else if (letter.equals("P")) {
			code = P();
		} else if (letter.equals("Q")) {
			code = Q();
		} else if (letter.equals("R")) {
			code = R();
		} else if (letter.equals("S")) {
			code = S();
		} else if (letter.equals("T")) {
			code = T();
		}

		else if (letter.equals("U")) {
			code = U();
		} else if (letter.equals("V")) {
			code = V();
		} else if (letter.equals("W")) {
			code = W();
		} else if (letter.equals("X")) {
			code = X();
		} else if (letter.equals("Y")) {
			code = Y();
		} else if (letter.equals("Z")) {
			code = Z();
		} else {
			return code;
		}
		return code;
	}

	/**
	 * 监听返回的响应
	 */
	class BackToSmallWindowListener implements OnClickListener {
		Context context;

		public BackToSmallWindowListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			MyWindowManager.removeBigWindow(context);
			MyWindowManager.createSmallWindow(context);
		}

	}

	class SecretInputClickListener implements OnClickListener {


		private TextView tv;

		public SecretInputClickListener(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			// RootCmd blocks until the shell ends, so it runs on its own thread and "OK" is posted
			// back to the UI thread.
			String tip = "开始输入秘籍……";
			tv.setText(tip);
			new Thread() {
				public void run() {
					// This text goes to RootCmd as it stands, without passing through wordKey.
					String msg = "FOOOXFT";
					RootCmd(msg);
					tv.post(new Runnable() {
						public void run() {
							tv.setText("OK");
						}
					});
				}
			}.start();
		}

	}

	class RootCmdClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// RootCmd blocks until the shell ends, so it runs off the UI thread.
			new Thread() {
				public void run() {
					RootCmd("tv.getText().toString()");
				}
			}.start();
		}

	}

	/**
	 * 通过 su 发送按键事件
	 */
	public static boolean RootCmd(String cmd) {
		// Opens a root shell, writes one input keyevent line and waits for the shell to end,
		// blocking the calling thread. True only means no exception was thrown, not that the key
		// was delivered.
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("input keyevent " + cmd + "\n");
			// Without exit the shell would keep reading stdin and waitFor would never return.
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// If exec failed, process is still null; the empty catch absorbs the resulting
				// exception.
				process.destroy();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same key command run directly, without su, so it has only the app's own permissions.
	 */
	public static boolean runCmd(String cmd) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("input keyevent " + cmd);
			process.waitFor();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {

			}
		}
	}

	class KeySenderThread extends Thread {
		public void run() {
			try {
				// Instrumentation key injection cannot be called from the main thread, hence the
				// separate thread.
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_A);

			} catch (Exception ex) {
				Log.e("Exception when sendPointerSync", ex.toString());
			}

		}
	}
}
