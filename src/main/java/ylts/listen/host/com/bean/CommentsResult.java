/*
 * Holds the single comment or reply that comes back after posting. Its eleven fields match
 * ReplyVO's by name and type, without the nested replyList, so it can be copied into a ReplyVO
 * through that class's setters. The time fields stay strings. Only commentsType is an int, and
 * ReplyVO documents it as 3 or 4.
 */
package ylts.listen.host.com.bean;

/**
 * 发表评论或回复后返回的那一条
 */
public class CommentsResult {

    private String commentId;
    private String commentsUserId;
    private String commentsContent;
    private String commentsInsertDate;
    private String commentsName;
    private String userImage;
    private String time;
    private String targetUserId;
    private String commentsParentId;
    private String targetName;
    private int commentsType;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentsUserId() {
        return commentsUserId;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    public String getCommentsInsertDate() {
        return commentsInsertDate;
    }

    public String getCommentsName() {
        return commentsName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTime() {
        return time;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getCommentsParentId() {
        return commentsParentId;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getCommentsType() {
        return commentsType;
    }
}
