/*
 * Builds DownloadRepository instances for Dagger from two DAO providers, one for chapters and one
 * for temporary chapters. get() pulls one DAO from each provider and passes them to newInstance,
 * which calls the repository constructor with the chapter DAO first. create is a static way to
 * build the factory itself.
 */
package ylts.listen.host.com.download;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.db.dao.DBChapterDao;
import ylts.listen.host.com.db.dao.DBTempChapterDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadRepository_Factory implements Factory<DownloadRepository> {
  private final Provider<DBChapterDao> daoProvider;

  private final Provider<DBTempChapterDao> dbTempChapterDaoProvider;

  public DownloadRepository_Factory(Provider<DBChapterDao> daoProvider,
      Provider<DBTempChapterDao> dbTempChapterDaoProvider) {
    this.daoProvider = daoProvider;
    this.dbTempChapterDaoProvider = dbTempChapterDaoProvider;
  }

  @Override
  public DownloadRepository get() {
    // Each call constructs a new repository; nothing is cached in this factory.
    return newInstance(daoProvider.get(), dbTempChapterDaoProvider.get());
  }

  public static DownloadRepository_Factory create(Provider<DBChapterDao> daoProvider,
      Provider<DBTempChapterDao> dbTempChapterDaoProvider) {
    return new DownloadRepository_Factory(daoProvider, dbTempChapterDaoProvider);
  }

  public static DownloadRepository newInstance(DBChapterDao dao, DBTempChapterDao dbTempChapterDao) {
    return new DownloadRepository(dao, dbTempChapterDao);
  }
}
