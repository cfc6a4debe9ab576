/*
 * Builds SettingViewModel objects for the dependency graph, each built with a SettingRepository
 * taken from the stored provider when get() is called.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.SettingRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  // A provider, so creating the factory does not build a repository; one is fetched per view
  // model.
  private final Provider<SettingRepository> repositoryProvider;

  public SettingViewModel_Factory(Provider<SettingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingViewModel get() {
    // Each call builds a new view model; whether the repository is shared depends on the
    // provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<SettingRepository> repositoryProvider) {
    return new SettingViewModel_Factory(repositoryProvider);
  }

  public static SettingViewModel newInstance(SettingRepository repository) {
    return new SettingViewModel(repository);
  }
}
