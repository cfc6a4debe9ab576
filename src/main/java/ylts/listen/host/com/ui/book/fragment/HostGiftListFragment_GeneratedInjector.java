/*
 * Single-method interface an implementing component uses to inject members into a
 * HostGiftListFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface HostGiftListFragment_GeneratedInjector {
  void injectHostGiftListFragment(HostGiftListFragment hostGiftListFragment);
}
