/*
 * Gives Dagger MineViewModel_AssistedFactory objects. The static create captures one
 * MineRepository provider. Each get call routes that provider through newInstance, which
 * constructs a new assisted factory every time.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MineRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MineViewModel_AssistedFactory_Factory implements Factory<MineViewModel_AssistedFactory> {
  // Passed along untouched; the repository itself is never requested in this class.
  private final Provider<MineRepository> repositoryProvider;

  public MineViewModel_AssistedFactory_Factory(Provider<MineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MineViewModel_AssistedFactory get() {
    // Hands over the provider, not a repository, so creation of the repository stays deferred.
    return newInstance(repositoryProvider);
  }

  public static MineViewModel_AssistedFactory_Factory create(
      Provider<MineRepository> repositoryProvider) {
    return new MineViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Lets callers build the assisted factory straight from a provider.
  public static MineViewModel_AssistedFactory newInstance(Provider<MineRepository> repository) {
    return new MineViewModel_AssistedFactory(repository);
  }
}
