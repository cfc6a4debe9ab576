/*
 * Single-method interface an implementing component uses to inject members into a
 * BookDetailsFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface BookDetailsFragment_GeneratedInjector {
  void injectBookDetailsFragment(BookDetailsFragment bookDetailsFragment);
}
