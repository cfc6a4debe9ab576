/*
 * Dagger factory for ReplyViewModel_AssistedFactory that forwards the ReplyRepository provider
 * unresolved, keeping repository creation deferred until a ReplyViewModel is actually built.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.ReplyRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReplyViewModel_AssistedFactory_Factory implements Factory<ReplyViewModel_AssistedFactory> {
  private final Provider<ReplyRepository> repositoryProvider;

  public ReplyViewModel_AssistedFactory_Factory(Provider<ReplyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReplyViewModel_AssistedFactory get() {
    // No caching: every get returns a separate assisted factory wrapping the same provider.
    return newInstance(repositoryProvider);
  }

  // Used by wiring code to build this factory from a provider; newInstance offers the same
  // construction without the Factory wrapper.
  public static ReplyViewModel_AssistedFactory_Factory create(
      Provider<ReplyRepository> repositoryProvider) {
    return new ReplyViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static ReplyViewModel_AssistedFactory newInstance(
      Provider<ReplyRepository> repository) {
    return new ReplyViewModel_AssistedFactory(repository);
  }
}
