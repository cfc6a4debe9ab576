/*
 * Builds ReplyViewModel objects for Dagger, taking a ReplyRepository from repositoryProvider on
 * each get() and passing it to newInstance(). newInstance() is the static constructor call and can
 * also be used directly when a repository is already available.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.ReplyRepository;

public final class ReplyViewModel_Factory implements Factory<ReplyViewModel> {
  private final Provider<ReplyRepository> repositoryProvider;

  public ReplyViewModel_Factory(Provider<ReplyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReplyViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReplyViewModel_Factory create(Provider<ReplyRepository> repositoryProvider) {
    return new ReplyViewModel_Factory(repositoryProvider);
  }

  public static ReplyViewModel newInstance(ReplyRepository repository) {
    return new ReplyViewModel(repository);
  }
}
