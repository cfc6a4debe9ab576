/*
 * Supplies SettingViewModel_AssistedFactory objects for Dagger. The static create wraps a single
 * SettingRepository provider. Each get call passes that provider to newInstance, which builds a
 * new assisted factory every time.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.SettingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingViewModel_AssistedFactory_Factory implements Factory<SettingViewModel_AssistedFactory> {
  // Stored and passed through as a Provider; no SettingRepository is requested here.
  private final Provider<SettingRepository> repositoryProvider;

  public SettingViewModel_AssistedFactory_Factory(
      Provider<SettingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingViewModel_AssistedFactory get() {
    // Forwards the provider unresolved, so the repository is first fetched when a view model is
    // created.
    return newInstance(repositoryProvider);
  }

  public static SettingViewModel_AssistedFactory_Factory create(
      Provider<SettingRepository> repositoryProvider) {
    return new SettingViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Lets callers construct the assisted factory directly from a provider.
  public static SettingViewModel_AssistedFactory newInstance(
      Provider<SettingRepository> repository) {
    return new SettingViewModel_AssistedFactory(repository);
  }
}
