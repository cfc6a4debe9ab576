package ylts.listen.host.com;

/**
 * Injection entry point for this dialog; the implementation is generated, so it is not edited by
 * hand.
 */
public interface RecommendBookDialog_GeneratedInjector {
  /**
   * Hilt calls this to fill the dialog's injected fields.
   */
  void injectRecommendBookDialog(RecommendBookDialog recommendBookDialog);
}
