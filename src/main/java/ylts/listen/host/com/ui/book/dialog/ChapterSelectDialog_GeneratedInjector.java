/*
 * Single-method interface an implementing component uses to inject members into a
 * ChapterSelectDialog.
 */
package ylts.listen.host.com.ui.book.dialog;

public interface ChapterSelectDialog_GeneratedInjector {
  void injectChapterSelectDialog(ChapterSelectDialog chapterSelectDialog);
}
