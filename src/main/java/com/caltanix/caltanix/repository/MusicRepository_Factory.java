/*
 * Builds MusicRepository instances for Dagger from seven providers: an executor holder, the API
 * service and five DAO types. create only stores the providers. Each call to get pulls one value
 * from every provider and passes them to newInstance, which calls the MusicRepository constructor
 * with the same argument order. Whether two get calls share the same dependency objects depends on
 * how the supplied providers are scoped, not on this class.
 */
package com.caltanix.caltanix.repository;

import com.caltanix.caltanix.api.ApiService;
import ylts.listen.host.com.api.AppExecutors;
import com.caltanix.caltanix.db.dao.DBBookChapterDao;
import com.caltanix.caltanix.db.dao.DBBookDao;
import com.caltanix.caltanix.db.dao.DBBookSpeedDao;
import com.caltanix.caltanix.db.dao.DBListenHistoryDao;
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MusicRepository_Factory implements Factory<MusicRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DBBookDao> dbBookDaoProvider;

  private final Provider<DBListenHistoryDao> dbListenHistoryDaoProvider;

  private final Provider<DBBookSpeedDao> dbBookSpeedDaoProvider;

  private final Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider;

  private final Provider<DBBookChapterDao> dbBookChapterDaoProvider;

  /**
   * Private, so outside code obtains instances through create. It only keeps the providers and
   * calls none of them, so no dependency is resolved until get runs.
   */
  private MusicRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiService> apiServiceProvider, Provider<DBBookDao> dbBookDaoProvider,
      Provider<DBListenHistoryDao> dbListenHistoryDaoProvider,
      Provider<DBBookSpeedDao> dbBookSpeedDaoProvider,
      Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider,
      Provider<DBBookChapterDao> dbBookChapterDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.dbBookDaoProvider = dbBookDaoProvider;
    this.dbListenHistoryDaoProvider = dbListenHistoryDaoProvider;
    this.dbBookSpeedDaoProvider = dbBookSpeedDaoProvider;
    this.dbSkipHeaderFooterDaoProvider = dbSkipHeaderFooterDaoProvider;
    this.dbBookChapterDaoProvider = dbBookChapterDaoProvider;
  }

  @Override
  public MusicRepository get() {
    // Providers are resolved in field order, the executors first and the chapter DAO last. That
    // order has to line up with newInstance's parameter list, which takes the same seven values
    // positionally.
    return newInstance(appExecutorsProvider.get(), apiServiceProvider.get(), dbBookDaoProvider.get(), dbListenHistoryDaoProvider.get(), dbBookSpeedDaoProvider.get(), dbSkipHeaderFooterDaoProvider.get(), dbBookChapterDaoProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without resolving any of them.
   */
  public static MusicRepository_Factory create(
      Provider<AppExecutors> appExecutorsProvider, Provider<ApiService> apiServiceProvider,
      Provider<DBBookDao> dbBookDaoProvider,
      Provider<DBListenHistoryDao> dbListenHistoryDaoProvider,
      Provider<DBBookSpeedDao> dbBookSpeedDaoProvider,
      Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider,
      Provider<DBBookChapterDao> dbBookChapterDaoProvider) {
    return new MusicRepository_Factory(appExecutorsProvider, apiServiceProvider, dbBookDaoProvider, dbListenHistoryDaoProvider, dbBookSpeedDaoProvider, dbSkipHeaderFooterDaoProvider, dbBookChapterDaoProvider);
  }

  /**
   * Builds a MusicRepository from objects that are already resolved, with no providers involved.
   * It is also the single place that calls the constructor on get's behalf.
   */
  public static MusicRepository newInstance(AppExecutors appExecutors, ApiService apiService,
      DBBookDao dbBookDao, DBListenHistoryDao dbListenHistoryDao, DBBookSpeedDao dbBookSpeedDao,
      DBSkipHeaderFooterDao dbSkipHeaderFooterDao, DBBookChapterDao dbBookChapterDao) {
    return new MusicRepository(appExecutors, apiService, dbBookDao, dbListenHistoryDao, dbBookSpeedDao, dbSkipHeaderFooterDao, dbBookChapterDao);
  }
}
