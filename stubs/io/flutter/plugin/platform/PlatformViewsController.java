// Stand-in for io.flutter.plugin.platform.PlatformViewsController (Flutter embedding, not served): holds the engine's view factory registry.
package io.flutter.plugin.platform;

public class PlatformViewsController {

    private final PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();

    public PlatformViewRegistryImpl getRegistry() {
        return registry;
    }
}
