// Stand-in for Flutter's embedding (not served by any registry): the Activity that hosts the
// app, here an AppCompatActivity so the app's own fragments run. It creates the engine in
// onCreate; the engine runs no Dart code.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends AppCompatActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        flutterEngine = new FlutterEngine();
        super.onCreate(savedInstanceState);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }
}
