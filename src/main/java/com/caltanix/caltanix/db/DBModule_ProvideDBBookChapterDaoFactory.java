/*
 * Builds a DBBookChapterDao for Dagger by calling DBModule.provideDBBookChapterDao with an
 * AppRoomDataBase taken from dbProvider. Instances come only from create(), since the constructor
 * is private. get() asks the provider afresh on each call, so whether the database is shared
 * depends on that provider.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBBookChapterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBBookChapterDaoFactory implements Factory<DBBookChapterDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBBookChapterDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBBookChapterDao get() {
    return provideDBBookChapterDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBBookChapterDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBBookChapterDaoFactory(module, dbProvider);
  }

  public static DBBookChapterDao provideDBBookChapterDao(DBModule instance, AppRoomDataBase db) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDBBookChapterDao(db));
  }
}
