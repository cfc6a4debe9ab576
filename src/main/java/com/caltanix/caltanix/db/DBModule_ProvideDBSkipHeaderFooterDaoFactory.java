/*
 * Produces DBSkipHeaderFooterDao instances for injection. get() first obtains the database from
 * dbProvider, then calls DBModule.provideDBSkipHeaderFooterDao with it. The static helper performs
 * that second step plus a null check, so code holding a module and a database can get the DAO
 * without going through a provider.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBSkipHeaderFooterDaoFactory implements Factory<DBSkipHeaderFooterDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBSkipHeaderFooterDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBSkipHeaderFooterDao get() {
    return provideDBSkipHeaderFooterDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBSkipHeaderFooterDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBSkipHeaderFooterDaoFactory(module, dbProvider);
  }

  public static DBSkipHeaderFooterDao provideDBSkipHeaderFooterDao(DBModule instance,
      AppRoomDataBase db) {
    // A null result from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideDBSkipHeaderFooterDao(db));
  }
}
