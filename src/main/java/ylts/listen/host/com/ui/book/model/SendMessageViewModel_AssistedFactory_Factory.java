/*
 * Dagger factory that yields SendMessageViewModel_AssistedFactory objects and hands them the
 * SendMessageRepository provider as is, so resolving the repository is put off until a
 * SendMessageViewModel is requested.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.SendMessageRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SendMessageViewModel_AssistedFactory_Factory implements Factory<SendMessageViewModel_AssistedFactory> {
  private final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  public SendMessageViewModel_AssistedFactory_Factory(
      Provider<SendMessageRepository> sendMessageRepositoryProvider) {
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
  }

  @Override
  public SendMessageViewModel_AssistedFactory get() {
    // Every call builds a new assisted factory around the same provider; this class keeps no
    // instance between calls.
    return newInstance(sendMessageRepositoryProvider);
  }

  // Static constructor for wiring code that has only the provider, while newInstance builds the
  // assisted factory directly without this wrapper.
  public static SendMessageViewModel_AssistedFactory_Factory create(
      Provider<SendMessageRepository> sendMessageRepositoryProvider) {
    return new SendMessageViewModel_AssistedFactory_Factory(sendMessageRepositoryProvider);
  }

  public static SendMessageViewModel_AssistedFactory newInstance(
      Provider<SendMessageRepository> sendMessageRepository) {
    return new SendMessageViewModel_AssistedFactory(sendMessageRepository);
  }
}
