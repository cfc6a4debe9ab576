/*
 * Supplies MusicService, a MediaLibraryService, with its Hilt component: componentManager lazily
 * creates a ServiceComponentManager, generatedComponent reads the component from it, and inject
 * casts that component to MusicService_GeneratedInjector to set the service's fields.
 */
package com.caltanix.caltanix.player;

import androidx.media3.session.MediaLibraryService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MusicService: injects it in onCreate before the subclass body runs; generated, so it is
 * not edited by hand.
 */
public abstract class Hilt_MusicService extends MediaLibraryService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  /**
   * Double-checked locking on the volatile field: racing threads end up with the same manager, and
   * later calls skip the lock.
   */
  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * The flag is set first, so a second onCreate or a re-entrant call does not inject twice.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MusicService_GeneratedInjector) this.generatedComponent()).injectMusicService(UnsafeCasts.<MusicService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
