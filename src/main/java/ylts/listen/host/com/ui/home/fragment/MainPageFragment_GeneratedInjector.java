/*
 * Declares one method, injectMainPageFragment, which takes a MainPageFragment.
 */
package ylts.listen.host.com.ui.home.fragment;

public interface MainPageFragment_GeneratedInjector {
  void injectMainPageFragment(MainPageFragment mainPageFragment);
}
