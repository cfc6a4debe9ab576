/*
 * Creates the AppRoomDataBase, the type each DAO factory in this package takes through its
 * dbProvider, by passing an Application from appProvider to DBModule.provideDb. get() fetches the
 * Application on each call before asking the module.
 */
package com.caltanix.caltanix.db;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDbFactory implements Factory<AppRoomDataBase> {
  private final DBModule module;

  private final Provider<Application> appProvider;

  private DBModule_ProvideDbFactory(DBModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppRoomDataBase get() {
    return provideDb(module, appProvider.get());
  }

  public static DBModule_ProvideDbFactory create(DBModule module,
      Provider<Application> appProvider) {
    return new DBModule_ProvideDbFactory(module, appProvider);
  }

  public static AppRoomDataBase provideDb(DBModule instance, Application app) {
    // Throws if provideDb returns null, so this path never hands on a null database.
    return Preconditions.checkNotNullFromProvides(instance.provideDb(app));
  }
}
