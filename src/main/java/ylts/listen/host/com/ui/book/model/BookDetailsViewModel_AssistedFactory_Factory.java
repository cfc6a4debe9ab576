/*
 * Hands Dagger BookDetailsViewModel_AssistedFactory objects built from a stored Provider of
 * BookDetailsRepository. The static create wraps the provider in this Factory, and get routes
 * through newInstance. NewInstance passes the provider unresolved, which leaves the repository
 * lookup until a view model is created.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BookDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDetailsViewModel_AssistedFactory_Factory implements Factory<BookDetailsViewModel_AssistedFactory> {
  private final Provider<BookDetailsRepository> bookDetailsRepositoryProvider;

  public BookDetailsViewModel_AssistedFactory_Factory(
      Provider<BookDetailsRepository> bookDetailsRepositoryProvider) {
    this.bookDetailsRepositoryProvider = bookDetailsRepositoryProvider;
  }

  // Returns a fresh assisted factory on every call; nothing is memoised here.
  @Override
  public BookDetailsViewModel_AssistedFactory get() {
    return newInstance(bookDetailsRepositoryProvider);
  }

  public static BookDetailsViewModel_AssistedFactory_Factory create(
      Provider<BookDetailsRepository> bookDetailsRepositoryProvider) {
    return new BookDetailsViewModel_AssistedFactory_Factory(bookDetailsRepositoryProvider);
  }

  public static BookDetailsViewModel_AssistedFactory newInstance(
      Provider<BookDetailsRepository> bookDetailsRepository) {
    return new BookDetailsViewModel_AssistedFactory(bookDetailsRepository);
  }
}
