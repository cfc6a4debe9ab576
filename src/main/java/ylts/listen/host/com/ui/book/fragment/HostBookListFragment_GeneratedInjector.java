/*
 * Single-method interface an implementing component uses to inject members into a
 * HostBookListFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface HostBookListFragment_GeneratedInjector {
  void injectHostBookListFragment(HostBookListFragment hostBookListFragment);
}
