/*
 * Fills the dependencies of an existing DownloadService. injectMembers takes a DownloadRepository
 * from the stored provider and writes it into the service through injectDownloadRepository, which
 * can also be called on its own.
 */
package com.caltanix.caltanix.download;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private DownloadService_MembersInjector(
      Provider<DownloadRepository> downloadRepositoryProvider) {
    this.downloadRepositoryProvider = downloadRepositoryProvider;
  }

  @Override
  public void injectMembers(DownloadService instance) {
    injectDownloadRepository(instance, downloadRepositoryProvider.get());
  }

  public static MembersInjector<DownloadService> create(
      Provider<DownloadRepository> downloadRepositoryProvider) {
    return new DownloadService_MembersInjector(downloadRepositoryProvider);
  }

  public static void injectDownloadRepository(DownloadService instance,
      DownloadRepository downloadRepository) {
    // This is a direct field write, so downloadRepository must stay non-private and visible from
    // this package.
    instance.downloadRepository = downloadRepository;
  }
}
