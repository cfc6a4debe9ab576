/*
 * Creates BookDetailsViewModel objects for the Hilt view model layer, giving each one a
 * BookDetailsRepository taken from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.BookDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<BookDetailsViewModel> {
  private final Provider<BookDetailsRepository> bookDetailsRepository;

  @Inject
  BookDetailsViewModel_AssistedFactory(Provider<BookDetailsRepository> bookDetailsRepository) {
    this.bookDetailsRepository = bookDetailsRepository;
  }

  // Takes the repository from the provider on every create call; this factory keeps no copy of it.
  @Override
  public BookDetailsViewModel create(SavedStateHandle arg0) {
    return new BookDetailsViewModel(bookDetailsRepository.get());
  }
}
