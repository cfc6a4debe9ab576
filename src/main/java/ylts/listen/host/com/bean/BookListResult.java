/*
 * One page of collected books. page, size and count are plain ints that default to 0, and list
 * holds the BookVO items or null when not set.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.BookVO;

/**
 * 收藏书籍分页列表
 */
public class BookListResult {

    private int page;
    private int size;
    private int count;
    private List<BookVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<BookVO> getList() {
        return list;
    }
}
