/*
 * Builds BuyCardViewModel instances for the Hilt view model layer, each receiving a
 * BuyCardRepository drawn from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyCardRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyCardViewModel_AssistedFactory implements ViewModelAssistedFactory<BuyCardViewModel> {
  private final Provider<BuyCardRepository> buyCardRepository;

  @Inject
  BuyCardViewModel_AssistedFactory(Provider<BuyCardRepository> buyCardRepository) {
    this.buyCardRepository = buyCardRepository;
  }

  // Asks the provider for a repository on each call, so this factory holds no repository of its
  // own.
  @Override
  public BuyCardViewModel create(SavedStateHandle arg0) {
    return new BuyCardViewModel(buyCardRepository.get());
  }
}
