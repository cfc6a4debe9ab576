package com.caltanix.caltanix;

/**
 * Dagger entry point that fills the injected fields of an existing MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Hilt_MainActivity.inject calls this at most once per activity instance.
   */
  void injectMainActivity(MainActivity mainActivity);
}
