// Stand-in for io.flutter.plugin.platform.PlatformViewRegistry (Flutter embedding, not served): where plugins register view factories.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
