// Stand-in for io.flutter.embedding.engine.FlutterEngineConnectionRegistry (Flutter embedding, not served): attaches plugins to the engine and the host activity.
package io.flutter.embedding.engine;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {

    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;

    FlutterEngineConnectionRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.pluginBinding = pluginBinding;
    }

    @Override
    public void add(FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) return;
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    /**
     * A new activity always detaches the plugins fully; this stub never calls the config-change
     * detach and reattach callbacks, which Flutter's registry uses when an activity is recreated.
     */
    @Override
    public void attachToActivity(Activity activity) {
        detachFromActivity();
        activityBinding = () -> activity;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public void detachFromActivity() {
        if (activityBinding == null) return;
        activityBinding = null;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
        }
    }

    void removeAll() {
        detachFromActivity();
        for (FlutterPlugin plugin : plugins.values()) plugin.onDetachedFromEngine(pluginBinding);
        plugins.clear();
    }
}
