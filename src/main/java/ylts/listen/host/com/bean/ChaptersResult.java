/*
 * One page of chapters as DBChapter rows. Unlike most paged results here, the page fields are
 * named pageNo and pageSize rather than page and size.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.db.vo.DBChapter;

/**
 * 章节分页列表，页码字段为pageNo/pageSize，count为章节总数
 */
public class ChaptersResult {

    private int pageNo;
    private int pageSize;
    private int count;
    private List<DBChapter> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCount() {
        return count;
    }

    public List<DBChapter> getList() {
        return list;
    }
}
