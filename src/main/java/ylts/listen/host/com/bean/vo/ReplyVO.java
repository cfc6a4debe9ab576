/*
 * A reply under a comment, parcelable so that lists of replies can be passed along with their
 * comment. The type is recursive: replyList holds further ReplyVO objects. writeToParcel and the
 * Parcel constructor both recurse through that list with writeTypedList and createTypedArrayList,
 * so a nested tree is copied whole, and its depth is limited only by the data. Both sides handle
 * the twelve fields in the same order, and that order must stay matched.
 */
package ylts.listen.host.com.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 评论下的一条回复，commentsType区分回复评论(3)和回复回复(4)
 */
public class ReplyVO implements Parcelable {

    private String commentId;
    private String commentsUserId;
    private String targetUserId;
    private String commentsContent;
    private String commentsInsertDate;
    private String commentsParentId;
    private String commentsName;
    private String userImage;
    private String targetName;
    private String time;
    /**
     * Plain int written with writeInt. It is 0 when never set.
     */
    private int commentsType;
    private List<ReplyVO> replyList;

    /**
     * Empty constructor for building a reply in code through the setters, for example from the
     * matching fields of a CommentsResult.
     */
    public ReplyVO() {
    }

    protected ReplyVO(Parcel in) {
        commentId = in.readString();
        commentsUserId = in.readString();
        targetUserId = in.readString();
        commentsContent = in.readString();
        commentsInsertDate = in.readString();
        commentsParentId = in.readString();
        commentsName = in.readString();
        userImage = in.readString();
        targetName = in.readString();
        time = in.readString();
        // Read between time and replyList, matching its write position. Any mismatch would shift
        // every later value.
        commentsType = in.readInt();
        // Recursion happens here: each nested reply is rebuilt by this same constructor through
        // CREATOR. A null list written by writeTypedList comes back as null.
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

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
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

    public String getCommentsParentId() {
        return commentsParentId;
    }

    public void setCommentsParentId(String commentsParentId) {
        this.commentsParentId = commentsParentId;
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

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCommentsType() {
        return commentsType;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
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
        dest.writeString(targetUserId);
        dest.writeString(commentsContent);
        dest.writeString(commentsInsertDate);
        dest.writeString(commentsParentId);
        dest.writeString(commentsName);
        dest.writeString(userImage);
        dest.writeString(targetName);
        dest.writeString(time);
        dest.writeInt(commentsType);
        // Writes the list size and then each reply through its own writeToParcel, which in turn
        // writes that reply's replies.
        dest.writeTypedList(replyList);
    }

    /**
     * The constructor above also uses this CREATOR for nested replies, so one CREATOR serves every
     * level of the tree.
     */
    public static final Creator<ReplyVO> CREATOR = new Creator<ReplyVO>() {
        @Override
        public ReplyVO createFromParcel(Parcel in) {
            return new ReplyVO(in);
        }

        @Override
        public ReplyVO[] newArray(int size) {
            return new ReplyVO[size];
        }
    };
}
