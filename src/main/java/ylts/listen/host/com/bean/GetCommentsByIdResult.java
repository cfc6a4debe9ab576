/*
 * One page of replies under a comment. The ReplyVO items are parcelable and may carry nested
 * replies of their own. page, size and count are plain ints.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.vo.ReplyVO;

/**
 * 一条评论下的回复分页列表
 */
public class GetCommentsByIdResult {

    private int page;
    private int size;
    private int count;
    private List<ReplyVO> list;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public List<ReplyVO> getList() {
        return list;
    }
}
