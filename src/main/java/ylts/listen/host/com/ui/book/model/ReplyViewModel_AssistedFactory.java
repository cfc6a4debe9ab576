/*
 * Creates ReplyViewModel objects on demand, fetching a ReplyRepository from the injected provider
 * on every create call instead of holding one repository.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.ReplyRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReplyViewModel_AssistedFactory implements ViewModelAssistedFactory<ReplyViewModel> {
  private final Provider<ReplyRepository> repository;

  @Inject
  ReplyViewModel_AssistedFactory(Provider<ReplyRepository> repository) {
    this.repository = repository;
  }

  @Override
  public ReplyViewModel create(SavedStateHandle arg0) {
    // The provider is resolved at this point, so the repository's construction is delayed until
    // the first view model is requested.
    return new ReplyViewModel(
        repository.get());
  }
}
