// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityAware (Flutter embedding, not served): a plugin told of the host activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    /**
     * This stub's registry never calls these; Flutter calls them across configuration changes.
     */
    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
