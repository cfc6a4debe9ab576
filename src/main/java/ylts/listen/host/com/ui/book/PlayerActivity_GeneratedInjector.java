package ylts.listen.host.com.ui.book;

/**
 * Injection entry point for this activity; the implementation is generated, so it is not edited by
 * hand.
 */
public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
