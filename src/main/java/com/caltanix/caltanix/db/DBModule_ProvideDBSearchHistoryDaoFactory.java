/*
 * Turns an AppRoomDataBase from dbProvider into a DBSearchHistoryDao by delegating to
 * DBModule.provideDBSearchHistoryDao. Both collaborators are fixed at create() time and the class
 * is final. get() is the only runtime path, and it looks the database up again on every call.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBSearchHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBSearchHistoryDaoFactory implements Factory<DBSearchHistoryDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBSearchHistoryDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBSearchHistoryDao get() {
    return provideDBSearchHistoryDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBSearchHistoryDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBSearchHistoryDaoFactory(module, dbProvider);
  }

  public static DBSearchHistoryDao provideDBSearchHistoryDao(DBModule instance,
      AppRoomDataBase db) {
    // Rejects a null DAO from the module with an exception rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideDBSearchHistoryDao(db));
  }
}
