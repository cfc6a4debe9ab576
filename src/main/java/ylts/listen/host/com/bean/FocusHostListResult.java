/*
 * One page of followed hosts as FocusHostListVO rows. page, size and count are plain ints, and
 * list is null when not set.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.FocusHostListVO;

/**
 * 关注的主播分页列表
 */
public class FocusHostListResult {

    private int page;
    private int size;
    private int count;
    private List<FocusHostListVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<FocusHostListVO> getList() {
        return list;
    }
}
