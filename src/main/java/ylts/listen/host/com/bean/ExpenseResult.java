/*
 * One page of spending or top-up records as ExpenseVO rows. page, size and count default to 0, and
 * list stays null when not set.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.ExpenseVO;

/**
 * 消费记录和充值记录的分页列表
 */
public class ExpenseResult {

    private int page;
    private int size;
    private int count;
    private List<ExpenseVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<ExpenseVO> getList() {
        return list;
    }
}
