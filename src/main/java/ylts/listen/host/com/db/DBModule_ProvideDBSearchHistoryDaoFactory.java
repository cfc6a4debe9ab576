/*
 * Dagger factory for DBSearchHistoryDao: each get() takes the database from dbProvider and passes
 * it to the module's provideDBSearchHistoryDao. The factory caches nothing, so every call goes
 * through the module again.
 */
package ylts.listen.host.com.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ylts.listen.host.com.db.dao.DBSearchHistoryDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DBModule_ProvideDBSearchHistoryDaoFactory implements Factory<DBSearchHistoryDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  public DBModule_ProvideDBSearchHistoryDaoFactory(DBModule module,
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

  // Static so the same null-checked call works with a database already in hand; a null from the
  // module fails with Dagger's error instead of being returned.
  public static DBSearchHistoryDao provideDBSearchHistoryDao(DBModule instance,
      AppRoomDataBase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDBSearchHistoryDao(db));
  }
}
