/*
 * Host profile with a follow flag. focus is the only field with a setter, so the flag can change
 * on an object already shown while the other fields stay as loaded.
 */
package ylts.listen.host.com.bean.data;

/**
 * 主播信息，focus为关注状态（0未关注，1已关注）
 */
public class HostInfoData {

    private String id;
    private String userImage;
    private String nickname;
    private String notice;
    private int focus;

    public String getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }
}
