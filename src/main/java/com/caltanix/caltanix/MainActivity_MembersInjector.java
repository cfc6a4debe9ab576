/*
 * Injects MainActivity's single member: injectMembers passes the stored MainViewModel provider to
 * injectMainViewModelProvider, which assigns it to the activity's field.
 */
package com.caltanix.caltanix;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Dagger injector that sets the view-model factory on a MainActivity that already exists.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModel> mainViewModelProvider;

  private MainActivity_MembersInjector(Provider<MainViewModel> mainViewModelProvider) {
    this.mainViewModelProvider = mainViewModelProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMainViewModelProvider(instance, mainViewModelProvider);
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainViewModel> mainViewModelProvider) {
    return new MainActivity_MembersInjector(mainViewModelProvider);
  }

  /**
   * Writes the field directly, so mainViewModelProvider must stay non-private. The provider itself
   * is stored rather than an instance, so no view model is built here.
   */
  public static void injectMainViewModelProvider(MainActivity instance,
      javax.inject.Provider<MainViewModel> mainViewModelProvider) {
    instance.mainViewModelProvider = mainViewModelProvider;
  }
}
