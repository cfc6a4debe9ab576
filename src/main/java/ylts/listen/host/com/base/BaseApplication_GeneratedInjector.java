package ylts.listen.host.com.base;

/**
 * Injection entry point for this application; the implementation is generated, so it is not edited by
 * hand.
 */
public interface BaseApplication_GeneratedInjector {
  /**
   * Hilt calls this to fill the application's injected fields.
   */
  void injectBaseApplication(BaseApplication baseApplication);
}
