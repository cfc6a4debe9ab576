/*
 * One page of a book's comments as parcelable CommentVO items, each carrying its replies. page,
 * size and count are plain ints.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.CommentVO;

/**
 * 书籍评论分页列表
 */
public class QueryCommentsResult {

    private int page;
    private int size;
    private int count;
    private List<CommentVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<CommentVO> getList() {
        return list;
    }
}
