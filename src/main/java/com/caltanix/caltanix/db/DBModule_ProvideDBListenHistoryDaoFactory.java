/*
 * Provides DBListenHistoryDao objects by chaining two steps: the stored Provider<AppRoomDataBase>
 * yields the database, and DBModule.provideDBListenHistoryDao turns it into the DAO. Construction
 * goes through create(), and the static provideDBListenHistoryDao lets the same step run without a
 * factory instance.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBListenHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBListenHistoryDaoFactory implements Factory<DBListenHistoryDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBListenHistoryDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBListenHistoryDao get() {
    return provideDBListenHistoryDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBListenHistoryDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBListenHistoryDaoFactory(module, dbProvider);
  }

  public static DBListenHistoryDao provideDBListenHistoryDao(DBModule instance,
      AppRoomDataBase db) {
    // The module may not return null here; checkNotNullFromProvides throws instead.
    return Preconditions.checkNotNullFromProvides(instance.provideDBListenHistoryDao(db));
  }
}
