/*
 * One page of books for a home column's "more" view. It has the same fields as
 * ChildPageResult.BookPage and the special-area results, with total in place of count.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.HomeActivityBookListVO;

/**
 * 首页专栏更多的分页列表
 */
public class HomeActivityMoreBookResult {

    private int page;
    private int size;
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
