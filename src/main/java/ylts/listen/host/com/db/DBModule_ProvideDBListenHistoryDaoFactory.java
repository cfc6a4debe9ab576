/*
 * Dagger factory for DBListenHistoryDao: each get() takes the database from dbProvider and passes
 * it to the module's provideDBListenHistoryDao. No instance is kept here, so every call reaches
 * the module again.
 */
package ylts.listen.host.com.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ylts.listen.host.com.db.dao.DBListenHistoryDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DBModule_ProvideDBListenHistoryDaoFactory implements Factory<DBListenHistoryDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  public DBModule_ProvideDBListenHistoryDaoFactory(DBModule module,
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

  // Static so the same null-checked call works with a database already in hand; a null from the
  // module fails with Dagger's error instead of being returned.
  public static DBListenHistoryDao provideDBListenHistoryDao(DBModule instance,
      AppRoomDataBase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDBListenHistoryDao(db));
  }
}
