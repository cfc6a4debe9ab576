// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityControlSurface (Flutter embedding, not served): the host activity attaching to an engine.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityControlSurface {

    void attachToActivity(Activity activity);

    void detachFromActivity();
}
