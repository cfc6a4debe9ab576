/*
 * Dagger Factory that builds a new BookDetailsViewModel on every get(), taking its repository from
 * the stored provider. create() wraps a provider in a factory, and newInstance() calls the
 * constructor directly.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BookDetailsRepository;

public final class BookDetailsViewModel_Factory implements Factory<BookDetailsViewModel> {
  private final Provider<BookDetailsRepository> bookDetailsRepositoryProvider;

  public BookDetailsViewModel_Factory(
      Provider<BookDetailsRepository> bookDetailsRepositoryProvider) {
    this.bookDetailsRepositoryProvider = bookDetailsRepositoryProvider;
  }

  @Override
  public BookDetailsViewModel get() {
    // The provider is asked again on each call, so whether the repository is shared depends on the
    // provider's scope.
    return newInstance(bookDetailsRepositoryProvider.get());
  }

  public static BookDetailsViewModel_Factory create(
      Provider<BookDetailsRepository> bookDetailsRepositoryProvider) {
    return new BookDetailsViewModel_Factory(bookDetailsRepositoryProvider);
  }

  public static BookDetailsViewModel newInstance(BookDetailsRepository bookDetailsRepository) {
    return new BookDetailsViewModel(bookDetailsRepository);
  }
}
