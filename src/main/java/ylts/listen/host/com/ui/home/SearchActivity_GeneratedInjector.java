/*
 * Hilt_SearchActivity casts its component to this type to inject the activity.
 */
package ylts.listen.host.com.ui.home;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
