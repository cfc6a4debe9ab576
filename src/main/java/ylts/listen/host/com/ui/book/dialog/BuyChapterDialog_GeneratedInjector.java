/*
 * Single-method interface an implementing component uses to inject members into a
 * BuyChapterDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface BuyChapterDialog_GeneratedInjector {
  void injectBuyChapterDialog(BuyChapterDialog buyChapterDialog);
}
