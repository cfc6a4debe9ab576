// Stand-in for io.flutter.embedding.android.FlutterFragmentActivity (Flutter embedding, not served): a FragmentActivity hosting a stand-in FlutterEngine.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {

    private FlutterEngine flutterEngine;

    /** Creates the engine, attaches it to this activity, then lets the subclass configure it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty in this stub, unlike Flutter's, which registers the generated plugins; subclasses add
     * plugins themselves.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Public here (protected in Flutter) so that a test or start can reach the engine's Dart side. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) flutterEngine.destroy();
        super.onDestroy();
    }
}
