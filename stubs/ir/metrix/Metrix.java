// Stand-in for the Metrix analytics SDK (not served by any registry), own code: events are only
// written to the log.
package ir.metrix;

import android.util.Log;

public class Metrix {
    public static void newEvent(String eventName) {
        Log.i("Metrix", "event " + eventName);
    }
}
