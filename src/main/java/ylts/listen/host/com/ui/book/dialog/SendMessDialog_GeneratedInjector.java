/*
 * Single-method interface an implementing component uses to inject members into a SendMessDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface SendMessDialog_GeneratedInjector {
  void injectSendMessDialog(SendMessDialog sendMessDialog);
}
