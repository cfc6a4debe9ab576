/*
 * The Hilt component implements this to fill MainActivity's injected members.
 */
package ylts.listen.host.com;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
