/*
 * Provides MoneyViewModel_AssistedFactory objects to Dagger. The static create stores one
 * MoneyRepository provider. Each get call sends that provider to newInstance, which returns a new
 * assisted factory, so every factory shares the same provider.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MoneyRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MoneyViewModel_AssistedFactory_Factory implements Factory<MoneyViewModel_AssistedFactory> {
  // Forwarded as is; this class never calls get on it.
  private final Provider<MoneyRepository> repositoryProvider;

  public MoneyViewModel_AssistedFactory_Factory(Provider<MoneyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoneyViewModel_AssistedFactory get() {
    // Passes the provider itself, keeping repository creation for the assisted factory's create.
    return newInstance(repositoryProvider);
  }

  public static MoneyViewModel_AssistedFactory_Factory create(
      Provider<MoneyRepository> repositoryProvider) {
    return new MoneyViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Builds an assisted factory directly from a provider, with no Factory instance needed.
  public static MoneyViewModel_AssistedFactory newInstance(Provider<MoneyRepository> repository) {
    return new MoneyViewModel_AssistedFactory(repository);
  }
}
