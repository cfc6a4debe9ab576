/*
 * Single-method interface an implementing component uses to inject members into a ChapterFragment.
 */
package ylts.listen.host.com.ui.book.fragment;

public interface ChapterFragment_GeneratedInjector {
  void injectChapterFragment(ChapterFragment chapterFragment);
}
