// Stand-in for an IDE's run-time hook that forwards the app's log to the IDE. Outside code: here it
// does nothing, so that MainActivity compiles and starts without that IDE.
package unnamed;

import android.content.Context;

public class LogCatBroadcaster {
	public static void start(Context context) {
	}
}
