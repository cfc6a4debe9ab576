/*
 * Declares one method, injectHomeFragment, which takes a HomeFragment argument.
 */
package ylts.listen.host.com.ui.home.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
