// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding, not served): no Dart VM; plugins, an in-memory DartExecutor and view factories.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final FlutterEngineConnectionRegistry pluginRegistry;

    /**
     * Registers no plugins of its own, unlike Flutter's engine, which by default adds the app's
     * generated plugin list, so each plugin here must come through getPlugins().add.
     */
    public FlutterEngine(Context context) {
        pluginRegistry = new FlutterEngineConnectionRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor, platformViewsController.getRegistry()));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** Detaches every plugin from the activity and the engine. */
    public void destroy() {
        pluginRegistry.removeAll();
    }
}
