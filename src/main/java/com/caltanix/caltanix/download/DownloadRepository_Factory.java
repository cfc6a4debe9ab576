/*
 * Builds DownloadRepository objects from a DBBookChapterDao. It pulls the DAO from daoProvider on
 * each get() and passes it to the repository constructor through newInstance.
 */
package com.caltanix.caltanix.download;

import com.caltanix.caltanix.db.dao.DBBookChapterDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadRepository_Factory implements Factory<DownloadRepository> {
  private final Provider<DBBookChapterDao> daoProvider;

  private DownloadRepository_Factory(Provider<DBBookChapterDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public DownloadRepository get() {
    return newInstance(daoProvider.get());
  }

  public static DownloadRepository_Factory create(Provider<DBBookChapterDao> daoProvider) {
    return new DownloadRepository_Factory(daoProvider);
  }

  public static DownloadRepository newInstance(DBBookChapterDao dao) {
    // Each call constructs a new DownloadRepository around the given DAO.
    return new DownloadRepository(dao);
  }
}
