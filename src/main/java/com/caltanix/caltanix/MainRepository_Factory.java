/*
 * Builds MainRepository for Dagger from seven providers: an ApiService and six DAOs. create stores
 * the providers, get pulls one instance from each, and newInstance passes them to the constructor.
 * Whether two repositories share a DAO or the ApiService depends on how the bound providers are
 * scoped, not on this class.
 */
package com.caltanix.caltanix;

import com.caltanix.caltanix.api.ApiService;
import com.caltanix.caltanix.db.dao.DBBookChapterDao;
import com.caltanix.caltanix.db.dao.DBBookDao;
import com.caltanix.caltanix.db.dao.DBBookSpeedDao;
import com.caltanix.caltanix.db.dao.DBListenHistoryDao;
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao;
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a MainRepository from one provider per constructor argument, in the
 * constructor's parameter order.
 */
public final class MainRepository_Factory implements Factory<MainRepository> {
  /**
   * There is one provider per constructor argument. Each is read only inside get, so nothing is
   * resolved until a repository is requested.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DBBookDao> dbBookDaoProvider;

  private final Provider<DBListenHistoryDao> dbListenHistoryDaoProvider;

  private final Provider<DBBookSpeedDao> dbBookSpeedDaoProvider;

  private final Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider;

  private final Provider<DBBookChapterDao> dbBookChapterDaoProvider;

  private final Provider<DBSearchHistoryDao> dbSearchHistoryDaoProvider;

  private MainRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DBBookDao> dbBookDaoProvider,
      Provider<DBListenHistoryDao> dbListenHistoryDaoProvider,
      Provider<DBBookSpeedDao> dbBookSpeedDaoProvider,
      Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider,
      Provider<DBBookChapterDao> dbBookChapterDaoProvider,
      Provider<DBSearchHistoryDao> dbSearchHistoryDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dbBookDaoProvider = dbBookDaoProvider;
    this.dbListenHistoryDaoProvider = dbListenHistoryDaoProvider;
    this.dbBookSpeedDaoProvider = dbBookSpeedDaoProvider;
    this.dbSkipHeaderFooterDaoProvider = dbSkipHeaderFooterDaoProvider;
    this.dbBookChapterDaoProvider = dbBookChapterDaoProvider;
    this.dbSearchHistoryDaoProvider = dbSearchHistoryDaoProvider;
  }

  /**
   * Each call builds a new MainRepository, calling get on all seven providers in the constructor's
   * parameter order. A provider that throws stops the build before the constructor runs.
   */
  @Override
  public MainRepository get() {
    return newInstance(apiServiceProvider.get(), dbBookDaoProvider.get(), dbListenHistoryDaoProvider.get(), dbBookSpeedDaoProvider.get(), dbSkipHeaderFooterDaoProvider.get(), dbBookChapterDaoProvider.get(), dbSearchHistoryDaoProvider.get());
  }

  /**
   * This is the way to obtain the factory, since the constructor is private; the providers are
   * kept exactly as given.
   */
  public static MainRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DBBookDao> dbBookDaoProvider,
      Provider<DBListenHistoryDao> dbListenHistoryDaoProvider,
      Provider<DBBookSpeedDao> dbBookSpeedDaoProvider,
      Provider<DBSkipHeaderFooterDao> dbSkipHeaderFooterDaoProvider,
      Provider<DBBookChapterDao> dbBookChapterDaoProvider,
      Provider<DBSearchHistoryDao> dbSearchHistoryDaoProvider) {
    return new MainRepository_Factory(apiServiceProvider, dbBookDaoProvider, dbListenHistoryDaoProvider, dbBookSpeedDaoProvider, dbSkipHeaderFooterDaoProvider, dbBookChapterDaoProvider, dbSearchHistoryDaoProvider);
  }

  /**
   * Static, so code that already holds the seven dependencies can build a repository without
   * providers; the argument order matches the MainRepository constructor.
   */
  public static MainRepository newInstance(ApiService apiService, DBBookDao dbBookDao,
      DBListenHistoryDao dbListenHistoryDao, DBBookSpeedDao dbBookSpeedDao,
      DBSkipHeaderFooterDao dbSkipHeaderFooterDao, DBBookChapterDao dbBookChapterDao,
      DBSearchHistoryDao dbSearchHistoryDao) {
    return new MainRepository(apiService, dbBookDao, dbListenHistoryDao, dbBookSpeedDao, dbSkipHeaderFooterDao, dbBookChapterDao, dbSearchHistoryDao);
  }
}
