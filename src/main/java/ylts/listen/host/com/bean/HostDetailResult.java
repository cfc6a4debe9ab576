/*
 * A host's home page in four parts: the host's information, the host's books, listening cards and
 * gift ranking. Of these four parts, only HostInfoData offers a setter (setFocus), so the follow
 * state can change after loading. The three lists have no setters here and may be null.
 */
package ylts.listen.host.com.bean;

import java.util.List;
import ylts.listen.host.com.bean.data.HostInfoData;
import ylts.listen.host.com.bean.vo.BookGiftVO;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.bean.vo.CardVO;

/**
 * 主播主页：主播信息、作品、听书卡和礼物榜
 */
public class HostDetailResult {

    private HostInfoData hostData;
    private List<BookVO> bookData;
    private List<CardVO> cardData;
    private List<BookGiftVO> giftData;

    public HostInfoData getHostData() {
        return hostData;
    }

    public List<BookVO> getBookData() {
        return bookData;
    }

    public List<CardVO> getCardData() {
        return cardData;
    }

    public List<BookGiftVO> getGiftData() {
        return giftData;
    }
}
