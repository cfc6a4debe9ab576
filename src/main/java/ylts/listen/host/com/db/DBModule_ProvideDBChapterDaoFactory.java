/*
 * Dagger factory for DBChapterDao: each get() takes the database from dbProvider and passes it to
 * the module's provideDBChapterDao. The factory keeps no result of its own, so every call goes
 * back to the module.
 */
package ylts.listen.host.com.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ylts.listen.host.com.db.dao.DBChapterDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DBModule_ProvideDBChapterDaoFactory implements Factory<DBChapterDao> {
  private final DBModule module;

  private final Provider<AppRoomDataBase> dbProvider;

  public DBModule_ProvideDBChapterDaoFactory(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DBChapterDao get() {
    return provideDBChapterDao(module, dbProvider.get());
  }

  // Static so wiring code can build the factory from a module and a database provider.
  public static DBModule_ProvideDBChapterDaoFactory create(DBModule module,
      Provider<AppRoomDataBase> dbProvider) {
    return new DBModule_ProvideDBChapterDaoFactory(module, dbProvider);
  }

  public static DBChapterDao provideDBChapterDao(DBModule instance, AppRoomDataBase db) {
    // A null from the module fails here with Dagger's null-from-provides error instead of reaching
    // the consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideDBChapterDao(db));
  }
}
