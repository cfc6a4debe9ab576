/*
 * A user's profile together with the uid and token. Every field is a string, so the balance in
 * money must be parsed before any arithmetic, and the getters return null for anything not set.
 */
package ylts.listen.host.com.bean;

/**
 * 用户信息，money为月亮币余额（数字字符串）
 */
public class UserResult {

    private String uid;
    private String token;
    private String phone;
    private String nickname;
    private String image;
    private String money;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getMoney() {
        return money;
    }
}
