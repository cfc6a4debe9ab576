/*
 * Single-method interface an implementing component uses to inject members into a
 * PlayerChapterDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface PlayerChapterDialog_GeneratedInjector {
  void injectPlayerChapterDialog(PlayerChapterDialog playerChapterDialog);
}
