/*
 * Creates SendMessageViewModel for Dagger. The constructor only stores the repository provider.
 * Each get() takes a SendMessageRepository from it and forwards it to newInstance(), which calls
 * the view model's constructor.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.SendMessageRepository;

public final class SendMessageViewModel_Factory implements Factory<SendMessageViewModel> {
  private final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  public SendMessageViewModel_Factory(
      Provider<SendMessageRepository> sendMessageRepositoryProvider) {
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
  }

  @Override
  public SendMessageViewModel get() {
    return newInstance(sendMessageRepositoryProvider.get());
  }

  /**
   * Static entry that builds the factory around a provider without calling the constructor
   * directly.
   */
  public static SendMessageViewModel_Factory create(
      Provider<SendMessageRepository> sendMessageRepositoryProvider) {
    return new SendMessageViewModel_Factory(sendMessageRepositoryProvider);
  }

  public static SendMessageViewModel newInstance(SendMessageRepository sendMessageRepository) {
    return new SendMessageViewModel(sendMessageRepository);
  }
}
