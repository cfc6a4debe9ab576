/*
 * Hooks DownloadChapterActivity, a PlayerBaseActivity subtype, into Hilt. A listener added in the
 * constructor calls inject on the first context callback. inject takes the activity component from
 * the lazily created ActivityComponentManager, casts it to
 * DownloadChapterActivity_GeneratedInjector and fills this activity's fields. The Hilt view-model
 * factory returned below wraps PlayerBaseActivity's default factory.
 */
package ylts.listen.host.com.ui.mine;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import ylts.listen.host.com.base.PlayerBaseActivity;

/**
 * Hilt base of DownloadChapterActivity: injects it once a context is available and hands its view models the Hilt
 * factory; generated, so it is not edited by hand.
 */
public abstract class Hilt_DownloadChapterActivity extends PlayerBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DownloadChapterActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The fast path skips the lock once the volatile field is set. Inside the lock the field is
    // checked again, so createComponentManager runs at most once per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first means a second callback, or a retry after a throwing injection,
      // does nothing.
      injected = true;
      ((DownloadChapterActivity_GeneratedInjector) this.generatedComponent()).injectDownloadChapterActivity(UnsafeCasts.<DownloadChapterActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
