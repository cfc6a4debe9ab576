// Stand-in for io.flutter.embedding.engine.plugins.PluginRegistry (Flutter embedding, not served): the plugins of an engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
