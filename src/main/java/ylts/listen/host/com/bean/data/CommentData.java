/*
 * Holds only a comment count, an int that is 0 when not set.
 */
package ylts.listen.host.com.bean.data;

/**
 * 评论数量
 */
public class CommentData {

    private int count;

    public int getCount() {
        return count;
    }
}
