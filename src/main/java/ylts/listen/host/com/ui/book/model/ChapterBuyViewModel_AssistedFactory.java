/*
 * Creates ChapterBuyViewModel instances for the Hilt view model layer, each built with a
 * ChapterBuyRepository taken from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.ChapterBuyRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChapterBuyViewModel_AssistedFactory implements ViewModelAssistedFactory<ChapterBuyViewModel> {
  private final Provider<ChapterBuyRepository> chapterBuyRepository;

  @Inject
  ChapterBuyViewModel_AssistedFactory(Provider<ChapterBuyRepository> chapterBuyRepository) {
    this.chapterBuyRepository = chapterBuyRepository;
  }

  // Fetches the repository from the provider on every call instead of holding one, so each view
  // model receives whatever the provider returns at that time.
  @Override
  public ChapterBuyViewModel create(SavedStateHandle arg0) {
    return new ChapterBuyViewModel(chapterBuyRepository.get());
  }
}
