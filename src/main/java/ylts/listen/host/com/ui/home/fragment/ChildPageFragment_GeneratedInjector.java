/*
 * Declares one method, injectChildPageFragment, which takes a ChildPageFragment.
 */
package ylts.listen.host.com.ui.home.fragment;

public interface ChildPageFragment_GeneratedInjector {
  void injectChildPageFragment(ChildPageFragment childPageFragment);
}
