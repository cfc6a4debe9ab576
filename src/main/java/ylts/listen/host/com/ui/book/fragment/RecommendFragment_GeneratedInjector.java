/*
 * Single-method interface an implementing component uses to inject members into a
 * RecommendFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface RecommendFragment_GeneratedInjector {
  void injectRecommendFragment(RecommendFragment recommendFragment);
}
