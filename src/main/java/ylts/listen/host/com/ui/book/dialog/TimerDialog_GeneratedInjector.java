/*
 * Single-method interface an implementing component uses to inject members into a TimerDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface TimerDialog_GeneratedInjector {
  void injectTimerDialog(TimerDialog timerDialog);
}
