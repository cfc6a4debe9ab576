/*
 * Supplies DBBookDao instances. get() pulls the database from dbProvider and passes it, with the
 * stored module, to the static provideDBBookDao, which callers holding both objects can also use
 * directly.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBBookDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBBookDaoFactory implements Factory<DBBookDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBBookDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBBookDao get() {
    return provideDBBookDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBBookDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBBookDaoFactory(module, dbProvider);
  }

  public static DBBookDao provideDBBookDao(DBModule instance, AppRoomDataBase db) {
    // A null DAO from DBModule.provideDBBookDao makes checkNotNullFromProvides throw a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDBBookDao(db));
  }
}
