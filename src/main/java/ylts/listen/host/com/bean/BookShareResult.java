/*
 * Read-only sharing text for a book: the link, title, image and description, all strings that stay
 * null when not set.
 */
package ylts.listen.host.com.bean;

/**
 * 书籍分享内容
 */
public class BookShareResult {

    private String shareUrl;
    private String shareTitle;
    private String shareImage;
    private String shareDesc;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
