/*
 * Single-method interface an implementing component uses to inject members into a SpeedDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface SpeedDialog_GeneratedInjector {
  void injectSpeedDialog(SpeedDialog speedDialog);
}
