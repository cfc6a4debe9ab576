/*
 * A book comment that can be passed in Intents and Bundles through Parcelable. writeToParcel and
 * the Parcel constructor handle the same ten fields in the same order, because a parcel is read
 * back purely by position. A new field must be added at the same place in both. Replies are
 * written with writeTypedList and rebuilt with ReplyVO.CREATOR, so each reply parcels its own
 * nested replies in turn. The setters let a comment that is already shown be updated in place,
 * such as the like flag and count.
 */
package ylts.listen.host.com.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 书籍的一条评论，supportNum为点赞数（数字字符串），replyList为回复
 */
public class CommentVO implements Parcelable {

    private String commentId;
    private String commentsUserId;
    private String commentsContent;
    private String commentsInsertDate;
    private String commentsName;
    private String userImage;
    private String time;
    /**
     * Kept as a string, so changing the count after a like means parsing the number and formatting
     * it again.
     */
    private String supportNum;
    private boolean isSupport;
    private List<ReplyVO> replyList;

    /**
     * No-arg constructor for code that builds a comment and fills it through the setters.
     */
    public CommentVO() {
    }

    protected CommentVO(Parcel in) {
        commentId = in.readString();
        commentsUserId = in.readString();
        commentsContent = in.readString();
        commentsInsertDate = in.readString();
        commentsName = in.readString();
        userImage = in.readString();
        time = in.readString();
        supportNum = in.readString();
        // Booleans travel as a byte: 1 is written for true, and any non-zero value reads back as
        // true.
        isSupport = in.readByte() != 0;
        // A null list comes back as null, because writeTypedList marks it with -1 and
        // createTypedArrayList returns null for that marker.
        replyList = in.createTypedArrayList(ReplyVO.CREATOR);
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentsUserId() {
        return commentsUserId;
    }

    public void setCommentsUserId(String commentsUserId) {
        this.commentsUserId = commentsUserId;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    public void setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
    }

    public String getCommentsInsertDate() {
        return commentsInsertDate;
    }

    public void setCommentsInsertDate(String commentsInsertDate) {
        this.commentsInsertDate = commentsInsertDate;
    }

    public String getCommentsName() {
        return commentsName;
    }

    public void setCommentsName(String commentsName) {
        this.commentsName = commentsName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public List<ReplyVO> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyVO> replyList) {
        this.replyList = replyList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(commentsUserId);
        dest.writeString(commentsContent);
        dest.writeString(commentsInsertDate);
        dest.writeString(commentsName);
        dest.writeString(userImage);
        dest.writeString(time);
        dest.writeString(supportNum);
        dest.writeByte((byte) (isSupport ? 1 : 0));
        dest.writeTypedList(replyList);
    }

    /**
     * Android looks up this static CREATOR to rebuild CommentVO objects, and arrays of them, from
     * a parcel.
     */
    public static final Creator<CommentVO> CREATOR = new Creator<CommentVO>() {
        @Override
        public CommentVO createFromParcel(Parcel in) {
            return new CommentVO(in);
        }

        @Override
        public CommentVO[] newArray(int size) {
            return new CommentVO[size];
        }
    };
}
