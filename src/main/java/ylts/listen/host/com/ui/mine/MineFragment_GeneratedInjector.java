package ylts.listen.host.com.ui.mine;

/**
 * Injection entry point for this fragment; the implementation is generated, so it is not edited by
 * hand.
 */
public interface MineFragment_GeneratedInjector {
  /**
   * Hilt calls this to fill the injected fields of the given fragment.
   */
  void injectMineFragment(MineFragment mineFragment);
}
