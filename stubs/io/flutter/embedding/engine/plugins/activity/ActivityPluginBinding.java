// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding (Flutter embedding, not served): the host activity given to plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {

    Activity getActivity();
}
