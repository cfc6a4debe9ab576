/*
 * Pairs a book's data with its host's information. There are no setters, so both getters return
 * null until the fields are filled by other code.
 */
package ylts.listen.host.com.bean;

import ylts.listen.host.com.bean.data.BookData;
import ylts.listen.host.com.bean.data.HostInfoData;

/**
 * 书籍详情：书籍信息和主播信息
 */
public class BookDetailsResult {

    private BookData bookData;
    private HostInfoData hostInfo;

    public BookData getBookData() {
        return bookData;
    }

    public HostInfoData getHostInfo() {
        return hostInfo;
    }
}
