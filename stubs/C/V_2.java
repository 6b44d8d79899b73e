// Replaces an obfuscated helper of the app that exists nowhere: V_2(context).b(id, tag) cancels a
// posted notification (NotificationManagerCompat.cancel(tag, id)).
package C;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

public class V_2 {
    private final Context context;

    public V_2(Context context) {
        this.context = context;
    }

    public void b(int id, String tag) {
        NotificationManagerCompat.from(context).cancel(tag, id);
    }
}
