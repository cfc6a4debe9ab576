/*
 * Makes BuyChapterViewModel objects for Hilt's view model support, passing each one a
 * BuyChapterRepository from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyChapterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyChapterViewModel_AssistedFactory implements ViewModelAssistedFactory<BuyChapterViewModel> {
  private final Provider<BuyChapterRepository> buyChapterRepository;

  @Inject
  BuyChapterViewModel_AssistedFactory(Provider<BuyChapterRepository> buyChapterRepository) {
    this.buyChapterRepository = buyChapterRepository;
  }

  // Looks up the repository through the provider on each create call, not once when this factory
  // is constructed.
  @Override
  public BuyChapterViewModel create(SavedStateHandle arg0) {
    return new BuyChapterViewModel(buyChapterRepository.get());
  }
}
