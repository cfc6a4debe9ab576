/*
 * Builds MineViewModel objects for the dependency graph, each built with a MineRepository taken
 * from the stored provider when get() runs.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MineRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class MineViewModel_Factory implements Factory<MineViewModel> {
  // A provider, not an instance, so the repository is resolved when a view model is built.
  private final Provider<MineRepository> repositoryProvider;

  public MineViewModel_Factory(Provider<MineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MineViewModel get() {
    // Every call returns a new view model; whether the repository is shared depends on the
    // provider.
    return newInstance(repositoryProvider.get());
  }

  public static MineViewModel_Factory create(Provider<MineRepository> repositoryProvider) {
    return new MineViewModel_Factory(repositoryProvider);
  }

  public static MineViewModel newInstance(MineRepository repository) {
    return new MineViewModel(repository);
  }
}
