/*
 * One page of purchased books, with the same shape as the other paged results: page, size and
 * count ints plus a BuyBookListVO list that is null if never set.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.BuyBookListVO;

/**
 * 已购书籍分页列表
 */
public class BuyBookListResult {

    private int page;
    private int size;
    private int count;
    private List<BuyBookListVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<BuyBookListVO> getList() {
        return list;
    }
}
