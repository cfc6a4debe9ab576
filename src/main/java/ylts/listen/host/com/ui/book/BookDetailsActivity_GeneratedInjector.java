/*
 * Declares one method that receives a BookDetailsActivity for injection.
 */
package ylts.listen.host.com.ui.book;

public interface BookDetailsActivity_GeneratedInjector {
  void injectBookDetailsActivity(BookDetailsActivity bookDetailsActivity);
}
