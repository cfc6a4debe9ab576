/*
 * Content of a child tab: the carousel entries and one page of books. Its list field is not a list
 * but a BookPage, and BookPage's own getList returns the HomeActivityBookListVO items.
 */
package ylts.listen.host.com.bean;

import java.util.List;

import ylts.listen.host.com.bean.vo.HomeActivityBookListVO;
import ylts.listen.host.com.bean.vo.LoopVO;

/**
 * 子页面：轮播和书籍分页列表
 */
public class ChildPageResult {

    private List<LoopVO> loop;
    private BookPage list;

    public List<LoopVO> getLoop() {
        return loop;
    }

    public BookPage getList() {
        return list;
    }

    /**
     * 书籍分页，total为总数
     */
    public static class BookPage {

        private int page;
        private int size;
        /**
         * Named total here, where several other paged results use count.
         */
        private int total;
        private List<HomeActivityBookListVO> list;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public List<HomeActivityBookListVO> getList() {
            return list;
        }
    }
}
