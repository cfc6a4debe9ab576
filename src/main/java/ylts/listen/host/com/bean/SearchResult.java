/*
 * Search hits split into books and hosts: two independent lists, either of which can be null when
 * not set.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.bean.vo.HostVO;

/**
 * 搜索结果：书籍和主播
 */
public class SearchResult {

    private List<BookVO> bookData;
    private List<HostVO> hostData;

    public List<BookVO> getBookData() {
        return bookData;
    }

    public List<HostVO> getHostData() {
        return hostData;
    }
}
