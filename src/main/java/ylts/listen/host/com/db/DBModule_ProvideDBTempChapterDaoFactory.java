/*
 * Dagger factory for DBTempChapterDao: each get() takes the database from dbProvider and passes it
 * to the module's provideDBTempChapterDao. Nothing is cached here, so each call asks the module
 * anew.
 */
package ylts.listen.host.com.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ylts.listen.host.com.db.dao.DBTempChapterDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DBModule_ProvideDBTempChapterDaoFactory implements Factory<DBTempChapterDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  public DBModule_ProvideDBTempChapterDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBTempChapterDao get() {
    return provideDBTempChapterDao(module, dbProvider.get());
  }

  public static DBModule_ProvideDBTempChapterDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBTempChapterDaoFactory(module, dbProvider);
  }

  // Static so the same null-checked call works with a database already in hand; a null result
  // fails with Dagger's error instead of being returned.
  public static DBTempChapterDao provideDBTempChapterDao(DBModule instance, AppRoomDataBase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDBTempChapterDao(db));
  }
}
