/*
 * Produces SendMessageViewModel instances for the lifecycle layer, resolving a
 * SendMessageRepository from its provider each time create runs, so the repository is not needed
 * when the factory itself is injected.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.SendMessageRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SendMessageViewModel_AssistedFactory implements ViewModelAssistedFactory<SendMessageViewModel> {
  private final Provider<SendMessageRepository> sendMessageRepository;

  @Inject
  SendMessageViewModel_AssistedFactory(Provider<SendMessageRepository> sendMessageRepository) {
    this.sendMessageRepository = sendMessageRepository;
  }

  @Override
  public SendMessageViewModel create(SavedStateHandle arg0) {
    // The repository comes from the provider per call, never from a value stored at construction.
    return new SendMessageViewModel(
        sendMessageRepository.get());
  }
}
