/*
 * Single-method interface an implementing component uses to inject members into a
 * HostDescFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface HostDescFragment_GeneratedInjector {
  void injectHostDescFragment(HostDescFragment hostDescFragment);
}
