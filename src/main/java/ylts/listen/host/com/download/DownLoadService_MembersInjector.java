/*
 * Fills in the downloadRepository field of a DownLoadService for Dagger. The constructor, or
 * create, keeps a provider. injectMembers asks that provider for a repository and hands it to the
 * static setter, which writes the field directly.
 */
package ylts.listen.host.com.download;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownLoadService_MembersInjector implements MembersInjector<DownLoadService> {
  private  final Provider<DownloadRepository>  downloadRepositoryProvider;

  public DownLoadService_MembersInjector( Provider<DownloadRepository>  downloadRepositoryProvider) {
    this.downloadRepositoryProvider = downloadRepositoryProvider;
  }

  public static MembersInjector<DownLoadService> create( Provider<DownloadRepository>  downloadRepositoryProvider) {
    return new DownLoadService_MembersInjector(downloadRepositoryProvider);
  }

  @Override
  public void injectMembers( DownLoadService instance) {
    // A new get() runs on every call, so whether separate services share one repository depends on
    // how the provider is scoped.
    injectDownloadRepository(instance, downloadRepositoryProvider.get());
  }

  public static void injectDownloadRepository( DownLoadService instance, DownloadRepository downloadRepository) {
    // This is a plain field write, so the field must not be private to this package for the
    // assignment to compile.
    instance.downloadRepository = downloadRepository;
  }
}
