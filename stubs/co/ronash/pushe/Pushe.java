// Stand-in for the Pushe push-notification SDK v1 (not served by any registry), own code: no push
// server is reached; the device id and the subscribed topics are kept in the app's preferences.
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Pushe {

    public static String getPusheId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = "pid_" + UUID.randomUUID();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    public static void subscribe(Context context, String topic) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    public static void unsubscribe(Context context, String topic) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<>()));
        topics.remove(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pushe", Context.MODE_PRIVATE);
    }
}
