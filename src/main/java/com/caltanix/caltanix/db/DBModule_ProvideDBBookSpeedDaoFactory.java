/*
 * Hands out the DBBookSpeedDao that DBModule.provideDBBookSpeedDao derives from an
 * AppRoomDataBase. The factory keeps the module and database provider it was created with. Each
 * get() resolves the database first, then the DAO.
 */
package com.caltanix.caltanix.db;

import com.caltanix.caltanix.db.dao.DBBookSpeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DBModule_ProvideDBBookSpeedDaoFactory implements Factory<DBBookSpeedDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  private DBModule_ProvideDBBookSpeedDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBBookSpeedDao get() {
    return provideDBBookSpeedDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBBookSpeedDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBBookSpeedDaoFactory(module, dbProvider);
  }

  public static DBBookSpeedDao provideDBBookSpeedDao(DBModule instance, AppRoomDataBase db) {
    // Null-checks the module's result, so a provider method returning null fails here rather than
    // at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDBBookSpeedDao(db));
  }
}
