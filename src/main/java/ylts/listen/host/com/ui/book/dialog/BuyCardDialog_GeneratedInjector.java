/*
 * Single-method interface an implementing component uses to inject members into a BuyCardDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface BuyCardDialog_GeneratedInjector {
  void injectBuyCardDialog(BuyCardDialog buyCardDialog);
}
